/*
 * Implements the load-preset command. parseExtraArgs reads the preset number after the object id,
 * and buildPayload turns it into a one-byte CAL payload for execute mode, with an empty payload
 * for every other mode. The preset field links the two, so parsing must happen before an execute
 * payload is built.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliCommandType;

import java.util.StringTokenizer;

/**
 * Syntax: dali gateway load_preset [auto|exec|poll|status|cancel] <cdg-object-id> <preset-type>
 */
public final class GatewayLoadPresetCommand
        extends
        DaliSimpleCommand
{

    // required
    private int preset = -1;

    public
    GatewayLoadPresetCommand()
    {
        this.accessControl = new AccessLevel(5);

        groupCommand = true;

        // set command ids
        commandType = CbusDaliCommandType.GATEWAY_LOAD_PRESET;

        // set help text
        setDescription("Load gateway preset config.");
        setHelpText(new String[]
        {
            "syntax: dali gateway load_preset [mode=(auto)] <cdg-object-id> <preset=($0)>",
            "Load specified preset.",
            "[mode=(auto)] CAL command mode type.",
            "\t\t\t{auto, exec, poll, status, cancel}",
            "<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
            "[preset=($0)] 0=dev, 1=factory, 2=groups+broadcast, 3=groups+devices"
        });
    }

    @Override
    public final void parseExtraArgs(StringTokenizer tokenizer, CommandSession rb)
    {
        // argAsInteger is given the range 0 to 3, matching the four presets listed in the help
        // text.
        preset = argAsInteger(nextArg(tokenizer), rb, "<preset>", 0, 3);
    }

    @Override
    protected final byte[] buildPayload(CbusCALExtCommandType type)
    {
        byte[] payload = new byte[]{ };
        if (type == CbusCALExtCommandType.EXECUTE)
        {
            // A preset still at its initial -1 is sent as 0. For example, preset 2 gives the
            // single byte 0x02.
            payload = new byte[]
            {
                (byte) (preset >= 0 ? preset : 0)
            };
        }

        return payload;
    }
}
