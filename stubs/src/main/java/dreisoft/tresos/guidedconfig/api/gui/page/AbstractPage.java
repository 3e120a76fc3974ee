/*
 * Stand-in for tresos Studio's wizard page (host program, not the maker's code): a page creates its
 * widgets through the backend's widget factory; images are plug-in-relative paths on the class path.
 */
package dreisoft.tresos.guidedconfig.api.gui.page;

import dreisoft.tresos.guidedconfig.api.backend.AbstractDCtxtBackend;
import dreisoft.tresos.guidedconfig.api.gui.WidgetFactory;
import dreisoft.tresos.guidedconfig.api.gui.form.ISWTWidget;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public abstract class AbstractPage
{
    private AbstractDCtxtBackend backend;

    private final Map<String, Image> images = new HashMap<>();

    public void setBackend(AbstractDCtxtBackend pageBackend)
    {
        backend = pageBackend;
    }

    public AbstractDCtxtBackend getBackend()
    {
        return backend;
    }

    protected WidgetFactory getWidgetFactory()
    {
        return backend.getWidgetFactory();
    }

    public ISWTWidget getWidget(String widgetId)
    {
        return getWidgetFactory().getWidget(widgetId);
    }

    /** @return the image at that plug-in-relative path, loaded once */
    public Image getImage(String pluginRelativePath)
    {
        return images.computeIfAbsent(pluginRelativePath, path -> {
            try (InputStream in = getClass().getClassLoader().getResourceAsStream(path))
            {
                return new Image(Display.getDefault(), in);
            }
            catch (IOException e)
            {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** Called by the host to create the page's controls. */
    public void createControls(Composite parent)
    {
        doCreateControls(parent);
    }

    public abstract String doGetId();

    public abstract String doGetTitle();

    public abstract String doGetDescription();

    protected abstract void doCreateControls(Composite parent);
}
