/*
 * Stand-in for tresos Studio's guided configuration backend (host program, not the maker's code): holds
 * what the stand-in host hands a wizard's backend (its contexts, root memento and page) and the
 * framework's parts (memento operation handler, widget factory, validation and view updates).
 */
package dreisoft.tresos.guidedconfig.api.backend;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.guidedconfig.api.gui.WidgetFactory;
import dreisoft.tresos.guidedconfig.api.gui.databinding.MementoOperationHandler;
import dreisoft.tresos.guidedconfig.api.gui.page.AbstractPage;
import dreisoft.tresos.guidedconfig.api.memento.AbstractMementoFactory;
import dreisoft.tresos.guidedconfig.api.memento.Memento;
import dreisoft.tresos.lib2.api.log.APIOperationStatus;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public abstract class AbstractDCtxtBackend
{
    private Map<String, Object> contexts;

    private Memento memento;

    private AbstractPage page;

    private final MementoOperationHandler mementoOperationHandler = new MementoOperationHandler(this);

    private final WidgetFactory widgetFactory = new WidgetFactory(this);

    private Consumer<List<ValidationResult>> validationView = results -> {
    };

    /** Called by the host before it uses the backend. */
    public void init(Map<String, Object> contexts, Memento rootMemento, AbstractPage wizardPage)
    {
        this.contexts = contexts;
        this.memento = rootMemento;
        this.page = wizardPage;
        wizardPage.setBackend(this);
    }

    /** Called by the host: where validate() shows its results. */
    public void setValidationView(Consumer<List<ValidationResult>> view)
    {
        validationView = view;
    }

    public Memento getMemento()
    {
        return memento;
    }

    public Map<String, Object> getContexts()
    {
        return contexts;
    }

    public MementoOperationHandler getMementoOperationHandler()
    {
        return mementoOperationHandler;
    }

    public WidgetFactory getWidgetFactory()
    {
        return widgetFactory;
    }

    public AbstractPage getPage()
    {
        return page;
    }

    /** Runs doValidate() and shows its results. */
    public List<ValidationResult> validate()
    {
        List<ValidationResult> results = doValidate();
        validationView.accept(results);
        return results;
    }

    /** Refreshes the page's widgets from the mementos. */
    public void updateView()
    {
        widgetFactory.refresh();
    }

    public void updateView(AbstractPage updatedPage)
    {
        widgetFactory.refresh();
    }

    public void updateView(List<String> changedMementoPaths)
    {
        widgetFactory.refresh();
    }

    protected void addChangedDCtxt(List<DCtxt> changed)
    {
        // the stand-in host saves the whole data model
    }

    /** Called with the memento paths that a committed change touched; validates again. */
    public void doHandleUpdatedData(List<String> affectedPaths)
    {
        validate();
    }

    public boolean doIsRunPossible()
    {
        return true;
    }

    public abstract APIOperationStatus doIsAvailable();

    public abstract List<APIOperationStatus> doRun();

    public abstract void doShowPage(AbstractPage shownPage);

    public abstract List<ValidationResult> doValidate();

    public abstract AbstractMementoFactory doGetMementoFactory();
}
