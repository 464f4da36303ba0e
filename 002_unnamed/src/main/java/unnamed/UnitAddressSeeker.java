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
    selector.setLogger(logger);
    selector.setNetwork(netCommandOn);
    // Asks the single unit address; several units may answer, so multiple replies are collected
    // within 2000 ms.
    selector.configure(desiredUnit, 1);
    selector.setReplyMode(selector.defaultReplyMode);
    selector.setMultipleReplies(true);
    selector.setTimeout(2000);
    this.request = selector;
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
  int decoded[] = CBusRequest.decodeIntList(request.decodeMode, from, false);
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
    if (this.abortRequested)
      {
      this.aborted = true;
      }
    ArrayList responses = this.collectReplies();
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
  }
