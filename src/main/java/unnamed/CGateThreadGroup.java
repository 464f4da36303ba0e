package unnamed;

import com.brinono.cgate.sys.SysEvent;

/**
 * Root thread group of the server; an exception that ends one of its threads is logged as an
 * internal error event.
 */
public final class CGateThreadGroup extends ThreadGroup {
    public CGateThreadGroup(String name) {
        super(name);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // ThreadDeath is dropped without logging, as the default ThreadGroup handler also does.
        if (e instanceof ThreadDeath) {
            return;
        }
        SysEvent.logEvent(1, 900, null, "Thread " + t.getName() + " ended: " + e);
        // After logging, the normal handling still runs.
        super.uncaughtException(t, e);
    }
}
