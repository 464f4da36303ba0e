package unnamed;

import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cmd.Command$ArgException;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

import org.apache.commons.lang3.NotImplementedException;

/**
 * Base for commands whose extra arguments and payload subclasses must supply; both hooks throw
 * until overridden.
 */
public class ExtraArgsCommand extends DaliCommand {
    public void parseExtraArguments(StringTokenizer tokenizer, Response response) {
        throw new NotImplementedException("extra arguments are not parsed");
    }

    @Override
    public final void parseArguments(AccessContext context, StringTokenizer tokenizer, Response response) throws Command$ArgException {
        // Ensure there are at least 2 arguments in the input
        assertMinArgumentCount(tokenizer, response, 2);

        // Parse the addressing arguments
        parseAddressing(
                context,
                tokenizer,
                response
        );

        // Parse the command-specific arguments when enabled
        if (commandArgsEnabled.get()) {
            // The override must consume all its tokens, or noMoreArgs below rejects the leftover
            // input.
            parseExtraArguments(tokenizer, response);
        }

        // Ensure no extra arguments are present
        noMoreArgs(tokenizer, response);

    }

    @Override
    public final CbusDaliStatus executeCommand(AccessContext context, Response response) {
        // Execute the command and return the resulting status.
        return sendCommand(context, response);
    }

    @Override
    public byte[] buildPayload(CbusCALExtCommandType type) {
        throw new NotImplementedException("payload is not built");
    }
}
