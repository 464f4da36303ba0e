package unnamed;

import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.ParameterException;
import com.brinono.cgate.sys.expose.ParameterOperationFailedException;

import java.util.StringTokenizer;

/**
 * Default handler with no setup or teardown. parseArgs consumes nothing.
 */
public class ParameterHandler {
    public ParameterHandler() {}

    public void initialize() throws ParameterOperationFailedException {}

    public void shutdown() throws ParameterException {}

    /**
     * Always reports that not all arguments were consumed.
     */
    public CommandResult parseArgs(StringTokenizer argsQueue, Address address) throws MethodException {
        boolean consumedAll = false;
        return new CommandResult(consumedAll);
    }

}
