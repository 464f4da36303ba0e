package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.transform.TransformException;

import java.util.StringTokenizer;

public final class XmlToSqlCommand extends Command {

    public XmlToSqlCommand() {
        this.accessControl = new AccessLevel(4);
        this.setDescription("Transform an XML Project file to a SQLite (DB) Project file");
        this.setHelpText(
            new String[] {
                "Syntax:  TRANSFORM XML_TO_SQL <source-name> [dest-name]",
                "Transform an XML Project file to a SQLite (.DB) Project file",
                " <source-name> is the xml file to be transformed (will look for .xml files in tag directory)",
                " [dest-name] is the name of the resulting file (will add .db automatically) [default=source]"
            });
    }

    /**
     * @see com.brinono.cgate.cmd.Command#runCommand(AccessContext,
     *      java.util.StringTokenizer, Response)
     */
    @Override
    protected final boolean runCommand(AccessContext context, StringTokenizer params, Response response) {
        if (params.countTokens() <= 0 || params.countTokens() > 2) {
            syntaxError(response);
            return false;
        }

        final String sourceToken = params.nextToken();
        final String dest_token = params.hasMoreTokens() ? params.nextToken() : sourceToken;
        try {
            SqlProjectConverter.xmlToSql(sourceToken, dest_token);
            ok(response);
        } catch (TransformException e) {
            response.respond(408, "Transform failed: " + e.getMessage());
        }

        return false;
    }
}
