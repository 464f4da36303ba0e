package unnamed;

import com.brinono.cgate.sys.expose.ParameterOperationFailedException;

/**
 * Handler of an exposed attribute: refreshValue() runs before the attribute is read (it fills the
 * value from its owner), commitValue() after it is written (it applies the new value). A task that
 * only refreshes a value may put that work in run(), which refreshValue() calls by default.
 */
public abstract class Task extends ParameterHandler {

    public Task() {
        super();
    }

    /**
     * Refreshes the attribute's value; does nothing unless a subclass says otherwise.
     */
    public void run() {}

    @Override
    public void refreshValue() throws ParameterOperationFailedException {
        // A subclass that overrides refreshValue() without calling super no longer has run()
        // called on reads.
        run();
    }
}
