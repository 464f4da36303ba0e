package unnamed;

import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cmd.Command;

import java.util.StringTokenizer;

import org.apache.commons.lang3.NotImplementedException;

/**
 * Base for commands whose extra arguments and payload subclasses must supply; both hooks throw
 * until overridden.
 */
public class ExtraArgsCommand extends DaliCommand {
    public void parseExtraArguments(StringTokenizer tokenizer, CommandSession response) {
        throw new NotImplementedException("extra arguments are not parsed");
    }

    @Override
    public final void parseArguments(CommandContext context, StringTokenizer tokenizer, CommandSession response) throws Command.ArgException {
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
    public final CbusDaliStatus executeCommand(CommandContext context, CommandSession response) {
        // Execute the command and return the resulting status.
        return sendCommand(context, response);
    }

    @Override
    protected byte[] buildPayload(CbusCALExtCommandType type) {
        throw new NotImplementedException("payload is not built");
    }
}
