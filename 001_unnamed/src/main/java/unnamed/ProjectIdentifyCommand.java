/*
 * Handles NET PROJECT_IDENTIFY. It takes exactly one interface argument and hands it to a new
 * ProjectIdentifier, which writes its results to the response. A TopologyException becomes a 408
 * reply carrying its message, and runCommand returns false on every path.
 */
package unnamed;

import com.brinono.cgate.cbus.topology.TopologyException;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

public final class ProjectIdentifyCommand extends Command
{
    public ProjectIdentifyCommand() {
        super();
        this.accessControl = new AccessLevel(4);
        this.setDescription("Identify the project present on this interface");
        this.setHelpText(new String[] { "syntax: NET PROJECT_IDENTIFY <interface>", "Identify the project present on this interface", " <interface> is the address of the interface to use, in the form type@address" });
    }
    
    @Override
    protected final boolean runCommand(final AccessContext accessContext, final StringTokenizer stringTokenizer, final Response response) {
        // identify takes an array of interface strings, so the single argument is wrapped in a
        // one-element array.
        final String[] array = new String[1];
        try {
            array[0] = this.argAsString(this.nextArg(stringTokenizer), response, "<interface>");
            this.noMoreArgs(stringTokenizer, response);
        }
        catch (ArgException ex) {
            return false;
        }
        // A fresh identifier is made per call, so no identifier state carries over between
        // commands.
        final ProjectIdentifier projectIdentifier = new ProjectIdentifier();
        try {
            projectIdentifier.identify(array, response, true);
        }
        catch (TopologyException ex2) {
            response.respond(408, ex2.getMessage());
        }
        return false;
    }
}
