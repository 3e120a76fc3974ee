/*
 * Stand-in for tresos Studio's push service (host program, not the maker's code): runs, synchronously,
 * each push operation that a plugin.xml on the class path registers for the event's class and whose
 * conditions all equal the event's.
 */
package dreisoft.tresos.guidedconfig.api.pushservice;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class PushService
{
    private static final PushService INSTANCE = new PushService();

    public static PushService getInstance()
    {
        return INSTANCE;
    }

    public void callSync(AbstractPushEvent event, boolean showProgress)
    {
        try
        {
            Enumeration<URL> plugins = PushService.class.getClassLoader().getResources("plugin.xml"); //$NON-NLS-1$
            while (plugins.hasMoreElements())
            {
                NodeList operations;
                try (InputStream in = plugins.nextElement().openStream())
                {
                    operations = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                            .getElementsByTagName("pushoperation"); //$NON-NLS-1$
                }
                for (int i = 0; i < operations.getLength(); i++)
                {
                    Element operation = (Element) operations.item(i);
                    if (Class.forName(operation.getAttribute("event")).isInstance(event) && matches(operation, event)) //$NON-NLS-1$
                    {
                        ((AbstractConfigurablePushOperation) Class.forName(operation.getAttribute("class")) //$NON-NLS-1$
                                .getDeclaredConstructor().newInstance()).doInvoke(event);
                    }
                }
            }
        }
        catch (ReflectiveOperationException | ParserConfigurationException | SAXException | IOException e)
        {
            throw new IllegalStateException("push operations of plugin.xml cannot be run", e); //$NON-NLS-1$
        }
    }

    private static boolean matches(Element operation, AbstractPushEvent event)
    {
        NodeList conditions = operation.getElementsByTagName("condition"); //$NON-NLS-1$
        for (int i = 0; i < conditions.getLength(); i++)
        {
            Element condition = (Element) conditions.item(i);
            if (!condition.getAttribute("value").equals(event.getConditions().get(condition.getAttribute("key")))) //$NON-NLS-1$ //$NON-NLS-2$
            {
                return false;
            }
        }
        return true;
    }
}
