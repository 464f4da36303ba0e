package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.sys.SysEvent;

/**
 * Stores values to a page. Before the store it always sends a PageCommand that selects the group
 * and application, so the page selection and the store are sent as one sequence.
 */
public final class PageStoreCommand extends LevelRequest {
    private int applicationId;
    private int index;
    public PageStoreCommand() {
        this.applicationId = 0;
        this.lock = null;
    }
    
    /**
     * The page command is sent before the store in both paths. With a lock, both happen while the
     * lock is held, so no other holder of the lock can send between them.
     */
    public final void awaitAtomic() {
        if (this.lock == null) {
            this.sendPageCommand();
            this.sendAndAwait();
            return;
        }
        SysEvent.debug("Waiting for atomic operations to be started: PAGE + STORE");
        synchronized (this.lock) {
            SysEvent.debug("Started the atomic operations: PAGE + STORE");
            this.sendPageCommand();
            this.sendAndAwait();
        }
        SysEvent.debug("Finished the atomic operations: PAGE + STORE");
    }
    
	/**
	 * The second argument packs the application into its high byte and the value passed on into
	 * its low byte. For example, 0x0312 gives application 3 and passes on 0x12.
	 */
	public final void buildSingleCommand(final int network, final int address, final int application, final int level) {
		resetState();
		this.index = network;
		this.applicationId = address >>> 8;
		super.buildLevel(network, address & 0xFF, application, level);
	}

	public final void buildMultiCommand(final int network, final int address, final int application,
			final int[] levels, final int length) {
		resetState();
		this.index = network;
		this.applicationId = address >>> 8;
		super.buildMultiLevel(network, address & 0xFF, application, levels, length);
	}
    
    private void sendPageCommand() {
        try {
            final PageSelectCommand pageCommand = new PageSelectCommand();
            pageCommand.bind(getSession(), this.network);
            pageCommand.setConnection(this.connection);
            // hexNetwork is parsed as hexadecimal into the unit address for the page command.
            pageCommand.selectPage(Integer.parseInt(this.hexNetwork, 16), this.applicationId);
            pageCommand.send();
            pageCommand.awaitCompletion();
            // Fails with code 408 when the unit did not answer the page selection.
            if (!pageCommand.isCompleted()) {
                throw new CBusCommandException(827, "no response to page command", 408, "no response to page command");
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, including checked ones.
            throw sneakyThrow(thrown);
        }
    }
    /** Sends the store and waits for the unit's answer (or the retries to run out). */
    private void sendAndAwait() {
        try {
            send();
        } catch (CBusCommandException e) {
            throw sneakyThrow(e);
        }
        awaitCompletion();
    }

    public Object lock;
    public final void setLock(final Object lock) {
        this.lock = lock;
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
