/*
 * Handles TRANSFORM XML_TO_SQL by passing a source name and a destination name to
 * SqlProjectConverter.copyWithUpgrade. It answers success, or code 408 with the TransformException
 * message, and always returns false.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.transform.TransformException;

import java.util.StringTokenizer;

public final class XmlToSqlCommand extends Command {

    public XmlToSqlCommand() {
        this.accessControl = new AccessLevel(4);
        this.name = "Transform an XML Project file to a SQLite (DB) Project file";
        this.setHelpText(
            new String[] {
                "Syntax:  TRANSFORM XML_TO_SQL <source-name> [dest-name]",
                "Transform an XML Project file to a SQLite (.DB) Project file",
                " <source-name> is the xml file to be transformed (will look for .xml files in tag directory)",
                " [dest-name] is the name of the resulting file (will add .db automatically) [default=source]"
            });
    }

    /**
     * @see com.brinono.cgate.cmd.Command#runCommand(CommandContext,
     *      java.util.StringTokenizer, CommandSession)
     */
    @Override
    protected final boolean execute(CommandContext context, StringTokenizer params, CommandSession response) {
        // One or two tokens are accepted; zero, or three and more, are reported as errors before
        // anything is read.
        if (params.countTokens() <= 0 || params.countTokens() > 2) {
            reportError(response);
            return false;
        }

        final String sourceToken = params.nextToken();
        // The destination defaults to the source name, so "site" alone converts site into site,
        // while "site copy" converts site into copy.
        final String dest_token = params.hasMoreTokens() ? params.nextToken() : sourceToken;
        try {
            SqlProjectConverter.copyWithUpgrade(sourceToken, dest_token);
            reportSuccess(response);
        } catch (TransformException e) {
            response.setPendingResponse(408, "Transform failed: " + e.getMessage());
        }

        return false;
    }
}
