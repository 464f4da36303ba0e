package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.sys.SysEvent;

/**
 * Stores values to a page. Before the store it always sends a PageCommand that selects the group
 * and application, so the page selection and the store are sent as one sequence.
 */
public final class PageStoreCommand extends BusCommand {
    private int applicationId;
    public PageStoreCommand() {
        this.applicationId = 0;
        this.lock = null;
    }
    
    /**
     * The page command is sent before super.awaitAtomic in both paths. With a lock, both happen
     * while the lock is held, so no other holder of the lock can send between them.
     */
    @Override
    public final void awaitAtomic() {
        if (this.lock == null) {
            this.sendPageCommand();
            super.awaitAtomic();
            return;
        }
        SysEvent.debug("Waiting for atomic operations to be started: PAGE + STORE");
        synchronized (this.lock) {
            SysEvent.debug("Started the atomic operations: PAGE + STORE");
            this.sendPageCommand();
            super.awaitAtomic();
        }
        SysEvent.debug("Finished the atomic operations: PAGE + STORE");
    }
    
	/**
	 * The second argument packs the application into its high byte and the value passed on into
	 * its low byte. For example, 0x0312 gives application 3 and passes on 0x12.
	 */
	@Override
	public final void buildSingleCommand(final int n, final int n2, final int n3, final int n4) {
		reset();
		this.index = n;
		this.applicationId = n2 >>> 8;
		super.buildSingleCommand(n, n2 & 0xFF, n3, n4);
	}

	@Override
	public final void buildMultiCommand(final int n, final int n2, final int n3,
			final int[] array, final int n4) {
		reset();
		this.index = n;
		this.applicationId = n2 >>> 8;
		super.buildMultiCommand(n, n2 & 0xFF, n3, array, n4);
	}
    
    private void sendPageCommand() {
        try {
            final PageCommand pageCommand = new PageCommand();
            pageCommand.context = this.context;
            pageCommand.setCtor(this.ctor);
            // networkHex is parsed as hexadecimal into the group number for the page command.
            pageCommand.configure(Integer.parseInt(this.networkHex, 16), this.applicationId);
            pageCommand.start();
            // Fails with code 408 whenever isTimedOut returns false after start.
            if (!pageCommand.isTimedOut()) {
                throw new CBusCommandException(827, "no response to page command", 408, "no response to page command");
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, including checked ones.
            throw sneakyThrow(thrown);
        }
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
