package unnamed;

/**
 * Address that processes a matched Address for a command session.
 */
public abstract class AddressProcessor extends Address {
  /**
   * resolveType is passed through as given; its meaning is set by callers.
   */
  public abstract void process(Address matched, int resolveType, CommandSession c);
}

// EOF
