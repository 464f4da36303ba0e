package unnamed;

import com.brinono.cgate.sys.expose.MethodException;

import java.util.StringTokenizer;

/**
 * AllOn method of a network: turns on the unprotected groups of the default application.
 */
final class AllOnMethod extends ParameterHandler {
    private NetworkNode owner;

    AllOnMethod(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final CommandResult parseArgs(StringTokenizer args, Address address) throws MethodException {
        // The arguments are not read; true selects on. Success is returned whenever setState
        // returns normally.
        owner.setState(true, address);
        return new CommandResult(true);
    }
}
