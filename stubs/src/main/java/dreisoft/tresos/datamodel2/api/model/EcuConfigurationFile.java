/*
 * Part of the stand-in for tresos Studio (host program, not the maker's code): reads an ECU configuration
 * file into the DCtxt data model, with the module definitions of stubs/modules (on the class path under
 * modules/<type>.xml), and writes it back. Vocabulary: <ecu id>, <module type path>, <ctr name>,
 * <list name>, <var name info>value</var>, <ref name>/target/path</ref>, <chc name selected>; beside the
 * modules the ECU extract (<system>) and the persisted wizard attributes (<memento name="value">).
 */
package dreisoft.tresos.datamodel2.api.model;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public final class EcuConfigurationFile
{
    private static final String SCHEMA_PREFIX = "ASPath:/AUTOSAR/EcucDefs/"; //$NON-NLS-1$

    private final Path file;

    private final Element ecu;

    private final DCtxt root = new DCtxt(DCtxt.Kind.ECU, ""); //$NON-NLS-1$

    private final Set<String> moduleTypes = new LinkedHashSet<>();

    private EcuConfigurationFile(Path file, Element ecu)
    {
        this.file = file;
        this.ecu = ecu;
    }

    public static EcuConfigurationFile load(Path file) throws IOException
    {
        EcuConfigurationFile configuration = new EcuConfigurationFile(file, parse(file.toFile().toURI().toString()));
        for (Element module : elements(configuration.ecu, "module")) //$NON-NLS-1$
        {
            String type = module.getAttribute("type"); //$NON-NLS-1$
            String path = module.getAttribute("path"); //$NON-NLS-1$
            DCtxt node = DCtxt.instantiate(definition(type), path.substring(path.lastIndexOf('/') + 1));
            node.value = path;
            node.schema = schemaPath(type);
            configuration.root.add(node);
            configuration.moduleTypes.add(type);
            apply(module, node);
        }
        return configuration;
    }

    /** @return the schema path of the module definition of that type */
    public static String schemaPath(String type)
    {
        return SCHEMA_PREFIX + type;
    }

    public DCtxt getRoot()
    {
        return root;
    }

    public String getEcuId()
    {
        return ecu.getAttribute("id"); //$NON-NLS-1$
    }

    /** @return the types of the module definitions that the file uses */
    public List<String> getModuleTypes()
    {
        return new ArrayList<>(moduleTypes);
    }

    /** @return the first element of that name below the ECU (e.g. "system"), or null */
    public Element getElement(String tag)
    {
        List<Element> found = elements(ecu, tag);
        return found.isEmpty() ? null : found.get(0);
    }

    /** @return the persisted wizard attributes */
    public Map<String, String> getMementoAttributes()
    {
        Map<String, String> attributes = new LinkedHashMap<>();
        Element memento = getElement("memento"); //$NON-NLS-1$
        NamedNodeMap nodes = memento == null ? null : memento.getAttributes();
        for (int i = 0; nodes != null && i < nodes.getLength(); i++)
        {
            attributes.put(nodes.item(i).getNodeName(), nodes.item(i).getNodeValue());
        }
        return attributes;
    }

    /** Writes the modules as they are now, the ECU extract as read and the given wizard attributes to the file. */
    public void save(Map<String, String> mementoAttributes) throws IOException
    {
        Document document = ecu.getOwnerDocument();
        Element system = getElement("system"); //$NON-NLS-1$
        while (ecu.getFirstChild() != null)
        {
            ecu.removeChild(ecu.getFirstChild());
        }
        for (DCtxt module : root.children)
        {
            ecu.appendChild(write(document, module));
        }
        if (system != null)
        {
            ecu.appendChild(system);
        }
        Element memento = document.createElement("memento"); //$NON-NLS-1$
        mementoAttributes.forEach(memento::setAttribute);
        ecu.appendChild(memento);
        try
        {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes"); //$NON-NLS-1$
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2"); //$NON-NLS-1$ //$NON-NLS-2$
            transformer.transform(new DOMSource(document), new StreamResult(file.toFile()));
        }
        catch (TransformerException e)
        {
            throw new IOException(e);
        }
    }

    private static DCtxt definition(String type) throws IOException
    {
        try (InputStream in = EcuConfigurationFile.class.getClassLoader().getResourceAsStream("modules/" + type + ".xml")) //$NON-NLS-1$ //$NON-NLS-2$
        {
            if (in == null)
            {
                throw new IOException("no module definition for " + type); //$NON-NLS-1$
            }
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            DCtxt def = new DCtxt(DCtxt.Kind.MODULE, type);
            readDefinition(document.getDocumentElement(), def);
            return def;
        }
        catch (ParserConfigurationException | SAXException e)
        {
            throw new IOException(e);
        }
    }

    private static void readDefinition(Element element, DCtxt def)
    {
        for (Element childElement : elements(element, null))
        {
            DCtxt childDef = new DCtxt(kind(childElement), childElement.getAttribute("name")); //$NON-NLS-1$
            childDef.value = childElement.hasAttribute("default") ? childElement.getAttribute("default") //$NON-NLS-1$ //$NON-NLS-2$
                    : childElement.hasAttribute("selected") ? childElement.getAttribute("selected") : null; //$NON-NLS-1$ //$NON-NLS-2$
            childDef.optional = Boolean.parseBoolean(childElement.getAttribute("optional")); //$NON-NLS-1$
            def.add(childDef);
            readDefinition(childElement, childDef);
        }
    }

    /** Sets what the file holds onto the node made from the definition. */
    private static void apply(Element element, DCtxt node)
    {
        for (Element childElement : elements(element, null))
        {
            DCtxt.Kind kind = kind(childElement);
            String name = childElement.getAttribute("name"); //$NON-NLS-1$
            DCtxt child = node.kind == DCtxt.Kind.LIST ? node.newEntry(name) : node.child(name);
            if (child == null)
            {
                child = new DCtxt(kind, name);
                node.add(child);
            }
            if (kind == DCtxt.Kind.VAR || kind == DCtxt.Kind.REF)
            {
                child.value = childElement.getTextContent().trim();
                child.enabled = true;
                child.importerInfo = childElement.hasAttribute("info") ? Integer.parseInt(childElement.getAttribute("info")) : 0; //$NON-NLS-1$ //$NON-NLS-2$
            }
            else if (kind == DCtxt.Kind.CHC)
            {
                child.value = childElement.getAttribute("selected"); //$NON-NLS-1$
            }
            apply(childElement, child);
        }
    }

    private static Element write(Document document, DCtxt node)
    {
        Element element = document.createElement(node.kind.name().toLowerCase());
        if (node.kind == DCtxt.Kind.MODULE)
        {
            element.setAttribute("type", node.schema.substring(SCHEMA_PREFIX.length())); //$NON-NLS-1$
            element.setAttribute("path", node.value); //$NON-NLS-1$
        }
        else
        {
            element.setAttribute("name", node.name); //$NON-NLS-1$
        }
        if (node.kind == DCtxt.Kind.CHC)
        {
            element.setAttribute("selected", node.value == null ? "" : node.value); //$NON-NLS-1$ //$NON-NLS-2$
        }
        if (node.kind == DCtxt.Kind.VAR || node.kind == DCtxt.Kind.REF)
        {
            element.setTextContent(node.value == null ? "" : node.value); //$NON-NLS-1$
            if (node.importerInfo != 0)
            {
                element.setAttribute("info", String.valueOf(node.importerInfo)); //$NON-NLS-1$
            }
        }
        for (DCtxt child : node.children)
        {
            if (child.enabled)
            {
                element.appendChild(write(document, child));
            }
        }
        return element;
    }

    private static DCtxt.Kind kind(Element element)
    {
        return DCtxt.Kind.valueOf(element.getTagName().toUpperCase());
    }

    private static Element parse(String uri) throws IOException
    {
        try
        {
            Element element = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(uri).getDocumentElement();
            removeBlankText(element);
            return element;
        }
        catch (ParserConfigurationException | SAXException e)
        {
            throw new IOException(e);
        }
    }

    /** Removes the whitespace between elements, so that the file is indented anew when written. */
    private static void removeBlankText(Node node)
    {
        for (Node child = node.getFirstChild(); child != null;)
        {
            Node next = child.getNextSibling();
            if (child.getNodeType() == Node.TEXT_NODE && child.getTextContent().isBlank())
            {
                node.removeChild(child);
            }
            removeBlankText(child);
            child = next;
        }
    }

    /** @return the child elements of that tag name, or all when the name is null */
    public static List<Element> elements(Element parent, String tag)
    {
        List<Element> result = new ArrayList<>();
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
        {
            if (child instanceof Element && (tag == null || tag.equals(child.getNodeName())))
            {
                result.add((Element) child);
            }
        }
        return result;
    }
}
