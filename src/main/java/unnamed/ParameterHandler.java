package unnamed;

import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.ParameterException;
import com.brinono.cgate.sys.expose.ParameterOperationFailedException;

import java.util.StringTokenizer;

/**
 * Default handler with no refresh before a read or commit after a write. parseArgs consumes nothing.
 */
public class ParameterHandler {
    public ParameterHandler() {}

    public void refreshValue() throws ParameterOperationFailedException {}

    public void commitValue() throws ParameterException {}

    /**
     * Always reports that not all arguments were consumed.
     */
    public CommandResult parseArgs(StringTokenizer argsQueue, Address address) throws MethodException {
        boolean consumedAll = false;
        return new CommandResult(consumedAll);
    }

}
