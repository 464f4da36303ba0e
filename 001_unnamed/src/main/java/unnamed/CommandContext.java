package unnamed;

import com.brinono.cgate.sys.SysEvent;

/**
 * Context shared by the commands that are issued for one text command.
 */
public final class CommandContext {
    /**
     * Reference number to allow easy correlation between what we send and the responses received
     */
    public int commandId;
    /**
     * Ids start at 1 and rise by one per context for the life of the process; nothing ever resets
     * them.
     */
    private static int nextId = 1;

    /**
     * Not synchronized, so two contexts built at once on different threads can get the same id.
     */
    private static int allocateId() {
        int allocatedId = nextId;
        nextId++;
        return allocatedId;
    }

    /**
     * Text of the logical command. Several queued commands may share this context.
     */
    public String text;

    /**
     * The number of times this command has been sent or resent.
     */
    public int sendCount = 0;

    public CommandContext(String text) {
        commandId = allocateId();
        this.text = text;

        // Logged before registering, so the log line appears even if adding to the registry fails.
        SysEvent.log(SysEvent.COMMAND_LEVEL, SysEvent.COMMAND_EVENT, null, "New Command Context: " + this.getLabel() + " = " + text);

        CommandContextRegistry cc = CommandContextRegistry.getInstance();
        cc.contexts.add(this);
    }

    public final int getCommandId() {
        return commandId;
    }

    public final void setText(String commandText) {
        text = commandText;
    }

    public final String getText() {
        return text;
    }

    /**
     * @return the label of this context, e.g. "cc007"
     */
    public final String getLabel() {
        // Pads to at least three digits: id 7 gives "cc007", id 1234 gives "cc1234".
        return "cc" + String.format("%03d", commandId);
    }

    public final int getSendCount() {
        return sendCount;
    }

    /**
     * Counts one more send of this command.
     */
    public final void incrementSendCount() {
    	sendCount++;
    }

}
