/*
 * Handles the TRANSFORM PROJECT command. It refuses to run unless the project manager's current
 * repository is a FileRepository. It then reads an optional --test flag, the source project name,
 * and optional XSLT and output names from the tokenizer. The names become File objects and the
 * source name is normalized through MmiCommand, then ProjectTransformer does the work and writes
 * to the same response. Success and TransformException both end in a response, and runCommand
 * returns false on every path.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.transform.TransformException;

import java.io.File;
import java.util.StringTokenizer;

public final class TransformProjectCommand extends Command
{
    /**
     * Sets access level 4 and the help lines that document the argument order runCommand parses.
     */
    public TransformProjectCommand()
    {
        this.accessControl = new AccessLevel(4);
        this.setDescription("Transform a Project database using a transform (XSLT script)");
        this.setHelpText(
                new String[]
                        {
                                "Syntax:  TRANSFORM PROJECT [--test] <project-name> [<xslt-file-name> [<output-project-name>]]",
                                "Transform a project database",
                                " <project-name> is the xml file to be transformed (relative to C-Gate tag directory)",
                                " <xslt-file-name> is the xslt transform script (relative to C-Gate's transform directory)",
                                " <output-project-name> is the name of the resulting project (relative to C-Gate tag directory)"
                        });
    }

    /**
     * @see com.brinono.cgate.cmd.Command#runCommand(AccessContext, java.util.StringTokenizer, Response)
     */
    @Override
    protected final boolean runCommand(AccessContext context, StringTokenizer params, Response response)
    {
        final ProjectManager projectManager = ProjectManager.getInstance();
        final ProjectNode currentRepository = projectManager.currentRepository;
        // Only file-backed repositories are accepted; any other repository gets code 408 before a
        // single token is read.
        if (!(currentRepository instanceof FileRepository))
        {
            response.respond(408, "The current repository does not support this command.");
            return false;
        }

        if (!params.hasMoreTokens())
        {
            syntaxError(response, "missing project name");
            return false;
        }

        boolean testOnly = false;
        String sourceProjectName = null;

        // The first token is either the --test flag, matched without regard to case, or the
        // project name itself. With --test the next token must exist or a syntax error is
        // returned. For example, "--test site" gives testOnly true and source "site", while "site"
        // alone gives testOnly false.
        if (params.hasMoreTokens())
        {
            final String t = params.nextToken();
            if (t.equalsIgnoreCase("--test"))
            {
                testOnly = true;
                if (!params.hasMoreTokens())
                {
                    syntaxError(response, "missing project name");
                    return false;
                }
                sourceProjectName = params.nextToken();
            }
            else
            {
                sourceProjectName = t;
            }
        }

        // A missing XSLT or output token leaves the name null, so the matching File also stays
        // null when it reaches ProjectTransformer. Tokens after the output name are ignored.
        String xsltName = null;
        if (params.hasMoreTokens())
            xsltName = params.nextToken();

        String outputName = null;
        if (params.hasMoreTokens())
            outputName = params.nextToken();

        // Any exception while building the File objects is answered with code 408 and its message.
        File xsltFile = null;
        File xmlFile = null;
        try
        {
            if (xsltName != null && xsltName != "")
                xsltFile = new File(xsltName);

            if (outputName != null && outputName != "")
                xmlFile = new File(outputName);
        }
        catch (final Exception e)
        {
            response.respond(408, "Invalid transform inputs: " + e.getMessage());
            return false;
        }

        // Only the source name is normalized; the XSLT and output Files keep the names exactly as
        // typed.
        sourceProjectName =  MmiCommand.normalizeName(sourceProjectName);

        try
        {
            ProjectTransformer.transformProject(testOnly, sourceProjectName, xsltFile, xmlFile, response);
            // ok is sent only if transformProject returns without throwing; a TransformException
            // is reported with code 408 and its message instead.
            ok(response);
        }
        catch (TransformException e)
        {
            response.respond(408, "Transform failed: " + e.getMessage());
        }

        return false;
    }
}
