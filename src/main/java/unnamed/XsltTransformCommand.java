/*
 * Handles TRANSFORM FILE. It takes the source, stylesheet and result names in that order and
 * checks the source and result names through SafeFile. It then hands all three names to an
 * XsltTransformer. A failed check gets the generic error report, while a TransformException gets
 * code 408 with its message.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.file.ControlledFileException;
import com.brinono.cgate.transform.TransformException;

import java.util.StringTokenizer;

public final class XsltTransformCommand extends Command
{

    public XsltTransformCommand()
    {
        this.accessControl = new AccessLevel(4);
        this.name = "Transform an XML file using an XSLT script";
        this.setHelpText(
            new String[]
            {
                "Syntax:  TRANSFORM FILE <source-file-name> <xslt-file-name> <result-file-name>",
                "Transform an XML file using an XSLT script",
                " <source-file-name> is the xml file to be transformed (relative to C-Gate base directory)",
                " <xslt-file-name> is the xslt transform script",
                " <result-file-name> is the name of the resulting file (relative to C-Gate base directory)"
            });
    }

    /**
     * @see com.brinono.cgate.cmd.Command#runCommand(CommandContext, java.util.StringTokenizer, CommandSession)
     */
    @Override
    protected final boolean execute(CommandContext context, StringTokenizer params, CommandSession response)
    {
        // At least three tokens are required; any beyond the third are ignored.
        if (params.countTokens() < 3)
        {
            reportError(response);
            return false;
        }

        final String sourceFileName = params.nextToken();
        final String transformFileName = params.nextToken();
        final String resultFileName = params.nextToken();
        // Only the source and result names go through SafeFile; the stylesheet name is passed on
        // as given, and the SafeFile objects are built just for their checks.
        try
        {
            // the same path rules as the other file commands: relative, no "..", ':' or '~'
            new SafeFile(sourceFileName);
            new SafeFile(resultFileName);
        }
        catch (ControlledFileException e)
        {
            reportError(response);
            return false;
        }

        XsltTransformer t = new XsltTransformer();
        try
        {
            t.transform(sourceFileName, transformFileName, resultFileName);
            // reportSuccess is sent only when the transform returns without throwing; execute
            // returns false on every path.
            reportSuccess(response);
        }
        catch (TransformException e)
        {
            response.setPendingResponse(408, "Transform failed: " + e.getMessage());
        }

        return false;

    }

}
