/*
 * Sets a named configuration option from a command line: the first token is the option, the rest
 * of the line its value. The option must exist in the global configuration and must not be
 * deprecated or obsolete. The value is then applied through setValueOrStore, with the current
 * project's settings when that project can be found.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.config.ConfigException;
import com.brinono.cgate.project.Project;
import com.brinono.cgate.project.ProjectException;

import java.util.StringTokenizer;

public final class SetOptionCommand extends Command {

    public SetOptionCommand() {
        // Level 4 access is required.
        this.accessControl = new AccessLevel(4);
    }

    @Override
    protected final boolean execute(CommandContext context, StringTokenizer tokens, CommandSession session) {
        if (tokens.hasMoreTokens()) {
            String s = tokens.nextToken();
            String v = this.getRestOfLine(tokens);
            String network = context.getProjectName();
            Project project;
            ConfigParameters configParameters;
            try {
                // A failed project lookup is treated as no project, so the value is passed on with
                // null settings instead of failing the command.
                project = (Project) ProjectManager.getProject(network);
            } catch (ProjectException e) {
                project = null;
            }
            if (project != null) {
                configParameters = project.settings;
            } else {
                configParameters = null;
            }
            ConfigParameter configParameter;
            try {
                // requireParameter throws for an unknown name, which becomes the 408 below; a
                // known but deprecated or obsolete option is refused.
                configParameter = GlobalConfig.instance.requireParameter(s);
                if (configParameter.isDeprecatedOrObsolete()) {
                    session.setPendingResponse(408, "Can't set an obsolete option.");
                    return false;
                }
            } catch (ConfigException e) {
                session.setPendingResponse(408, "config parameter not found");
                return false;
            }
            try {
                // A ConfigException here is returned to the caller with its own message.
                GlobalConfig.instance.setValueOrStore(s, v, configParameters);
                this.reportSuccess(session);
            } catch (ConfigException e) {
                session.setPendingResponse(408, e.getMessage());
            }
        } else {
            this.reportError(session);
        }
        return false;
    }

}
