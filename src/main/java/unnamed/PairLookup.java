/*
 * Declares a lookup from a source and target name to strings.
 */
package unnamed;

public interface PairLookup
  {
  public abstract String[] lookupPair(String sourceName, String targetName);
  }
