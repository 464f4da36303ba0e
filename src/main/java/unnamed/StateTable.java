/*
 * Holds 256 byte states indexed 0 to 255. The get, set and test methods read and write the public
 * array directly, and a state of 3 counts as flagged.
 */
package unnamed;

public final class StateTable
{
  private NetworkTableLoader owner;
public StateTable(NetworkTableLoader req)
  {  }
  public byte states[] = new byte[256];
  private void setByte(int which, byte what)
  {
    states[which] = what;
  }
  /**
   * The int is narrowed to a byte, so 257 is stored as 1; an index outside 0 to 255 throws
   * ArrayIndexOutOfBoundsException.
   */
  protected final void setState(int where, int what)
    { states[where] = (byte)what; }
  public final byte getState(int where)
    { return(states[where]); }
  public final boolean isSet(int which)
    { return(states[which] != 0); }
  private boolean isFlagged(int channel)
  { return((states[channel]) == 3); }
  /** Return true if any entry has the state 3. */
  private boolean hasFlagged()
  {
    for (int i = 0; i <= 255; i++)
      {
      if ((states[i]) == 3)
        {
        return(true);
        }
      }
    return(false);
    }
}
