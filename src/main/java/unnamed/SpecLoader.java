package unnamed;

import com.brinono.cgate.cbus.pp.PPException;
import com.brinono.cgate.cbus.pp.unitspec.Param;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * A unit specification read from the specification directory: the parameters of one unit type,
 * in file order, including those of the files it names under Includes (each file read once).
 *
 * <pre>
 * &lt;UnitSpecification&gt;
 *   &lt;Includes&gt;&lt;Include&gt;common.xml&lt;/Include&gt;&lt;/Includes&gt;
 *   &lt;Parameters&gt;
 *     &lt;Param Name="RampRate" Address="40" Type="int" ProgramMethod="direct" .../&gt;
 *   &lt;/Parameters&gt;
 * &lt;/UnitSpecification&gt;
 * </pre>
 * A Param property may be given as an attribute or as a child element of the same name.
 */
public final class SpecLoader {

    private static final String[] PROPERTIES = { "Name", "Description", "Type", "Address", "ArraySize",
            "ArrayMap", "ArraySkip", "BitAddress", "BitSize", "MinValue", "MaxValue", "DefaultValue", "Endian",
            "Protection", "ProgramMethod", "Tags" };

    private String fileName;

    private ArrayList params = new ArrayList();

    public SpecLoader(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Reads the specification and the files it includes.
     */
    public final void load() throws PPException {
        params.clear();
        readFile(fileName, new HashSet());
    }

    private void readFile(String name, Set done) throws PPException {
        if (!done.add(name)) {
            return;
        }
        Document doc;
        InputStreamReader reader = CommandResult.openSpecReader(name);
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setExpandEntityReferences(false);
            doc = factory.newDocumentBuilder().parse(new InputSource(reader));
        } catch (ParserConfigurationException e) {
            throw new PPException("Unable to read spec file: " + e.getMessage());
        } catch (SAXException e) {
            throw new PPException("Bad unit specification " + name + ": " + e.getMessage());
        } catch (IOException e) {
            throw new PPException("I/O error reading spec file " + e.getMessage());
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
            }
        }
        Element root = doc.getDocumentElement();
        NodeList includes = root.getElementsByTagName("Includes");
        for (int i = 0; i < includes.getLength(); i++) {
            for (Node n = includes.item(i).getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element && n.getTextContent().trim().length() > 0) {
                    readFile(n.getTextContent().trim(), done);
                }
            }
        }
        NodeList list = root.getElementsByTagName("Param");
        for (int i = 0; i < list.getLength(); i++) {
            Param param = toParam((Element) list.item(i));
            param.setSourceSpec(name);
            if (param.getName() == null) {
                throw new PPException("Bad name in param");
            }
            params.add(param);
        }
    }

    private static Param toParam(Element e) throws PPException {
        Param param = new Param();
        for (int i = 0; i < PROPERTIES.length; i++) {
            String value = property(e, PROPERTIES[i]);
            if (value == null) {
                continue;
            }
            try {
                Param.class.getMethod("set" + PROPERTIES[i], String.class).invoke(param, value);
            } catch (ReflectiveOperationException x) {
                throw new PPException("Bad unit specification: " + x.getMessage());
            }
        }
        return param;
    }

    private static String property(Element e, String name) {
        if (e.hasAttribute(name)) {
            return e.getAttribute(name);
        }
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && n.getNodeName().equals(name)) {
                return n.getTextContent().trim();
            }
        }
        return null;
    }

    /**
     * Every parameter, in file order.
     */
    public final Iterator paramIterator() {
        return params.iterator();
    }

    /**
     * The parameters carrying any of the given tags; every parameter when no tag is given.
     */
    public final Iterator filterParams(ArrayList tags) {
        if (tags == null || tags.isEmpty()) {
            return paramIterator();
        }
        ArrayList matched = new ArrayList();
        for (Iterator i = params.iterator(); i.hasNext();) {
            Param param = (Param) i.next();
            if (param.getTags() == null) {
                continue;
            }
            String[] own = param.getTags().trim().split("\\s+");
            for (int t = 0; t < own.length; t++) {
                if (containsIgnoreCase(tags, own[t])) {
                    matched.add(param);
                    break;
                }
            }
        }
        return matched.iterator();
    }

    private static boolean containsIgnoreCase(ArrayList tags, String tag) {
        for (Iterator i = tags.iterator(); i.hasNext();) {
            if (String.valueOf(i.next()).equalsIgnoreCase(tag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The parameter of the given name (an array index such as "Level[3]" is ignored), or null.
     */
    public final Param findParam(String name) {
        if (name == null) {
            return null;
        }
        int bracket = name.indexOf('[');
        String base = (bracket > 0 ? name.substring(0, bracket) : name).toLowerCase(Locale.ENGLISH);
        for (Iterator i = params.iterator(); i.hasNext();) {
            Param param = (Param) i.next();
            if (param.getName().toLowerCase(Locale.ENGLISH).equals(base)) {
                return param;
            }
        }
        return null;
    }
}
