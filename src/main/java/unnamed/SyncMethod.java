package unnamed;

import com.brinono.cgate.sys.expose.MethodException;

import java.util.StringTokenizer;

/**
 * Sync method of a network: runs a full sync now.
 */
final class SyncMethod extends ParameterHandler {
    private NetworkNode owner;

    SyncMethod(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    /**
     * Any arguments are ignored; every call runs the sync with the fixed arguments false and 0.
     */
    @Override
    public final CommandResult parseArgs(StringTokenizer args, Address address) throws MethodException {
        return new CommandResult(owner.sync(address, false, 0));
    }
}
