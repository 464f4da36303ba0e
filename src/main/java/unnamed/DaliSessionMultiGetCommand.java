/*
 * Console command that evaluates a JXPath expression against a DALI session and sends each matched
 * node back as a JSON response line. parseArgs resolves the session and stores the model path, so
 * execute depends on it having run first. Each match queues a 120 line. A failure at any stage
 * queues a 50x response and returns FAIL_CATASTROPHE, and lines already queued for earlier matches
 * stay queued.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cbus.dali.session.DaliSessionXFunctions;
import com.brinono.cgate.cmd.Command;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.Iterator;
import java.util.StringTokenizer;

import org.apache.commons.jxpath.JXPathContext;
import org.apache.commons.jxpath.JXPathException;
import org.apache.commons.jxpath.Pointer;

public final class DaliSessionMultiGetCommand
    extends DaliSessionCommand
{
    /**
     * Stays null until parseArgs sets it from the command line.
     */
    private String modelPath;

    public DaliSessionMultiGetCommand()
    {
        super();
        modelPath = null;

        accessControl = new AccessLevel(5);

        setDescription("MultiGet PARAMS from DALI session");
        setHelpText(new String[] {
            "dali session multiget <session-name> <model-path>",
            "MultiGet PARAMs from DALI session for model-path specified.",
            "",
            "<session-name> any name that is currently active. no spaces allowed",
            "<model-path> usually the (iterable) /oids[@name='session-OID']/sub-model OR /path/to/model[0]",
            "             beware it expects cgate style enquoted string"
        });
    }

    @Override
    public final void parseArgs(final CommandContext ac, final StringTokenizer args, final CommandSession r)
        throws Command.ArgException
    {
        // Needs at least a session name and the first token of the model path.
        assertMinArgumentCount(args, r, 2);
        resolveSession(nextArg(args), r);
        // Takes every token left on the line as the path and strips its quoting.
        modelPath = remainingArgsAsDequotedString(args, r, "<model-path>", true);
    }

    @Override
    public final CbusDaliStatus execute(final CommandContext ac, final CommandSession r)
    {
        JXPathContext jxpEngine = DaliSessionXFunctions.newFunctionContext(session);
        Iterator<?> valueIt;

        try
        {
            // Bad path syntax throws JXPathException and is reported as 501.
            valueIt = jxpEngine.iteratePointers(modelPath);
            if (valueIt == null)
            {
                r.setPendingResponse(502, "jxpath not found");
                return CbusDaliStatus.FAIL_CATASTROPHE;
            }
        }
        catch (JXPathException ex)
        {
            r.setPendingResponse(501, "jxpath exception: " + ex.getMessage());
            return CbusDaliStatus.FAIL_CATASTROPHE;
        }

        // A path that matches nothing queues no 120 lines and still ends in success.
        while (valueIt.hasNext())
        {
            Object valueObj = valueIt.next();
            if (!(valueObj instanceof Pointer))
            {
                r.setPendingResponse(502, "jxpath iterator not found");
                return CbusDaliStatus.FAIL_CATASTROPHE;
            }

            Pointer pointer = (Pointer) valueObj;
            Object node = pointer.getNode();

            // each matched node is sent back as one JSON line
            String jsonSerialized;
            try
            {
                jsonSerialized = JsonMapperSingleton.getInstance().mapper.writer().writeValueAsString(node);
            }
            catch (JsonProcessingException ex)
            {
                // A node the mapper cannot serialise stops the loop.
                r.setPendingResponse(507, "json exception: " + ex.getMessage());
                return CbusDaliStatus.FAIL_CATASTROPHE;
            }

            r.setPendingResponse(120, jsonSerialized);
        }

        // Runs only after every match has been serialised.
        ok(r);
        return CbusDaliStatus.SUCCESS;
    }
}
