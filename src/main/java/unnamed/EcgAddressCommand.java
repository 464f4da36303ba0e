package unnamed;

import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.DaliEcgAddressEnum;

import java.util.EnumSet;
import java.util.StringTokenizer;

/**
 * Command carrying a single ECG address byte in its EXECUTE payload.
 */
public class EcgAddressCommand extends DaliCommand implements SceneLevelReceiver {
    // Flags
    public boolean ecgAddressRequired = true;

    // Default addresses and allowed ECG address values
    public int defaultEcgAddress = EcgAddressCommand.defaultAddress;
    public EnumSet<DaliEcgAddressEnum> ecgAddresses = defaultEcgAddressTypes();
    // Command specific fields
    public int ecgAddress = -1;

    @Override
    public final void parseArguments(CommandContext context, StringTokenizer tokenizer, CommandSession response) throws Command.ArgException {
        // Require at least 2 arguments, +1 more if we need a specific ecg address
        assertMinArgumentCount(tokenizer, response, ecgAddressRequired ? 3 : 2);

        // Parse the addressing arguments
        parseAddressing(
                context,
                tokenizer,
                response
        );

        // Parse the command-specific arguments when enabled
        if (commandArgsEnabled.get()) {
            String ecgAddressArg = nextArg(tokenizer);
            this.ecgAddress = argAsEcgAddress(
                    ecgAddressArg,
                    response,
                    "<ecg-address>",
                    ecgAddresses,
                    ecgAddressRequired
            );

            // A missing optional address, returned as -1, falls back to the default.
            if ((!ecgAddressRequired) && (ecgAddress == -1)) {
                ecgAddress = defaultEcgAddress;
            }
        }

        // Ensure no extra arguments are present
        noMoreArgs(tokenizer, response);
    }

    @Override
    public final void setSceneLevel(int level) {
        // Fall back to the default address when no address is given and none is required
        if (commandArgsEnabled.get() && (!ecgAddressRequired) && (level == -1)) {
            ecgAddress = defaultEcgAddress;
        } else {
            ecgAddress = level;
        }
    }

    @Override
    public final CbusDaliStatus executeCommand(CommandContext context, CommandSession response) {
        // Execute the command using the base implementation and return the resulting status.
        return sendCommand(context, response);
    }

    @Override
    protected byte[] buildPayload(CbusCALExtCommandType type) {
        // If the type is not EXECUTE, return an empty byte array.
        if (type != CbusCALExtCommandType.EXECUTE) {
            return new byte[0];
        }

        // Otherwise, create a byte array with the ECG address.
        return new byte[]{
                (byte) ecgAddress
        };
    }
}
