/*
 * Parameter handler that ignores its arguments and address, clears the enabled flag on the target
 * group's protected property and reports success.
 */
package unnamed;

import java.util.StringTokenizer;

final class DisableOpHandler extends ParameterHandler
{
    private SceneGroup target;
    
    DisableOpHandler(final SceneGroup target) {
        super();
        this.target = target;
    }
    
    @Override
    public final CommandResult parseArgs(final StringTokenizer stringTokenizer, final Address address) {
        this.target.protectedProperty.enabled = false;
        return new CommandResult(true);
    }
}
