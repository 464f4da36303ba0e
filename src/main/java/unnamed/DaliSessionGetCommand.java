/*
 * Evaluates a JXPath expression against a session through a function-enabled context, and
 * serialises the matched node to JSON with the shared mapper. Success writes two 120 lines: the
 * resolved path, then the JSON. A null pointer gives 502, a JXPath error gives 501 and a
 * serialisation error gives 507, each returning FAIL_CATASTROPHE.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cbus.dali.session.DaliSessionXFunctions;
import com.brinono.cgate.cmd.Command.ArgException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectWriter;

import java.util.StringTokenizer;

import org.apache.commons.jxpath.JXPathContext;
import org.apache.commons.jxpath.JXPathException;
import org.apache.commons.jxpath.Pointer;

public final class DaliSessionGetCommand extends DaliSessionCommand {

    private String modelPath = null;

    public DaliSessionGetCommand() {
        this.accessControl = new AccessLevel(1+4);
        this.setDescription ( "Get PARAMS from DALI session" );
        this.setHelpText( new String[] {
                "dali session get <session-name> <model-path>",
                "Get PARAMs from DALI session for model-path specified.",
                "",
                "<session-name> any name that is currently active. no spaces allowed",
                "<model-path> usually the /oids[@name='session-OID']/sub-model OR /path/to/model[0]",
                "             beware it expects cgate style enquoted string",
        });
    }

    @Override public final void parseArgs( CommandContext context, StringTokenizer args, CommandSession response ) throws ArgException {
        // Needs the session name plus at least one token of path.
        this.assertMinArgumentCount(args, response, 2);

        // <session-name>
        this.resolveSession(nextArg(args), response);

        // <model-path>
        this.modelPath = this.remainingArgsAsDequotedString(args, response, "<model-path>", true);
    }

    @Override
    public final CbusDaliStatus execute(CommandContext context, CommandSession out) {
        // now we execute the jxpath query
        JXPathContext ctx = DaliSessionXFunctions.newFunctionContext(this.session);

        Pointer pointer;
        Object node;
        try {
            pointer = ctx.getPointer(this.modelPath);
            // A null pointer is answered with 502 before getNode could be called on it.
            if (pointer == null) {
                out.setPendingResponse(502, "jxpath not found");
                return CbusDaliStatus.FAIL_CATASTROPHE;
            }

            node = pointer.getNode();
        } catch (JXPathException e) {
            out.setPendingResponse(501, "jxpath exception: " + e.getMessage());
            return CbusDaliStatus.FAIL_CATASTROPHE;
        }

        // we attempt to serialise to json.
        String json_out;
        try {
            ObjectWriter objectWriter = JsonMapperSingleton.getInstance().mapper.writer();
            // Whatever node the path reaches goes to the mapper, and a type Jackson cannot
            // serialise surfaces as JsonProcessingException.
            json_out = objectWriter.writeValueAsString(node);

        } catch (JsonProcessingException e) {
            out.setPendingResponse(507, "json exception: " + e.getMessage());
            return CbusDaliStatus.FAIL_CATASTROPHE;
        }

        // asPath reports the path of the match as JXPath renders it, which can differ from the
        // query text.
        out.setPendingResponse(120, pointer.asPath());
        out.setPendingResponse(120, json_out);

        ok(out);
        return CbusDaliStatus.SUCCESS;
    }
}
