/*
 * Argument handler that reads a level, a time and a force flag in that order and sends a ramp to
 * the target scene group, wrapping sendRamp's result in a CommandResult.
 */
package unnamed;

import com.brinono.cgate.sys.expose.MethodParameterException;

import java.util.StringTokenizer;

final class RampCommandHandler extends ParameterHandler
{
    private SceneGroup target;
    
    RampCommandHandler(final SceneGroup target) {
        super();
        this.target = target;
    }
    
    @Override
    public final CommandResult parseArgs(final StringTokenizer stringTokenizer, final Address address) throws MethodParameterException {
        CBusConnection connection = null;
        // Without an address, a null connection is passed to sendRamp.
        if (address != null) {
            connection = address.getConnection();
        }
        try {
            final int nextLevel = AddressParser.nextLevel(stringTokenizer);
            final int nextTime = AddressParser.nextTime(stringTokenizer, true);
            final boolean force = AddressParser.nextIsForce(stringTokenizer);
            return new CommandResult(this.target.sendRamp(nextLevel, nextTime, force, connection));
        }
        catch (NumberFormatException ex) {
            // A number format error from any of the three reads becomes a
            // MethodParameterException.
            throw new MethodParameterException("Bad parameter to Ramp");
        }
    }
}
