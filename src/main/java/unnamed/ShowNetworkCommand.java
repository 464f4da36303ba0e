/*
 * Prints a status report for each network named by one address argument, resolved within the
 * context's project. Every resolved CBusNetwork gets a block of 320 lines: a header, the unit
 * count, one line per used unit address, the applications with their groups or net vars, and a
 * closing "-end-". A resolved object that is not a network yields 402 with its display name. A
 * missing argument, a parse failure or an empty result stops the command before any report.
 */
package unnamed;

import com.brinono.cgate.cbus.app.CBusPhantomGroup;
import com.brinono.cgate.cbus.app.lighting.CBusLightingApplication;
import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.sys.AddressParseException;

import java.util.Enumeration;
import java.util.StringTokenizer;

public final class ShowNetworkCommand
    extends Command
{
    public ShowNetworkCommand()
    {
        // Only callers holding access level 2 may run this command.
        this.accessControl = new AccessLevel(2);
    }

    @Override
    protected final boolean execute(CommandContext ctx, StringTokenizer a_cmdargs, CommandSession a_conn)
    {
        AddressSet netaddrs = null;
        String addrstr = null;
        try
        {
            // Only the first argument is read; any further ones are ignored.
            addrstr = nextArg(a_cmdargs);
            if (addrstr == null)
            {
                reportError(a_conn);
                return false;
            }
            // A parse failure is caught below and queued as 401 with the parser's message.
            netaddrs = AddressParser.resolveAddresses(ctx.getProjectName(), addrstr, false, null);
        }
        catch (AddressParseException snex)
        {
            a_conn.setPendingResponse(401, snex.getMessage());
            return false;
        }
        if (netaddrs == null)
        {
            a_conn.setPendingResponse(401, null);
            return false;
        }
        AddressSet addrset = netaddrs;

            // An empty resolution gives 401 and no report.
            if (addrset.items.size() > 0)
            {
                Enumeration addrenum = addrset.items.elements();
                // loop through all network addresses
                while (addrenum.hasMoreElements())
                {
                    // One set may mix networks and other objects; each is reported in enumeration
                    // order.
                    ManagedObject addrmo = (ManagedObject)addrenum.nextElement();
                    if ((addrmo instanceof CBusNetwork))
                    {
                        CBusNetwork l_network;
                        l_network = (CBusNetwork)addrmo;
                        if (l_network == null)
                        {
                            a_conn.setPendingResponse(401, null);
                            return false;
                        }
                        // The header shows the network's name, interface type, address and state.
                        a_conn.setPendingResponse(320, " Network name:" + l_network.log.getName() + " type=" +
                                                 l_network.getInterfaceType() + " address=" +
                                                 l_network.getNetworkAddress() +
                                                 " state=" + l_network.getState());

                        a_conn.setPendingResponse(320, "  Unit count=" + Integer.toString(l_network.getUnitCount()));
                        a_conn.setPendingResponse(320, " Units:");

                        String l_line;
                        // Walks every unit address from 0 to 255. An armed slot in the unit flags
                        // is reported as a duplicate address without looking the unit up.
                        for (int i = 0; i < 0x100; ++i)
                        {
                            if (l_network.getUnitFlags().slots[i].armed)
                            {
                                // Duplicate lines use the network display name plus "/p/" and the
                                // address. For example, address 31 gives ".../p/31 ($1f)
                                // error=DUPLICATE".
                                l_line = l_network.log.getDisplayName() + "/p/" + Integer.toString(i);
                                a_conn.setPendingResponse(320,
                                                  l_line + " ($" + Integer.toString(i, 16) + ")" + " error=DUPLICATE");
                            }
                            else
                            {
                                CBusUnit unit = l_network.getUnit(i);
                                if (unit == null)
                                {
                                    // Addresses with no unit produce no line.
                                    continue;
                                }
                                // The unit line lists the first two application numbers in decimal
                                // and hex, so 56 prints as "56($38)".
                                a_conn.setPendingResponse(320,
                                                 unit.log.getDisplayName() + " ($" + Integer.toString(i, 16) + ")" +
                                                 " type=" +
                                                 unit.getUnitName() + " app=" + unit.getApplications()[0] + "($" +
                                                 Integer.toString(unit.getApplications()[0], 16) +
                                                 ")" + "," + unit.getApplications()[1] + "($" +
                                                 Integer.toString(unit.getApplications()[1], 16) + ")" +
                                                 " state=" + unit.getState() + " groups=" + unit.getDescription());
                            }
                        }
                        a_conn.setPendingResponse(320, "Applications:");

                        int appnum;
                        // Applications 0 to 254 are checked; the lookup passes false, and empty
                        // slots produce nothing.
                        for (int i = 0; i < 255; i++)
                        {
                            DefaultApplication app;
                            app = l_network.getApplication(i, false);

                            // Lighting applications list their groups, and every other application
                            // lists its net vars.
                            if (app != null && (app instanceof CBusLightingApplication))
                            {
                                a_conn.setPendingResponse(320, " Application " + Integer.toString(i) +
                                                         " ($" + Integer.toString(i, 16) + ")" + " [" +
                                                         app.getKind() + "]");

                                a_conn.setPendingResponse(320, " Groups:");

                                String l_phantomstr = "";
                                // Group addresses 0 to 255 are scanned, and only existing groups
                                // print a line.
                                for (appnum = 0; appnum < 256; ++appnum)
                                {
                                    l_phantomstr = "";

                                    SceneGroup grp;
                                    grp = app.getGroup(appnum);

                                    if (grp != null)
                                    {
                                        // Area is tested first, so a group that is both area and
                                        // phantom ends up tagged "(phantom)".
                                        if (grp.area)
                                        {
                                            l_phantomstr = "(area)";
                                        }
                                        if ((grp instanceof CBusPhantomGroup))
                                        {
                                            l_phantomstr = "(phantom)";
                                        }
                                        a_conn.setPendingResponse(320, "  " + grp.log.getDisplayName() + " ($" +
                                                                 Integer.toString(appnum, 16)
                                                                 + ")" + " level=" +
                                                                 Integer.toString(grp.getLevel()) + " state="
                                                                 + grp.getState() +
                                                                 " units=" + grp.getUnitAddresses() + " " + l_phantomstr);
                                    }
                                } // for (appnum = 0; appnum < 256; ++appnum)

                                // Skips the generic branch below so a lighting application is not
                                // listed twice.
                                continue;
                            } // if (app != null && (app instanceof CBusLightingApplication))

                            if (app != null)
                            {
                                a_conn.setPendingResponse(320, " Application " + Integer.toString(i) +
                                                 " ($" + Integer.toString(i, 16) + ")" + " [" +
                                                 app.getKind() + "]");
                                a_conn.setPendingResponse(320, " Net Vars:");

                                SecurityZone zone;
                                // The upper bound comes from the application's getPriority value;
                                // null entries are skipped.
                                for (appnum = 0; appnum < app.getPriority(); ++appnum)
                                {
                                    zone = app.getEntry(appnum);
                                    if (zone == null)
                                    {
                                        continue;
                                    }
                                    a_conn.setPendingResponse(320,
                                                      "  " + zone.log.getDisplayName() +
                                                      " ($" + Integer.toString(appnum, 16) + ")" +
                                                      " level=" + Integer.toString(zone.getLevel()) +
                                                      " state=" + zone.getState());
                                }
                            } // if (app != null)

                        }

                        // Closes this network's block, so a client can split a multi-network reply
                        // at each "-end-".
                        a_conn.setPendingResponse(320, "-end-");
                    } // if (addrmo instanceof CBusNetwork)
                else
                {
                    // Response 402 carries the display name of the object that is not a network,
                    // and reporting continues with the rest.
                    a_conn.setPendingResponse(402, addrmo.getLog().getDisplayName());
                }
                } // while (addrenum.hasMoreElements())
            } // if (addrset.items.size() > 0)
            else
            {
                a_conn.setPendingResponse(401, null);
                return false;
            }

    // Every path ends by returning false, including a full report.
    return false;
  }
}
