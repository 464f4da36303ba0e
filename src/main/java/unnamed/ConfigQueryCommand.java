/*
 * Implements a command that reports configuration values as 303 responses, either for one named
 * parameter or, given "*", for every global parameter that passes its checks. execute reads the
 * name, resolves the session's project if it can, and hands each name to reportParameter.
 * reportParameter prefers the project's own parameter and otherwise falls back to
 * CbusMemoryRequest.getConfigValue. Unknown, deprecated or obsolete names produce a 408 response.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.config.ConfigException;
import com.brinono.cgate.project.Project;
import com.brinono.cgate.project.ProjectException;

import java.util.Iterator;
import java.util.StringTokenizer;

public final class ConfigQueryCommand extends Command {

	public ConfigQueryCommand()
	{
		super();
		// The access level 4 is passed to AccessLevel unchanged.
		accessControl = new AccessLevel(4);
	}

	@Override
	protected final boolean execute(CommandContext accessContext, StringTokenizer parameters, CommandSession response)
	{
		// Retrieve parameters
		if (!parameters.hasMoreTokens())
		{
			// With no name token, an error is reported and nothing is looked up.
			reportError(response);
			return false;
		}

		// Obtain parameters
		String name = parameters.nextToken();
		
		// Lookup the configuration parameter, within this context
		String directory = accessContext.getProjectName();
		Project project = null;
		// A ProjectException is ignored and leaves project null, so the query still answers, using
		// values that do not come from a project.
		try {
			project = ProjectManager.getProject(directory);
		}
		catch (ProjectException e) {}
		
		// Check to see if this is a wildcard
		if (name.equals("*"))
		{
			// In wildcard mode a name is reported only when needsUpdate is true and it is not
			// deprecated or obsolete; a ConfigException skips just that name, so the loop carries
			// on through the rest.
			Iterator paramNames = GlobalConfig.instance.parameterNames();
			if (paramNames != null)
			{
				while (paramNames.hasNext())
				{
					String paramName = (String)paramNames.next();
					try 
					{
						ConfigParameter param = GlobalConfig.instance.requireParameter(paramName);
						if (param.needsUpdate())
						{
							CbusMemoryRequest.getConfigValue(paramName, null);
							if (!param.isDeprecatedOrObsolete())
							{
								reportParameter(paramName, project, response);
							}
						}
					}
					catch (ConfigException e) {}
				}
			}
		}
		else
		{
			try 
			{
				ConfigParameter param = GlobalConfig.instance.requireParameter(name);
				if (param.isDeprecatedOrObsolete())
				{
					response.setPendingResponse(408, "config parameter not found");
					return false;
				}
			}
			catch (ConfigException e) 
			{
				response.setPendingResponse(408, "config parameter not found");
				return false;
			}
			reportParameter(name, project, response);
		}
		
		// execute returns false on every path, success included; the result travels in the pending
		// response instead.
		return false;
	}
	
	private static void reportParameter(String name, Project project, CommandSession response)
	{
		// Does the parameter exist?
		if (!GlobalConfig.instance.hasParameter(name))
		{
			response.setPendingResponse(408, "config parameter not found");
			return;
		}
		
		// Is there a project available?  If so, pick up the project configuration parameter;
		// If not, pick up a default parameter
		String value;
		if (project != null)
		{
			ConfigParameter param = project.getParameter(name);
			if (param == null)
			{
				value = CbusMemoryRequest.getConfigValue(name, null);
				if (value == null)
				{
					value = "";
				}
				response.setPendingResponse(303, name + "=" + value);
				return;
			}
			// When the project has the parameter, its defaultValue field is reported, and null
			// shows as an empty value, e.g. "name=".
			value = param.defaultValue;
			if (value == null)
			{
				value = "";
			}
		}
		else
		{
			value = CbusMemoryRequest.getConfigValue(name, null);
			if (value == null)
			{
				value = "";
			}
		}
		
		// Produce the output line
		response.setPendingResponse(303, name + "=" + value);
	}
}
