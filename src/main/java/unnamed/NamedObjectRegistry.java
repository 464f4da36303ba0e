package unnamed;

import java.util.Hashtable;

/**
 * Registry of the server's named objects ("cgate", "cmdint", "tag", "projects", sessions ...),
 * by name without regard to case.
 */
public final class NamedObjectRegistry {
    /**
     * The two maps are kept in step, name to object and object to name. Hashtable rejects null
     * keys and values, so a null object throws NullPointerException.
     */
    private static Hashtable byName = new Hashtable();
    private static Hashtable nameByObject = new Hashtable();

    public static void register(String name, ManagedObject o) {
        // toLowerCase uses the default locale, so lookups match only when they are lowered under
        // that same locale.
        name = name.toLowerCase();
        // A name that is already taken is given to the new object. The earlier object keeps its
        // entry in nameByObject.
        byName.put(name, o);
        nameByObject.put(o, name);
    }

    public static void unregister(ManagedObject o) {
        String name = (String) nameByObject.remove(o);
        // The name is removed only if it still maps to this object, so an object that has lost its
        // name cannot unregister the newer holder.
        if (name != null && byName.get(name) == o) {
            byName.remove(name);
        }
    }

    /**
     * The object registered under the name, or null.
     */
    public static ManagedObject lookup(String name) {
        if (name == null) {
            return null;
        }
        return (ManagedObject) byName.get(name.toLowerCase());
    }

    /**
     * A set holding the object registered under the name ("*" gives every registered object), or
     * null for a null name.
     */
    public static AddressSet find(String name) {
        if (name == null) {
            return null;
        }
        if (name.equals("*")) {
            // Passes byName itself, not a list of the objects it holds.
            return new AddressSet(byName);
        }
        // An unknown name gives a set built from null.
        return new AddressSet(lookup(name));
    }
}
