package unnamed;

import com.brinono.cgate.sys.expose.MethodException;

import java.util.StringTokenizer;

/**
 * AllRamp method of a network: ramps the unprotected groups of the default application.
 */
final class AllRampMethod extends ParameterHandler {
    private NetworkNode owner;

    AllRampMethod(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final CommandResult parseArgs(StringTokenizer args, Address address) throws MethodException {
        // All remaining tokens go to the ramp call. Success is returned whenever that call returns
        // normally.
        owner.rampDefaultApplication(args, address);
        return new CommandResult(true);
    }
}
