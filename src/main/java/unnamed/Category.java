package unnamed;

/**
 * Context shared by the bus commands that are issued for one logical job (a text command, a unit
 * sync, a programming step). The network code tags each queued command with it so replies and log
 * lines can be matched to the job ("cc007").
 */
public class Category {
    /**
     * Reference number to allow easy correlation between what we send and the responses received
     */
    public int commandId;

    /**
     * Ids start at 1 and rise by one per context for the life of the process.
     */
    private static int nextId = 1;

    /**
     * This is synchronized so that contexts created on different threads never get the same id.
     */
    private static synchronized int allocateId() {
        return nextId++;
    }

    /**
     * Text of the logical job. Several queued commands may share this context.
     */
    public String text;

    public Category(String text) {
        commandId = allocateId();
        this.text = text;
    }

    public final void setText(String commandText) {
        text = commandText;
    }

    /**
     * @return the label of this context, e.g. "cc007"
     */
    public final String getLabel() {
        // %03d only pads up to three digits, so ids from 1000 print in full, e.g. "cc1234".
        return "cc" + String.format("%03d", commandId);
    }

    @Override
    public String toString() {
        return getLabel() + " = " + text;
    }
}
