package unnamed;

import com.brinono.cgate.cbus.core.CBusNetworkException;
import com.brinono.cgate.sys.expose.MethodException;

import java.util.StringTokenizer;

/**
 * Unravel method of a network: detects and re-addresses duplicate units.
 */
final class UnravelMethod extends ParameterHandler {
    private NetworkNode owner;

    UnravelMethod(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final CommandResult parseArgs(StringTokenizer args, Address address) throws MethodException {
        try {
            // Always called with false. A network failure becomes a MethodException that keeps the
            // message but not the cause.
            owner.unravel(address, false);
        } catch (CBusNetworkException e) {
            throw new MethodException(e.getMessage());
        }
        // Reached only when unravel did not throw.
        return new CommandResult(true);
    }
}
