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
  public UnitRecord(CBusNetworkUnraveller unraveller, Integer address)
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
  //——— Unravel marks (CBusNetworkUnraveller) ———
  /** never to be used as a destination (addresses 0, 1 and 255) */
  public boolean reserved = false;
  /** no unit is to stay at this address at the end */
  public boolean keepClear = false;
  /** check the unit here for a software burden before moving it */
  public boolean checkBurden = false;
  /** the record is the bridge of this network */
  public boolean isBridge = false;
  /** a unit's model was moved to or from this address and the network is told at the end */
  public boolean modelChanged = false;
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
