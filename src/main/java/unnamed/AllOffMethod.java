package unnamed;

import com.brinono.cgate.sys.expose.MethodException;

import java.util.StringTokenizer;

/**
 * AllOff method of a network: turns off the unprotected groups of the default application.
 */
final class AllOffMethod extends ParameterHandler {
    private NetworkNode owner;

    AllOffMethod(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final CommandResult parseArgs(StringTokenizer args, Address address) throws MethodException {
        // The arguments are not read; false selects off. Success is returned whenever setState
        // returns normally.
        owner.setState(false, address);
        return new CommandResult(true);
    }
}
