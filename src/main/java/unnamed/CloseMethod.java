package unnamed;

import com.brinono.cgate.cbus.core.CBusNetworkException;
import com.brinono.cgate.sys.expose.MethodException;

import java.util.StringTokenizer;

/**
 * Close method of a network: closes the interface now.
 */
final class CloseMethod extends ParameterHandler {
    private NetworkNode owner;

    CloseMethod(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final CommandResult parseArgs(StringTokenizer args, Address address) throws MethodException {
        try {
            // The address from the method call is passed straight to closeNetwork.
            owner.closeNetwork(address);
        } catch (CBusNetworkException e) {
            // Only the message of the network error is carried into the MethodException.
            throw new MethodException(e.getMessage());
        }
        return new CommandResult(true);
    }
}
