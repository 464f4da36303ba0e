/*
 * Collects ManagedObject references in a public Vector and skips nulls. It can start empty, from
 * one object, or from every value of a Hashtable, and offers size, positional access and
 * enumeration.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class AddressSet {

    public Vector items = new Vector();

    public AddressSet() {
    }

    public AddressSet(ManagedObject mo) {
        if(mo != null) {
            add(mo);
        }
    }

    /**
     * Only the values are read, and the keys are ignored; a value that is not a ManagedObject
     * raises ClassCastException.
     */
    public AddressSet(Hashtable ht) {
        Enumeration e = ht.elements();
        while(e.hasMoreElements()) {
            add((ManagedObject)e.nextElement());
        }
    }

    public final void add(ManagedObject mo) {
        if(mo != null) {
            items.add(mo);
        }
    }

    public final Enumeration getEnumeration() {
        return items.elements();
    }

    public final int size() {
        return items.size();
    }

    public final ManagedObject get(int i) {
        return (ManagedObject)items.elementAt(i);
    }
}
