/*
 * Parameter handler for a scene group: parsing any arguments, even none, sets the group's
 * protectedProperty flag to enabled and reports success.
 */
package unnamed;

import java.util.StringTokenizer;

//*******************************************************************
// ConfigFlagHandler
//*******************************************************************

final class ConfigFlagHandler extends ParameterHandler
{
    private SceneGroup sceneGroup = null;

    ConfigFlagHandler (final SceneGroup sceneGroup)
    {
        this.sceneGroup = sceneGroup;
    }

    @Override
    public final CommandResult parseArgs (final StringTokenizer params, final Address address)
    {
        // Tokens and address are not read, so repeated calls just leave the flag true.
        this.sceneGroup.protectedProperty.enabled = true;
        return new CommandResult (true);
    }
}
