/*
 * Implements the gateway factory-reset command: the constructor registers its command type, access
 * level and help text, no arguments are read after the object id, and buildPayload supplies the
 * CAL data bytes for the chosen mode. Only execute mode carries data, namely the target gateway's
 * id bytes; every other mode sends an empty payload.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliCommandType;

import java.util.StringTokenizer;

/**
 * Syntax: dali gateway factory_reset [auto|exec|poll|status|cancel] <cdg-object-id>
 */
public final class GatewayFactoryResetCommand
        extends
        DaliSimpleCommand
{

    public GatewayFactoryResetCommand()
    {
        this.accessControl = new AccessLevel(5);

        groupCommand = true;

        // set command ids
        commandType = CbusDaliCommandType.GATEWAY_FACTORY_RESET;

        // set help text
        setDescription("Reset GATEWAY to factory defaults.");
        setHelpText(new String[]
        {
            "syntax: dali gateway factory_reset [mode=(auto)] <cdg-object-id>",
            "Reset the gateway to factory defaults.",
            "Clears all short addresses & settings",
            "[mode=(auto)] CAL command mode type.",
            "\t\t\t{auto, exec, poll, status, cancel}",
            "<cdg-object-id> must be of type CDG (CBus DALI Gateway)."
        });
    }

    /**
     * The command takes nothing beyond the object id, so no further tokens are consumed here.
     */
    @Override
    public final void parseExtraArgs(StringTokenizer tokenizer, CommandSession rb)
    {
    }

    @Override
    protected final byte[] buildPayload(CbusCALExtCommandType type)
    {
        // Indices 0 to 3 are read below, so the id must be at least four bytes long.
        byte[] gateId = target.getIdBytes ();

        byte[] payload = new byte[]{ };
        // Non-execute modes keep the empty array from above. Example: id bytes {0x01, 0x02, 0x03,
        // 0x04} are sent as {0x04, 0x03, 0x02, 0x01}.
        if (type == CbusCALExtCommandType.EXECUTE)
        {
            // id bytes in reverse order
            payload = new byte[]
            {
                gateId[3],
                gateId[2],
                gateId[1],
                gateId[0]
            };
        }

        return payload;
    }
}
