package unnamed;

import com.brinono.cgate.sys.expose.ParameterOperationFailedException;

/**
 * Handler of an exposed attribute: initialize() runs before the attribute is read (it fills the
 * value from its owner), shutdown() after it is written (it applies the new value). A task that
 * only refreshes a value may put that work in run(), which initialize() calls by default.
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
    public void initialize() throws ParameterOperationFailedException {
        run();
    }
}
