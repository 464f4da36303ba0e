/*
 * Handles TEST_SPAM LIGHTING. It resolves exactly one network from the first argument, reads a
 * required interval and an optional message limit, and then starts a SpamSession on its own thread
 * that sends lighting packets built for that network's address. The reply carries the session id
 * with code 301, followed by the success report. An argument error thrown as Command.ArgException
 * ends execute with no further response from it.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;

import java.util.List;
import java.util.StringTokenizer;

public final class TestSpamLightingCommand extends Command {

    //--------------------------------------------------------------------------------
    //
    //  @cgate
    //
    //  TEST_SPAM LIGHTING command
    //
    //--------------------------------------------------------------------------------

    public TestSpamLightingCommand() {

        // Only sessions at access level 5 may run this command.
        this.accessControl = new AccessLevel(5);
        this.name = "Generate random lighting messages on a network";
        this.setHelpText(new String[]{
                "syntax: TEST_SPAM LIGHTING <net-address> <interval> [<max>]",
                this.name + ".",
                " <net-address> is a valid network address.",
                " <interval> is the number of milliseconds between each message.",
                " <max> is the maximum number of messages to generate."
        });
    }


    //--------------------------------------------------------------------------------
    //
    //  Execute command.
    //
    //--------------------------------------------------------------------------------

    @Override
    protected final boolean execute(CommandContext commandcontext, StringTokenizer args, CommandSession commandSession) {

        List networkList = null;
        NetworkNode network = null;

        int interval = 0;
        int maxMessages = 0;

        try {

            //  Get network
            networkList = this.getObjectList(this.nextArg(args), commandSession, "<network>", commandcontext);

            // Both no match and several matches give 401, so an argument that resolves to more
            // than one network is refused.
            if (networkList.size() == 0) {
                commandSession.setPendingResponse(401, null);
                return false;
            } else if (networkList.size() > 1) {
                commandSession.setPendingResponse(401, null);
                return false;
            }

            //  Get interval
            interval = this.getInteger(this.nextArg(args), commandSession, "<interval>", true);

            //  Get max messages count
            maxMessages = this.getInteger(this.nextArg(args), commandSession, "<max>", false);
            // This runs after the three named arguments, so it sees only the tokens left over.
            this.checkNoExtraArgs(args, commandSession);

        } catch (Command.ArgException argExp) {
            //  This exception is used to quickly exit handling of the command.
            return false;
        }

        //--------------------------------------------------------------------------------
        //  Start sending messages on the single network in a new thread
        //--------------------------------------------------------------------------------

        network = (NetworkNode) networkList.get(0);

        // The packet is built from the network's integer address, so every generated message
        // targets that one network.
        LightingOutputPacket pkt = new LightingOutputPacket(network.getNetworkAddressInt());

        SpamSession spamSession = new SpamSession(network, pkt);
        spamSession.setInterval(interval);
        spamSession.setLimit(maxMessages);

        // The session runs on a separate thread, so execute returns at once while messages keep
        // going out.
        Thread lightThread = new Thread(spamSession);
        lightThread.start();

        // The 301 line with the session id is queued before the success report.
        commandSession.setPendingResponse(301, "id=" + String.valueOf(spamSession.getId()));


        this.reportSuccess(commandSession);
        return false;

    }


}
