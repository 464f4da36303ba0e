package unnamed;

import java.util.HashMap;
import java.util.Map;

/// Generic cache in which instances are stored by class values and can be
/// retrieved by type.
public abstract class TypedCache<Value>
{
    // entries
    private final Map<Class<? extends Value>,Value> entries = new HashMap<Class<? extends Value>,Value>();

    /**
     * Package-private constructor, so only classes in this package can subclass the cache; each
     * type key maps to at most one instance.
     */
    TypedCache() {}

    /**
     * Putting again under the same class replaces the previous value; the key is the exact class
     * given, not a superclass.
     */
    public final <T extends Value> void put (Class<? extends T> type, Value value)
    { entries.put(type,value); }

    public final void clear()
    { entries.clear(); }

    /**
     * Returns null when nothing is stored under the exact class; a stored value of another type
     * makes cast throw ClassCastException.
     */
    public final <T extends Value> T get (Class<? extends T> type)
    { return type.cast(entries.get(type)); }
}
