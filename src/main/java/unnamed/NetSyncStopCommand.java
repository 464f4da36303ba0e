/*
 * Implements NET SYNCSTOP, which stops a running sync on one network. execute takes exactly one
 * address and resolves it. If the first resolved object is a NetworkNode, it calls stopSync and
 * replies with success or 408; any other object gets 401.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;

import java.util.StringTokenizer;

public final class NetSyncStopCommand extends Command {

    public NetSyncStopCommand() {
        super();
        this.accessControl = new AccessLevel(4);
        this.name = "Synchronize a network";
        setHelpText(new String[]{"syntax: NET SYNCSTOP <net-address>", "Stop any current sync on a network.", " <net-address> is a valid network address."});
    }

    @Override
    protected final boolean execute(CommandContext context, StringTokenizer session, CommandSession out) {
        String arg;
        AddressSet targets;
        try {
            arg = nextArg(session);
            targets = resolveAddress(arg, out, "<net-address>", context, false, null);
            // Extra arguments after the address abort the command through ArgException, the same
            // as a bad address.
            checkNoExtraArgs(session, out);
        } catch (ArgException ex) {
            return false;
        }
        // The Address handed to stopSync is built from the reply session, not from the parsed
        // argument.
        Address networkAddress = new Address(out);
        ManagedObject mo;
        if ((mo = targets.get(0)) instanceof NetworkNode) {
            NetworkNode network;
            if ((network = (NetworkNode) mo).stopSync(networkAddress)) {
                reportSuccess(out);
            } else {
                out.setPendingResponse(408, "Sync stop failed");
            }
        } else {
            out.setPendingResponse(401, null);
        }
        return false;
    }
}
