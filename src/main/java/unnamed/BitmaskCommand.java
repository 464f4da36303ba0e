package unnamed;

import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cmd.Command;

import java.util.StringTokenizer;

/**
 * Command sending one custom byte followed by a 64-bit mask as its payload.
 */
public class BitmaskCommand extends DaliCommand {
    public String bitmaskArgName = "<bitmask64>";
    public int customByte = -1;
    public static final int maxByteValue = 0xFF;
    public int byteMax = maxByteValue;
    public String customByteArgName = "<custom-byte>";
    // Not used
    private int reservedFlags = 0;
    // the bitmask payload associated with the command
    private byte[] payload;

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
            // Get the custom byte value from the next argument
            String customByteArg = nextArg(tokenizer);
            // Parse it as an integer
            customByte = argAsInteger(customByteArg,
                    response,
                    customByteArgName,
                    0,
                    byteMax);

            // Retrieve the bitmask payload from the next argument
            String bitmaskArg = nextArg(tokenizer);
            // The custom byte must lie within 0 to byteMax, which defaults to 255.
            payload = argAsBitmask(bitmaskArg, response, bitmaskArgName);
        }

        // Ensure no extra arguments are present
        noMoreArgs(tokenizer, response);

    }

    @Override
    public final CbusDaliStatus executeCommand(CommandContext context, CommandSession response) {
        // Execute the command and return the resulting status.
        return sendCommand(context, response);
    }

    public final void setPayload(byte[] payload) {
        try {
            // Ensure the payload is non-null and exactly 8 bytes long
            if (payload == null || payload.length != 8) {
                // The checked exception is rethrown unchecked below, since the setter declares
                // none.
                throw new Command.ArgException(this);
            }

            // Assign the payload if valid
            this.payload = payload;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    protected final byte[] buildPayload(CbusCALExtCommandType type) {
        // Only EXECUTE carries data; other command types send an empty payload.
        if (type != CbusCALExtCommandType.EXECUTE) {
            return new byte[0];
        }

        // Nine bytes: the custom byte first, then the eight mask bytes; payload must already be
        // set or this throws.
        return new byte[]{
                (byte) customByte,
                payload[0],
                payload[1],
                payload[2],
                payload[3],
                payload[4],
                payload[5],
                payload[6],
                payload[7]
        };
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the original checked exception escapes unchanged.
        throw (T) thrown;
    }
}
