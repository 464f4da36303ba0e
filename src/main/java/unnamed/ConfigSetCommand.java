/*
 * Sets one named config parameter on a target chosen by the first token. "project" picks the
 * current project and "global" the global config. Any other token, or a project that fails to
 * load, is resolved as an address that must name exactly one object with config parameters. The
 * parameter name is checked against the global config's known parameters, and only then is the
 * value, taken from the rest of the line, applied. Each failure queues an error response, and
 * every path returns false.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.config.ConfigException;
import com.brinono.cgate.project.ProjectException;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.DoesNotExistException;

import java.util.StringTokenizer;

/**
Setting a config parameter value.
**/
public final class ConfigSetCommand extends Command
{
    public ConfigSetCommand()
    {
        // Sets the inherited access requirement for this command to level 4.
        accessControl = new AccessLevel(4);
    }

    @Override
    protected final boolean execute(CommandContext commandContext, StringTokenizer parameters, CommandSession commandSession)
    {
        if(!parameters.hasMoreTokens())
        {
            reportMissingParam(commandSession,"<object>");
            return false;
        }

        String objectStr = parameters.nextToken();
        if(!parameters.hasMoreTokens())
        {
            reportMissingParam(commandSession,"<config-parameter>");
            return false;
        }

        String name = parameters.nextToken();
        // The value is everything after the parameter name, so it may hold several words rather
        // than a single token.
        String value = getRestOfLine(parameters);

        ConfigAccess config;

        if (objectStr.equals("project")) {
            config = null;
            String projectName = commandContext.getProjectName();

            // If the project can't be loaded, config stays null, and "project" is then resolved as
            // an address like any other object token.
            try {
                config = ProjectManager.getProject(projectName);
            } catch (ProjectException e) {
                // Falls through to normal address processing
            }
        } else if (objectStr.equals("global")) {
            config = GlobalConfig.instance;
        } else {
            config = null;
        }

        if (config == null) {
            AddressSet addressSet;

            try
            {
                addressSet = AddressParser.resolveAddresses(commandContext.getProjectName(),objectStr,false,null);
            }
            catch(AddressSyntaxException ex)
            {
                commandSession.setPendingResponse(400, ex.getMessage());
                return false;
            }
            catch(DoesNotExistException ex)
            {
                commandSession.setPendingResponse(401, objectStr + " (" + ex.getMessage() + ")");
                return false;
            }
            catch(AddressParseException ex)
            {
                commandSession.setPendingResponse(401, objectStr + " (" + ex.getMessage() + ")");
                return false;
            }

            // The address must resolve to exactly one item. Zero items or several both give a 440
            // response, and so does one item that isn't a ConfigAccess.
            if(addressSet.items.size() == 0)
            {
                commandSession.setPendingResponse(440, "No object specified.");
                return false;
            }
            else if(addressSet.items.size() > 1)
            {
                commandSession.setPendingResponse(440, "Too many objects specified.");
                return false;
            }
            else
            {
                Object element = addressSet.items.elements().nextElement();
                if (element instanceof ConfigAccess)
                    config = (ConfigAccess) element;
                else
                {
                    commandSession.setPendingResponse(440, "Not an object with config parameters.");
                    return false;
                }
            }
        }

        // check that the parameter can be set
        try
        {
            // The name is always checked against the global parameter table, even when the target
            // is a project or an addressed object. Deprecated or obsolete parameters are rejected
            // before any value is written.
            ConfigParameter param = GlobalConfig.instance.requireParameter(name);
            if(param.isDeprecatedOrObsolete())
            {
                commandSession.setPendingResponse(408, "Can't set an obsolete option.");
                return false;
            }
        }
        catch(ConfigException ex)
        {
            commandSession.setPendingResponse(408, "config parameter not found");
            return false;
        }

        try
        {
            // Success is reported only if setParameter returns without a ConfigException.
            // Otherwise the exception's message becomes the 408 response text.
            config.setParameter(name,value);
            reportSuccess(commandSession);
        }
        catch(ConfigException ex)
        {
            commandSession.setPendingResponse(408, ex.getMessage());
        }
        return false;
    }
}
