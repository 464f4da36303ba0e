package unnamed;

import com.brinono.cgate.cbus.core.CBusNetworkUnraveller;

import java.util.ArrayList;
import java.util.Iterator;

/**
Contains information for a single unit address.
*/
public
final
class UnitRecord
{
  public UnitRecord(CBusNetworkUnraveller forest, Integer address)
  {
    // Only the address is taken from the arguments; the unraveller field is never assigned.
    this.address = address.intValue();
  }
  public int address;
  public ArrayList items = new ArrayList();
  public ArrayList children = new ArrayList();
  public String label;
  public boolean selected = false;
  public LevelState status = new LevelState();
  public boolean absent = false;
  public boolean busy = false;
  public boolean faulty = false;
  public boolean scanning = false;
  public boolean skipped = false;
  //————————————————————————————————————————————————————————— isIdle ———
  public final
  boolean isIdle()
  { return (!absent && !faulty && !status.isOn() && !busy && !scanning); }
  public boolean reachable = false;
  public boolean programmed = false;
  public boolean verified = false;
  private CBusNetworkUnraveller unraveller;
  //——— The serial number ———
  public CBusSerial serial = null;
  /**
   @return the serial numbers in <code>items</code>, comma separated
   */
  public final String serialList()
  {
    String list = "";
    for (Iterator s = items.iterator(); s.hasNext(); )
      {
      // Compares references; this works because list stays the same empty literal until the first
      // append.
      if (list != "")
        {
        list += ", ";
        }
      list += ((CBusSerial)s.next()).toDottedString();
      }
    return(list);
    }
  }
