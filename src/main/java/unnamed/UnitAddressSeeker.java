package unnamed;

import com.brinono.cgate.cbus.core.CBusUnitAddressSeekerBaseCommand;

import java.util.ArrayList;
import java.util.Iterator;

/**
 Checks whether a unit address is answered by no unit,
 by a single unit or by several units.
 */
public final class UnitAddressSeeker
extends CBusUnitAddressSeekerBaseCommand
{
  //—————————————————————————————————————————————————————— Constructor ———
  /**
   Set up the request that is sent to the given unit address.
   */
  public UnitAddressSeeker(
    Category logger,
    NetworkNode netCommandOn,
    int desiredUnit)
  {
    // The request built below replaces whatever the base constructor set up.
    super(null);
    CBusRequest selector = new CBusRequest();
    selector.setSession(logger);
    selector.setNetwork(netCommandOn);
    // Asks the single unit address; several units may answer, so multiple replies are collected
    // within 2000 ms.
    selector.configure(desiredUnit, 1);
    selector.setCollectResponses(true);
    selector.setTimeoutOverride(2000);
    this.task = selector;
    this.unitAddress = desiredUnit;
  }
 /**
 Decode the hex reply.
 @param from the encoded hex string
 @return the decoded value, "?" if it could not be decoded,
 or null if <code>from</code> is null
 */
private
String lookupUnitAddress(String from)
  {
  if (from == null) return null;
  int decoded[] = CBusRequest.getIntArray(task.notified, from, false);
  // A reply that cannot be decoded still counts as valid, because "?" is not null.
  if (decoded == null) return("?");
  String asString = AbstractCommand.intArrayToString(decoded, 0, 8);
  return asString;
  }
  //———————————————————————————————————————————————————————— runTask ———
  @Override
  public final SeekerResponse runTask()
  {
    // An abort only sets the flag; replies are still collected and judged.
    ArrayList responses = this.getGroups();
    //——— Remove duplicate responses ———
    ArrayList singular = new ArrayList();
    for (Iterator ii = responses.iterator(); ii.hasNext(); )
      {
      CommandReply r = (CommandReply)ii.next();
      boolean unique = true;
      for (Iterator jj = singular.iterator(); jj.hasNext(); )
        {
        CommandReply q = (CommandReply)jj.next();
        // Replies with identical raw hex count once, so a repeated answer from one unit is not
        // reported as duplicates.
        if (r.originalHex.equals(q.originalHex))
          {
          unique = false;
          }
        }
      if (unique)
        {
        singular.add(r);
        }
      }
    //——— Decode responses ———
    if (singular.size() <= 0)
      {
      return SeekerResponse.NONE;
      }
    else
      {
      int validResponseCount = 0;
      for (Iterator ii = singular.iterator(); ii.hasNext(); )
        {
        CommandReply r = (CommandReply)ii.next();
        String decoded = lookupUnitAddress(r.processedHex);
        if (decoded != null)
          {
          ++ validResponseCount;
          }
        }
      // Two or more distinct decodable replies mean the address is shared by several units.
      if (validResponseCount > 1)
        {
        return SeekerResponse.DUPLICATES;
        }
      else if (validResponseCount > 0)
        {
        return SeekerResponse.SINGLE;
        }
      else
        {
        return SeekerResponse.NONE;
        }
      }
    }

  //——————————————————————————————————————————————————— getSerials ———
  /**
   The serial numbers of the units that answered, one per distinct reply.
   A reply is decoded as an integer list; values 5 to 8 hold the serial
   (the layout CBusNetworkUnraveller.readSerialNumber reads).
   */
  public final ArrayList getSerials()
    {
    ArrayList serials = new ArrayList();
    ArrayList seen = new ArrayList();
    for (Iterator ii = this.getGroups().iterator(); ii.hasNext(); )
      {
      CommandReply r = (CommandReply)ii.next();
      if (seen.contains(r.originalHex))
        {
        continue;
        }
      seen.add(r.originalHex);
      int decoded[] = CBusRequest.getIntArray(task.notified, r.processedHex, false);
      if (decoded == null || decoded.length < 9)
        {
        continue;
        }
      String hex = "";
      for (int i = 5; i < 9; i++)
        {
        hex += AbstractCommand.toHexByte(decoded[i]);
        }
      serials.add(new CBusSerial(hex, (byte)0));
      }
    return serials;
    }
  }
