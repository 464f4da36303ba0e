/*
 * Builds direct bus commands that send one or several values to an application and group on a
 * network, and sorts the replies into success or error by matching them against the request's own
 * hex fields. A build method resets the command, fills the hex fields and commandText, and execute
 * then runs the reply matchers against the expected copies. setRegisterFlag chains a
 * BlockReadCommand read with a write through this command only when the value changes.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;

public class BusCommand extends ResponseCommand
{
    protected String networkHex;
    protected String applicationHex;
    protected String groupHex;
    protected String expectedNetworkHex;
    protected String expectedApplicationHex;
    private String expectedGroupHex;
    /**
     * Tallies of matched replies. reset zeroes them, and each build calls reset, so they cover one
     * command.
     */
    int errorCount;
    int okCount;
    
    public BusCommand() {
        super(null);
        this.networkHex = null;
        this.applicationHex = null;
        this.groupHex = null;
        this.expectedNetworkHex = null;
        this.expectedApplicationHex = null;
        this.expectedGroupHex = null;
        this.errorCount = 0;
        this.okCount = 0;
    }
    
    @Override
    public final void reset() {
        super.reset();
        this.errorCount = 0;
        this.okCount = 0;
    }
    
    public void buildSingleCommand(final int network, final int application, final int group, final int value) {
        this.reset();
        this.targetAddress = network;
        this.setHexFields(network, application, group);
        // The encodeParam argument counts the bytes after it: application, group and one value.
        // The same rule gives count + 2 in buildMultiCommand.
        this.commandText = "\\46" + this.networkHex + "00" + encodeParam(3) + this.applicationHex + this.groupHex + toHex(value);
        this.directCommand = true;
        this.replyMode = 1;
    }
    
    public void buildMultiCommand(final int network, final int application, int i, final int[] values, final int count) {
        this.reset();
        // The group is masked to its low 8 bits, and i is then reused as the loop counter. values
        // needs at least count entries or the loop throws ArrayIndexOutOfBoundsException.
        this.setHexFields(network, application, (i &= 0xFF));
        this.commandText = "\\46" + this.networkHex + "00" + encodeParam(count + 2) + this.applicationHex + this.groupHex;
        for (i = 0; i < count; ++i) {
            this.commandText += toHex(values[i]);
        }
        this.directCommand = true;
        this.replyMode = 1;
    }
    
    protected final void setHexFields(final int network, final int application, final int group) {
        this.networkHex = toHex(network);
        this.applicationHex = toHex(application);
        this.groupHex = toHex(group);
        // The reply matchers compare against these expected copies. A subclass may overwrite one
        // after this call, as DelayedBusCommand does with the network.
        this.expectedNetworkHex = this.networkHex;
        this.expectedApplicationHex = this.applicationHex;
        this.expectedGroupHex = this.groupHex;
    }
    
    protected static String encodeParam(final int length) {
        // ORs 0xA0 into the byte count, so a count of 3 becomes 0xA3 before hex encoding.
        return toHex(length | 0xA0);
    }
    
    @Override
    protected boolean matchesReply3(final String reply) {
        // Header form: substring(2, 4) must equal the network and substring(8, 14) goes to
        // matchesReply. A match marks the reply as carrying a header.
        if (reply.length() >= 14 && this.hasValidHeader(reply)) {
            if (reply.substring(2, 4).equals(this.expectedNetworkHex) && this.matchesReply(reply.substring(8, 14))) {
                return this.hasReplyHeader = true;
            }
        }
        return false;
    }
    
    @Override
    protected boolean isValidReply(final String reply) {
        return reply.length() >= 6 && this.matchesReply(reply);
    }
    
    @Override
    protected final boolean matchesReply(final String reply) {
        // Both prefixes return true, so the reply is accepted either way. Only the 3B form counts
        // as an error and sets errorReceived.
        if (reply.startsWith("32" + this.expectedApplicationHex + this.expectedGroupHex)) {
            ++this.okCount;
            return true;
        }
        if (reply.startsWith("3B" + this.expectedApplicationHex + this.expectedGroupHex)) {
            ++this.errorCount;
            return this.errorReceived = true;
        }
        return false;
    }
    
    public final boolean setRegisterFlag(final CommandContext context, final int network, final int application, final int group, final boolean enabled) {
        // The read shares this command's session and the given context and fetches one register at
        // 62. Any exception or null data gives false with no write.
        final BlockReadCommand blockReadCommand = new BlockReadCommand();
        blockReadCommand.setSession(this.session);
        blockReadCommand.context = context;
        blockReadCommand.buildRead(network, 62, 1);
        try {
            blockReadCommand.execute();
        }
        catch (Exception ex) {
            return false;
        }
        final int[] data;
        if ((data = blockReadCommand.getData(62, 1)) == null) {
            return false;
        }
        // set or clear bit 3 of register 62 and write it back only if it changed
        int flags = data[0];
        if (enabled) {
            flags |= 0x8;
        }
        else {
            flags &= 0xFFFFFFF7;
        }
        final int newFlags = flags & 0xFF;
        // Example: a read of 0x03 with enabled true gives 0x0B, which differs, so it is written as
        // application 62, group 62, value 0x0B. A read of 0x0B gives no write.
        if (data[0] != newFlags) {
            this.buildSingleCommand(network, 62, 62, newFlags);
            try {
                this.execute();
            }
            catch (CBusCommandException ex2) {
                return false;
            }
            return this.succeeded() && !this.hasFailed();
        }
        // When no write was needed the successful read alone decides the result, since this
        // command was never executed.
        return true;
    }
    
    public final int getErrorCount() {
        return this.errorCount;
    }
    
    public final int getOkCount() {
        return this.okCount;
    }
}
