package unnamed;

import java.util.StringTokenizer;

//*******************************************************************
// ConfigFlagHandler
//*******************************************************************

final class ConfigFlagHandler extends ParameterHandler
{
    private SceneGroup context = null;

    ConfigFlagHandler (final SceneGroup c)
    {
        this.context = c;
    }

    @Override
    public final CommandResult parseArgs (final StringTokenizer params, final Address obj)
    {
        this.context.protectedProperty.enabled = true;
        return new CommandResult (true);
    }
}
