/*
 * Replies with a text listing of each network that an address spec resolves to. After the spec is
 * resolved with AddressParser, each CBusNetwork entry produces a block of 320 lines. The block has
 * a header with name, type, address and state, then the unit count and one line per duplicate or
 * present unit address. Each application follows with its groups or units, and the block ends with
 * "-end-". Non-network entries get 402 with their name, and a null or empty resolution gets 401.
 */
package unnamed;

import com.brinono.cgate.cbus.app.CBusPhantomGroup;
import com.brinono.cgate.cbus.app.lighting.CBusLightingApplication;
import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.AddressParseException;

import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 *
 * Lists information about a network
 */
public final class ShowNetworkCommand
  extends Command
{
  public ShowNetworkCommand()
  {
    super();
    // Requires access level 2, the same level as the XML snippet command.
    this.accessControl = new AccessLevel(2);
  }

  @Override
  protected final boolean runCommand
    (final AccessContext sess,
     final StringTokenizer args,
     final Response rsp)
  {
    String netSpec;
    Enumeration addrEn;
    ApplicationList applks;

    // Only the first argument is read; any further tokens are left unused.
    netSpec = nextArg(args);
    if (netSpec == null)
      {
	syntaxError(rsp);
      }
    else
      {
        // The labelled block lets a parse exception skip the listing after its single 401 reply.
        searchyet:
	{
	  final AddressParser ap;
	  ap = new AddressParser();
	  try
	    {
	      applks = ap.resolve
		(sess.getDirectory(),
		 netSpec,
		 false,
		 null);
	    }
	  catch (final AddressParseException ae)
	    {
	      rsp.reply(401, ae.getMessage());
	      break searchyet;
	    }
	  if (applks == null)
	    {
	      rsp.reply(401, null);
	    }
	  else
	    {
	      // An empty resolution is answered with 401 just like a null one, so the caller never
	      // sees a blank listing.
	      if (applks.entries.size() <= 0)
		{
		  rsp.reply(401, null);
		}
	      else
		{
		  addrEn = applks.entries.elements();
		  while
		    (addrEn.hasMoreElements())
		    {
		      final Address addr;

		      addr =
			(Address)addrEn.nextElement();
		      if (addr instanceof CBusNetwork)
			{
			  final CBusNetwork net;
			  
			  net = (CBusNetwork)addr;
                          // Every line of the listing uses code 320, and the "-end-" line marks
                          // where a network's block stops.
                          rsp.reply
                            (320,
                             " Network name:" +
                             net.name +
                             " type=" + net.getNetworkType() +
                             " address=" + net.getNetworkAddress() +
                             " state=" + net.getState());
                          rsp.reply
                            (320,
                             "  Unit count=" +
                             Integer.toString(net.getUnitCount()));
                          rsp.reply
                            (320,
                             " Units:");
                          // Scans unit addresses 0 to 255 by indexing unitTable.slots directly, so
                          // that array must hold at least 256 slots.
                          for (int i = 0; i < 256; i++)
                            {
                              // A duplicate slot gets an error line and getUnit is not called for
                              // it; for slot 10 the line ends "/p/10 ($a) error=DUPLICATE".
                              if (net.unitTable.slots[i].duplicate)
                                {
                                  rsp.reply
                                    (320,
                                     net.objectId.getFullName() +
                                     "/p/" +
                                     Integer.toString(i) + " ($" + Integer.toString(i, 16) +
                                     ") error=DUPLICATE");
                                }
                              else
                                {
                                  final CBusUnit unit;

                                  // Addresses with no unit return null and are skipped, so only
                                  // present units are listed.
                                  unit = net.getUnit(i);
                                  if (unit != null)
                                    {
                                      // getApplications() must return at least two entries; each
                                      // is shown in decimal then hex, so 56 prints as "56($38)".
                                      rsp.reply
                                        (320,
                                         unit.objectId.getFullName() +
                                         " ($" + Integer.toString(i, 16) +
                                         ")" +
                                         " type=" +
                                         unit.getUnitType() +
                                         " app=" +
                                         unit.getApplications()[0] +
                                         "($" + Integer.toString(unit.getApplications()[0], 16) + ")," +
                                         unit.getApplications()[1] +
                                         "($" + Integer.toString(unit.getApplications()[1], 16) + ")" +
                                         " state=" +
                                         unit.getState() +
                                         " groups=" +
                                         unit.getGroups());
                                    }
                                }
                            }
                          /* send applications */
                          rsp.reply(320, "Applications:");
                          // Scans application numbers 0 through 254, since the bound is exclusive.
                          for (int i = 0; i < 255; i++)
                            {
                              final ApplicationBase app;

                              app = net.getApplication(i, false);
                              // Lighting applications are listed by group address; any other
                              // non-null application is listed by unit index up to getUnitCount().
                              if (app instanceof CBusLightingApplication)
                                {
                                  rsp.reply(320, " Application " +
                                        Integer.toString(i) + " ($" + Integer.toString(i, 16) + ") [" + app.getName() +
                                        "]");
                                  rsp.reply(320, " Groups:");
                                  // Group addresses 0 to 255 are probed, and a null group is
                                  // skipped.
                                  for (int j = 0; j < 256; j++)
                                    {
                                      String info = "";
                                      final GroupObject group;

                                      group = app.getGroup(j);
                                      if (group != null)
                                        {
                                          // When a group is both an area and a phantom group, the
                                          // tag ends as "(phantom)", because that check runs
                                          // second and reassigns info.
                                          if (group.area)
                                            {
                                              info = "(area)";
                                            }
                                          if (group instanceof CBusPhantomGroup)
                                            {
                                              info = "(phantom)";
                                            }
                                          rsp.reply
                                            (320,
                                             "  " +
                                             group.objectId.getFullName() +
                                             " ($" + Integer.toString(j, 16) + ") level=" +
                                             Integer.toString(group.getLevel()) +
                                             " state=" +
                                             group.getState() +
                                             " units=" +
                                             group.getUnitList() + " " + info);
                                        }
                                    }
                                }
                              else
                                {
                                  if (app != null)
                                    {
                                      rsp.reply(320, " Application " +
                                            Integer.toString(i) + " ($" + Integer.toString(i, 16) + ") [" + app.getName() +
                                            "]");
                                      rsp.reply(320, " Net Vars:");
                                      // Here j counts from zero to getUnitCount(), and the hex in
                                      // each line is that index.
                                      for (int j = 0; j < app.getUnitCount(); j++)
                                        {
                                          final UnitBase group;

                                          group = app.getUnit(j);
                                          if (group != null)
                                            {
                                              rsp.reply
                                                (320,
                                                 "  " +
                                                 group.objectId.getFullName() +
                                                 " ($" + Integer.toString(j, 16) + ") level=" +
                                                 Integer.toString(group.getLevel()) +
                                                 " state=" +
                                                 group.getState());
                                            }
                                        }
                                    }
                                }
                            }
                          // The terminator is sent once per network, after that network's
                          // applications.
                          rsp.reply(320, "-end-");
			}
		      else
			{
			  // A resolved entry that is not a network gets 402 with its full name, and listing
			  // carries on with the next entry.
			  rsp.reply(402, addr.objectId.getFullName());
			}
		    }
		}
	    }
	}
      }
    return (false);
  }
}
