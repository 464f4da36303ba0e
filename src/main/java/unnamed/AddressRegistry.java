package unnamed;

import java.util.Hashtable;

/**
 * Registry of Addressable objects by name.
 */
public final class AddressRegistry {

  /**
   * Map of names to Application objects
   */
  private static Hashtable<String, Address> byName = new Hashtable<String, Address>();

  /**
   * Map of addresses to Application names
   */
  private static Hashtable<Address, String> nameByAddress = new Hashtable<Address, String>();

  /**
   * Register an Address
   * @param name Name under which it should be registered
   * @param a Address to register
   */
  public static void register(String name, Address a) {
    // Names are lowercased here and in lookup/find, so matching ignores case.
    name = name.toLowerCase();
    byName.put(name, a);
    // Registering the same object twice leaves the older name in byName pointing at it too.
    nameByAddress.put(a, name);
  }

  /**
   * Unregister an Address
   * @param a Address to unregister
   */
  public static void unregister(Address a) {
    String assocName = nameByAddress.get(a);
    nameByAddress.remove(a);
    if (assocName != null) {
      byName.remove(assocName, a);
    }
  }

  /**
   * Lookup a name and return ApplicationList
   * @param name Name to look up
   * @return A new ApplicationList, or null if name is null.
   */
  public static ApplicationList lookup(String name) {
    if (name == null) {
      return null;
    }
    // "*" returns a list built from every registered entry.
    if (name.equals("*")) {
      return new ApplicationList(byName);
    }
    name = name.toLowerCase();
    // An unknown name still gives a list, built from null, not null itself.
    return new ApplicationList(byName.get(name));
  }

  /**
   * Lookup address, return name or null
   * @param a Address to look up
   * @return Registered name or null
   */
  private static String nameOf(final Address a) {
    return nameByAddress.get(a);
  }

  /**
   * Find an Address object from name
   * @param name Registered name
   * @return Address or null if unresolvable
   */
  public static Address find(String name) {
    if (name == null) {
      return null;
    }
    name = name.toLowerCase();
    return byName.get(name);
  }
}

// EOF
