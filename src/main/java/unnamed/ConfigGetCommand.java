/*
 * Answers a configuration query for one named parameter, or for every global parameter name when
 * given "*". Each parameter is printed as a block of 304 lines with its name, current value,
 * description, default, scope and when it takes effect. The value comes from the session's project
 * when that project loads, and otherwise from the global configuration lookup.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.config.ConfigException;
import com.brinono.cgate.project.Project;
import com.brinono.cgate.project.ProjectException;

import java.util.Iterator;
import java.util.StringTokenizer;

public final class ConfigGetCommand extends Command {

    public ConfigGetCommand() {
        super();

        accessControl = new AccessLevel(3);

    }

    @Override
    protected final boolean execute(CommandContext context, StringTokenizer args, CommandSession session) {
        final String projectName;
        Project project;
        String paramName;
        Iterator paramNames;
        // With no parameter name, the generic error reply is sent and nothing else is printed.
        if (!args.hasMoreTokens()) {
            reportError(session);
            return (false);
        }
        paramName = args.nextToken();
        projectName = context.getProjectName();
        try {
            project = ProjectManager.getProject(projectName);
        } catch (ProjectException e) {
            project = null;
        }
        if (paramName.equals("*")) {
            // Deprecated and obsolete names are still walked here, and printParam answers each of
            // them with a 408 line.
            for (paramNames = GlobalConfig.instance.parameterNames(); paramNames.hasNext();) {
                String name;
                name = (String) paramNames.next();
                printParam(name, project, session);
            }
        } else {
            printParam(paramName, project, session);
        }
        return (false);

    }

    /**
     * Unknown names stop early with a single 408. Known names pass through requireParameter, which
     * supplies the metadata for the reply.
     */
    private static void printParam(String paramName, Project project, CommandSession session) {
        String value;
        ConfigParameter parameter = null;

        if (project == null) {
            if (!GlobalConfig.instance.hasParameter(paramName)) {
                session.setPendingResponse(408, "config parameter not found");
                return;
            }
            value = CbusMemoryRequest.getConfigValue(paramName, null);
            if (value == null) {
                value = "";
            }
        } else {
            if (!GlobalConfig.instance.hasParameter(paramName)) {
                session.setPendingResponse(408, "config parameter not found");
                return;
            }
            parameter = project.getParameter(paramName);
            // With a project, the reported value is the defaultValue of the project's copy of the
            // parameter, and a null shows as an empty string.
            value = parameter.defaultValue;

            if (value == null) {
                value = "";
            }
        }
        parameter = null;
        try {
            parameter = GlobalConfig.instance.requireParameter(paramName);
        } catch (ConfigException e) {
            session.setPendingResponse(408, "config parameter not found");
        }
        if (parameter == null || parameter.isDeprecatedOrObsolete()) {
            session.setPendingResponse(408, "config parameter not found");
            return;
        }
        // The six 304 lines are queued in a fixed order: parameter, value, description,
        // defaultValue, scope, effective.
        session.setPendingResponse(304, ("parameter=" + parameter.name));
        session.setPendingResponse(304, ("value=" + value));
        session.setPendingResponse(304, ("description=" + parameter.description));
        String defaultText = parameter.value;
        if (defaultText == null) {
            defaultText = "";
        }
        session.setPendingResponse(304, ("defaultValue=" + defaultText));
        session.setPendingResponse(304, ("scope=" + parameter.getScopeName()));
        session.setPendingResponse(304, ("effective=" + parameter.getActionName()));
        return;

    }

}
