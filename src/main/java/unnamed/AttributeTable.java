package unnamed;

import com.brinono.cgate.sys.expose.ParameterException;
import com.brinono.cgate.sys.expose.ParameterNotFoundException;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The exposed attributes (parameters) of a ManagedObject, looked up by name without regard to
 * case; reads and writes are checked against the caller's access level by the parameter.
 */
public final class AttributeTable {
    /**
     * Keys are lower-cased names. byKey holds the parameters, and order keeps the keys in the
     * order they were added, which Hashtable does not keep.
     */
    private Hashtable byKey = new Hashtable();
    private Vector order = new Vector();

    public final void add(Parameter p) {
        String key = p.getName().toLowerCase();
        // Adding the same name again in any case replaces the parameter but keeps its first
        // position, so order never holds a duplicate key.
        if (byKey.put(key, p) == null) {
            order.add(key);
        }
    }

    public final void addAttribute(Parameter p) {
        add(p);
    }

    public final void removeAttribute(Parameter p) {
        String key = p.getName().toLowerCase();
        // A key is removed from order only when it was present, so removing an unknown name
        // changes nothing.
        if (byKey.remove(key) != null) {
            order.remove(key);
        }
    }

    /**
     * Lookups ignore case, so "LEVEL" finds a parameter added as "Level".
     */
    private Parameter find(String name) throws ParameterNotFoundException {
        // A null name is reported as not found instead of throwing NullPointerException.
        Parameter p = (name == null) ? null : (Parameter) byKey.get(name.toLowerCase());
        if (p == null) {
            throw new ParameterNotFoundException("Parameter " + name + " not found");
        }
        return p;
    }

    public final String getValue(String name, int level) throws ParameterException {
        return find(name).getValue(level);
    }

    public final void setValue(String name, String value, int level) throws ParameterException {
        find(name).setValue(value, level);
    }

    /**
     * The attribute names joined with commas, in the order they were added.
     */
    public final String getList() {
        StringBuffer sb = new StringBuffer();
        for (Enumeration e = order.elements(); e.hasMoreElements();) {
            // This shows the stored parameter's own name, for example "Level" and not the key
            // "level".
            sb.append(((Parameter) byKey.get(e.nextElement())).getName());
            if (e.hasMoreElements()) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    public final String[] getNames() {
        String[] names = new String[order.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((Parameter) byKey.get(order.elementAt(i))).getName();
        }
        return names;
    }

    /**
     * These keys are lower-cased, not the names as they were given.
     */
    public final Enumeration getKeys() {
        return order.elements();
    }
}
