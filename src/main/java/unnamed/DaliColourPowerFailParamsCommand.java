/*
 * Asks a gateway for the colour power-on or system-failure parameters of one device, which can be
 * addressed only by short address and has no default. rejectExtraArguments is overridden to read
 * one trailing parameter type instead of refusing extra tokens. buildPayload sends the address and
 * that type as two bytes, and only in EXECUTE mode.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliCommandType;
import com.brinono.cgate.cmd.DaliEcgAddressEnum;

import java.util.EnumSet;
import java.util.StringTokenizer;

public final class DaliColourPowerFailParamsCommand extends DaliEcgCommand {

    /**
     * Stays -1 until argument parsing or setParamType sets it.
     */
    public int paramType = -1;
    private static int POWER_ON = 0;
    private static int SYSTEM_FAILURE = 1;

    public DaliColourPowerFailParamsCommand() {
        super();
        this.commandType = (CbusDaliCommandType.COLOUR_POWER_FAIL_PARAMS);
        this.defaultAddress = -1;
        this.validAddresses = (EnumSet.of(DaliEcgAddressEnum.SHORT));
        this.accessControl = new AccessLevel(5);
        setDescription("Retrieve colour value parameters for device.");
        setHelpText(new String[]{
                "syntax: dali colour_power_fail_params [mode=(auto)] <cdg-object-id> <line> <ecg-address> <param-type>",
                "Retrieves colour power on / system failure params for DT8 @ the addressed ECG.",
                "[mode=(auto)] CAL command mode type.",
                "\t\t\t{auto, exec, poll, status, cancel}",
                "<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
                "<line> refers to dali line A or B.",
                "<ecg-address> refers to short address",
                "<param-type> " + POWER_ON + "-PowerOn, " + SYSTEM_FAILURE + "-SystemFailure"
        });
    }

    // reads the trailing <param-type> argument
    @Override
    public final void rejectExtraArguments(final StringTokenizer tok, final CommandSession rsp) {
        // The two constants passed here are 0 and 1, the same values the help text offers.
        this.paramType = argAsInteger(nextArg(tok), rsp, "<param-type>", POWER_ON, SYSTEM_FAILURE);
    }

    /**
     * Sets the parameter type.
     *
     * @param newParamType 0 for power on, 1 for system failure
     */
    public final void setParamType(final int newParamType) {
        // This setter does no range check of its own, so callers should pass 0 or 1 as parsing
        // would.
        this.paramType = newParamType;
    }

    @Override
    protected final byte[] buildPayload(final CbusCALExtCommandType mode) {
        // Any mode other than EXECUTE sends an empty payload.
        if (mode != CbusCALExtCommandType.EXECUTE) {
            return new byte[0];
        }
        // Both values are narrowed by the byte cast. For short address 5 and a system-failure
        // request, the payload is {5, 1}.
        return new byte[]{(byte) address, (byte) paramType};
    }
}
