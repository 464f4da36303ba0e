package unnamed;

import com.brinono.cgate.cmd.Command;

import java.util.List;
import java.util.StringTokenizer;

/**
 * TEST_SPAM EREPORT: the "ereport" word of the TEST_SPAM group (TestSpamCommand). Like TEST_SPAM
 * LIGHTING, it starts a SpamSession on one network; the session's packets are error reporting events
 * (EReportCommand: application 206, type, category, flags, severity, unit and two data bytes, the
 * layout CBusErrorReportingApplication decodes). TEST_SPAM LIST shows the session, TEST_SPAM STOP
 * ends it.
 */
public final class TestSpamEreportCommand extends Command {

    public TestSpamEreportCommand() {

        // Level 5 is required because this floods a network with traffic.
        this.accessControl = new AccessLevel(5);
        this.name = "Generate random error reporting messages on a network";
        this.setHelpText(new String[]{
                "syntax: TEST_SPAM EREPORT <net-address> <interval> [<max>]",
                this.name + ".",
                " <net-address> is a valid network address.",
                " <interval> is the number of milliseconds between each message.",
                " <max> is the maximum number of messages to generate."
        });
    }

    @Override
    protected final boolean execute(CommandContext commandcontext, StringTokenizer args, CommandSession commandSession) {

        List networkList;
        int interval;
        int maxMessages;

        try {
            networkList = this.getObjectList(this.nextArg(args), commandSession, "<network>", commandcontext);

            // The address must resolve to exactly one network.
            if (networkList.size() != 1) {
                commandSession.setPendingResponse(401, null);
                return false;
            }

            // <interval> must be given; <max> may be left out, matching the help text.
            interval = this.getInteger(this.nextArg(args), commandSession, "<interval>", true);
            maxMessages = this.getInteger(this.nextArg(args), commandSession, "<max>", false);
            this.checkNoExtraArgs(args, commandSession);

        } catch (Command.ArgException argExp) {
            // An ArgException from any argument helper ends the command with no further response
            // from here.
            return false;
        }

        // A resolved object that is not a NetworkNode makes this cast throw ClassCastException.
        NetworkNode network = (NetworkNode) networkList.get(0);

        // Each line the session sends is a freshly drawn error reporting packet.
        EReportCommand pkt = new EReportCommand(network.getNetworkAddressInt());

        SpamSession spamSession = new SpamSession(network, pkt);
        spamSession.setInterval(interval);
        spamSession.setLimit(maxMessages);

        // The thread is not kept here; the session is reached later through its id.
        new Thread(spamSession).start();

        // The 301 line carries the session id and is sent before the success line.
        commandSession.setPendingResponse(301, "id=" + spamSession.getId());
        this.reportSuccess(commandSession);
        return false;
    }
}
