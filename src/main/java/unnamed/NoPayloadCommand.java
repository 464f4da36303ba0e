package unnamed;

import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cmd.Command;

import java.util.StringTokenizer;

/**
 * Base for commands that take only addressing arguments and send no payload.
 */
public abstract class NoPayloadCommand extends DaliCommand {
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

        // Ensure there are no remaining arguments in the input stream
        noMoreArgs(tokenizer, response);
    }

    @Override
    public final CbusDaliStatus executeCommand(CommandContext context, CommandSession response) {
        // Execute the command and return the resulting status.
        return sendCommand(context, response);
    }

    @Override
    protected final byte[] buildPayload(CbusCALExtCommandType type) {
        // Always empty, regardless of command type.
        return new byte[0];
    }
}
