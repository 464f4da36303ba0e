/*
 * Keeps one process-wide table from names to Address values, created on first use by any method.
 * Only lookup is public, and it returns null for an unknown name.
 */
package unnamed;

import java.util.Hashtable;

public final class ParameterRegistry2
{
    private static Hashtable<String, Address> registry = null;

    private static void register(String name, Address address)
    {
        ensureRegistry();
        registry.put(name, address);
    }

    private static void unregister(String name)
    {
        ensureRegistry();
        registry.remove(name);
    }

    public static Address lookup(String name)
    {
        ensureRegistry();
        return registry.get(name);
    }

    private static void ensureRegistry()
    {
        if (registry == null) {
            registry = new Hashtable();
        }
    }
}
