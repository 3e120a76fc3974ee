/*
 * The stand-in for EB tresos Studio, the host program that loads the MemAs plug-in (not the maker's
 * code). It does the host's part and no more: it loads an ECU configuration file with the module
 * definitions, creates the backend and the page of a wizard that the plug-in's plugin.xml registers,
 * hands the backend its contexts, memento and page, asks doIsAvailable(), then either shows the page in
 * a window with the validation results and a Finish button, or (--unattended) finishes at once.
 * Finish: doValidate(), then, if doIsRunPossible(), doRun(); each returned status is printed and, unless
 * one is an error, the configuration and the persisted wizard attributes are saved back to the file.
 *
 * Usage: TresosStudioStandIn [--unattended] <wizard id> <ECU configuration file>
 */
package dreisoft.tresos.standin;

import dreisoft.tresos.datamodel2.api.model.EcuConfigurationFile;
import dreisoft.tresos.guidedconfig.api.backend.AbstractDCtxtBackend;
import dreisoft.tresos.guidedconfig.api.backend.ValidationResult;
import dreisoft.tresos.guidedconfig.api.context.ECUConfigContext;
import dreisoft.tresos.guidedconfig.api.gui.page.AbstractPage;
import dreisoft.tresos.guidedconfig.api.memento.Memento;
import dreisoft.tresos.launcher2.api.module.ModuleDescription;
import dreisoft.tresos.lib2.api.log.APIOperationStatus;
import dreisoft.tresos.lib2.util.swt.UI;
import dreisoft.tresos.tresosdb.api.model.DataModelAccess;
import dreisoft.tresos.tresosdb.api.model.EcuExtractModel;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class TresosStudioStandIn
{
    private static final String[] SEVERITIES = { "OK", "INFO", "WARNING", "", "ERROR" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

    private final EcuConfigurationFile configuration;

    private final AbstractDCtxtBackend backend;

    private final AbstractPage page;

    private final String title;

    private org.eclipse.swt.widgets.List validationList;

    private TresosStudioStandIn(EcuConfigurationFile configuration, AbstractDCtxtBackend backend, AbstractPage page,
            String title)
    {
        this.configuration = configuration;
        this.backend = backend;
        this.page = page;
        this.title = title;
    }

    /**
     * Loads the ECU configuration and creates the wizard of that id, with its memento's persisted
     * attributes as the file holds them.
     *
     * @param window whether the host shows a window (the workbench runs)
     */
    public static TresosStudioStandIn open(Path file, String wizardId, boolean window)
            throws IOException, ReflectiveOperationException
    {
        UI.setWorkbenchRunning(window);
        EcuConfigurationFile configuration = EcuConfigurationFile.load(file);
        List<ModuleDescription> descriptions = new ArrayList<>();
        for (String type : configuration.getModuleTypes())
        {
            descriptions.add(new ModuleDescription(type, List.of(EcuConfigurationFile.schemaPath(type))));
        }
        ECUConfigContext context = new ECUConfigContext(configuration.getRoot(),
                Map.of("ecuid", configuration.getEcuId()), descriptions); //$NON-NLS-1$
        Element system = configuration.getElement("system"); //$NON-NLS-1$
        if (system != null)
        {
            DataModelAccess.register(configuration.getRoot(), new EcuExtractModel(system));
        }
        Element wizard = findWizard(wizardId);
        AbstractDCtxtBackend backend = (AbstractDCtxtBackend) Class.forName(wizard.getAttribute("backend")) //$NON-NLS-1$
                .getDeclaredConstructor().newInstance();
        AbstractPage page = (AbstractPage) Class.forName(wizard.getAttribute("page")).getDeclaredConstructor().newInstance(); //$NON-NLS-1$
        Memento memento = backend.doGetMementoFactory().getMemento(null, wizardId);
        Map<String, String> persisted = configuration.getMementoAttributes();
        for (String attribute : memento.getPersistentAttributes())
        {
            if (persisted.containsKey(attribute))
            {
                memento.setString(attribute, persisted.get(attribute));
            }
        }
        Map<String, Object> contexts = new LinkedHashMap<>();
        contexts.put("ECUConfigContext", context); //$NON-NLS-1$
        backend.init(contexts, memento, page);
        return new TresosStudioStandIn(configuration, backend, page, wizard.getAttribute("title")); //$NON-NLS-1$
    }

    private static Element findWizard(String wizardId) throws IOException
    {
        try (InputStream in = TresosStudioStandIn.class.getClassLoader().getResourceAsStream("plugin.xml")) //$NON-NLS-1$
        {
            NodeList wizards = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("wizard"); //$NON-NLS-1$
            for (int i = 0; i < wizards.getLength(); i++)
            {
                if (wizardId.equals(((Element) wizards.item(i)).getAttribute("id"))) //$NON-NLS-1$
                {
                    return (Element) wizards.item(i);
                }
            }
        }
        catch (ParserConfigurationException | SAXException e)
        {
            throw new IOException(e);
        }
        throw new IllegalArgumentException("plugin.xml registers no wizard " + wizardId); //$NON-NLS-1$
    }

    public AbstractDCtxtBackend getBackend()
    {
        return backend;
    }

    /** @return the list in the window that shows the validation results */
    public org.eclipse.swt.widgets.List getValidationList()
    {
        return validationList;
    }

    /** Creates the window: the page's controls, the validation results and the Finish button. */
    public Shell createWindow(Display display)
    {
        Shell shell = new Shell(display);
        shell.setText(title);
        shell.setLayout(new GridLayout(1, false));
        new Label(shell, SWT.NONE).setText(page.doGetTitle() + ": " + page.doGetDescription()); //$NON-NLS-1$
        Composite pageComposite = new Composite(shell, SWT.NONE);
        pageComposite.setLayout(new GridLayout(1, false));
        pageComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        page.createControls(pageComposite);
        validationList = new org.eclipse.swt.widgets.List(shell, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
        GridData listData = new GridData(SWT.FILL, SWT.FILL, true, false);
        listData.heightHint = 90;
        validationList.setLayoutData(listData);
        backend.setValidationView(this::showValidationResults);
        Button finish = new Button(shell, SWT.PUSH);
        finish.setText("Finish"); //$NON-NLS-1$
        finish.addListener(SWT.Selection, event -> {
            try
            {
                finish();
            }
            catch (IOException e)
            {
                System.err.println("Cannot save: " + e.getMessage()); //$NON-NLS-1$
            }
            shell.close();
        });
        backend.doShowPage(page);
        backend.validate();
        shell.setSize(1400, 800);
        return shell;
    }

    private void showValidationResults(List<ValidationResult> results)
    {
        if (validationList == null || validationList.isDisposed())
        {
            return;
        }
        validationList.removeAll();
        for (ValidationResult result : results)
        {
            validationList.add(describe(result.getStatus()) + "  (" + result.getMementoPath() + ")"); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    /**
     * Finishes the wizard: doValidate(), then, if doIsRunPossible(), doRun(); prints each returned status
     * and saves the configuration unless one of them is an error.
     *
     * @return the statuses that doRun() returned, or null if the run was not possible
     */
    public List<APIOperationStatus> finish() throws IOException
    {
        backend.doValidate();
        if (!backend.doIsRunPossible())
        {
            System.out.println("Nothing to run."); //$NON-NLS-1$
            return null;
        }
        List<APIOperationStatus> statuses = backend.doRun();
        boolean error = false;
        for (APIOperationStatus status : statuses)
        {
            System.out.println(describe(status));
            error |= status.getSeverity() == 4;
        }
        if (error)
        {
            System.out.println("Not saved."); //$NON-NLS-1$
        }
        else
        {
            Map<String, String> persisted = new LinkedHashMap<>();
            Memento memento = backend.getMemento();
            for (String attribute : memento.getPersistentAttributes())
            {
                persisted.put(attribute, memento.getString(attribute));
            }
            configuration.save(persisted);
            System.out.println("Saved."); //$NON-NLS-1$
        }
        return statuses;
    }

    /** @return "SEVERITY message" */
    public static String describe(APIOperationStatus status)
    {
        return SEVERITIES[status.getSeverity()] + " " + status.formatMessage(32); //$NON-NLS-1$
    }

    public static void main(String[] args) throws Exception
    {
        boolean unattended = args.length == 3 && "--unattended".equals(args[0]); //$NON-NLS-1$
        if (args.length != (unattended ? 3 : 2))
        {
            System.err.println("Usage: TresosStudioStandIn [--unattended] <wizard id> <ECU configuration file>"); //$NON-NLS-1$
            System.exit(2);
        }
        TresosStudioStandIn host = open(Paths.get(args[args.length - 1]), args[args.length - 2], !unattended);
        APIOperationStatus available = host.backend.doIsAvailable();
        if (available.getSeverity() == 4)
        {
            System.out.println("Not available:\n" + describe(available)); //$NON-NLS-1$
            System.exit(1);
        }
        if (unattended)
        {
            host.finish();
            return;
        }
        Display display = Display.getDefault();
        Shell shell = host.createWindow(display);
        shell.open();
        while (!shell.isDisposed())
        {
            if (!display.readAndDispatch())
            {
                display.sleep();
            }
        }
        display.dispose();
    }
}
