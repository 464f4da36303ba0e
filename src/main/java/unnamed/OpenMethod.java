package unnamed;

import com.brinono.cgate.cbus.core.CBusNetworkException;
import com.brinono.cgate.sys.expose.MethodException;

import java.util.StringTokenizer;

/**
 * Open method of a network: opens the interface now.
 */
final class OpenMethod extends ParameterHandler {
    private NetworkNode owner;

    OpenMethod(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final CommandResult parseArgs(StringTokenizer args, Address address) throws MethodException {
        // The tokenizer is never read, so any arguments are ignored.
        try {
            owner.openNetwork(address);
        } catch (CBusNetworkException e) {
            // Only the message is kept; the CBusNetworkException is not chained as the cause.
            throw new MethodException(e.getMessage());
        }
        return new CommandResult(true);
    }
}
