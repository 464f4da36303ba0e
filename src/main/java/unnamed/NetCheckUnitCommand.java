/*
 * Asks each selected network which units answer at given addresses, to judge whether an unravel is
 * required, and reports the findings. The first argument picks the networks. The second is a
 * comma-separated list of unit addresses in 0 to 255, or *, or nothing for all units. Each
 * network's checkUnravel call writes progress through a ResponseSink and returns a map of
 * per-address states, each reported as a 120 line.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;
import com.brinono.cgate.cbus.core.CBusNetworkException;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public final class NetCheckUnitCommand extends Command {
    public NetCheckUnitCommand() {
        accessControl = new AccessLevel(4);
        setDescription("Test a unit address to see whether an unravel is required");
        setHelpText(new String[]{"syntax: NET CHECKUNIT <net-address> <unit-address>", "Test a unit address to see if an unravel is required.", " <net-address> is a valid network address.", " <unit-address> is a valid unit address, or * for all units"});
    }

    @Override
    protected final boolean runCommand(AccessContext context, StringTokenizer tokenizer, Response response) {
        try {
            List<CBusBaseNetwork> networks = argAsNetworkList(nextArg(tokenizer), response, "<network>", context);
            // The network list is checked for emptiness before the unit argument is even read.
            if (networks.size() == 0) {
                response.reply(401, null);
                return false;
            }

            String unitArg = nextArg(tokenizer);
            // a null address list means all units
            Vector addresses;
            // A missing unit argument is treated the same as *.
            if ((unitArg == null) || (unitArg.equals("*"))) {
                addresses = null;
            }
            else {
                addresses = argAsStringOfCommaDelimitedIntegers(unitArg, response, "<addresses>", 0, 255);
            }

            noMoreArgs(tokenizer, response);

            ResponseSink sink = new ResponseSink(response);
            for (CBusBaseNetwork network : networks) {
                try {
                    HashMap unitsByAddress = network.checkUnravel(sink, addresses, false);
                    // An empty result map is answered with a plain ok; otherwise only the states
                    // are listed and no ok is sent for that network.
                    if ((unitsByAddress.size() == 0))
                        ok(response);
                    else {
                        for (UnitState state : (Collection<UnitState>) unitsByAddress.values()) {
                            if (state != null) {
                                // The checks run in a fixed order and the first true one picks the
                                // message, so a state that is both duplicate and single is
                                // reported as duplicate; a state matching none of them prints
                                // nothing.
                                if (state.isDuplicate())
                                    response.reply(120, "Duplicate units detected at address: " + state.getAddress());
                                else if (state.isSingle())
                                    response.reply(120, "Single unit detected at address: " + state.getAddress());
                                else if (state.isOneOrMore())
                                    response.reply(120, "One or more units detected at address: " + state.getAddress());
                                else if (state.hasNoUnits())
                                    response.reply(120, "No units detected at address: " + state.getAddress());
                                else if (state.isSingleWithError())
                                    response.reply(120, "Single unit with error detected at address: " + state.getAddress());
                                else if (state.isOneOrMoreWithError())
                                    response.reply(120, "One or more units with error detected at address: " + state.getAddress());
                            }
                            else {
                                // A null entry in the map still produces a line, but without an
                                // address.
                                response.reply(120, "Warning: could not examine address.");
                            }

                        }

                    }

                }
                catch (CBusNetworkException e) {
                    // A failing network gets a 408, and the loop continues with the next network.
                    response.reply(408, "unravel check failed (" + e.getMessage() + ")");
                }

            }

        }
        catch (ArgException e) {
            return false;
        }

        return false;
    }
}
