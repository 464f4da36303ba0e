/*
 * Defines dali set_led_params, which sets the dimming curve of one device named by a short
 * address. rejectExtraArguments reads <dimm-curve> limited to 0–1 into dimmCurve. buildPayload
 * sends the inherited address and the curve as two bytes for EXECUTE and an empty array for any
 * other type. setDimmCurve sets the curve directly and applies the same 0-or-1 check, throwing
 * ArgException otherwise.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliCommandType;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.DaliEcgAddressEnum;

import java.util.EnumSet;
import java.util.StringTokenizer;

public final class SetLedParamsCommand extends DaliEcgCommand {

  /** Dimm Curve */
  public int dimmCurve = -1;

  public SetLedParamsCommand() {
    super();
    this.accessControl = new AccessLevel(5);
    this.defaultAddress = -1;
    // SHORT is the only address kind placed in the set.
    this.validAddresses = EnumSet.of( DaliEcgAddressEnum.SHORT );
    commandType = CbusDaliCommandType.SET_LED_PARAMS;
    setDescription("Set LED params for device.");
    setHelpText(new String[] {
        "syntax: dali set_led_params [mode=(auto)] <cdg-object-id> <line> <ecg-address> <dimm-curve>",
        "Set LED dimming curve for the specified device (DT6).",
        "[mode=(auto)] CAL command mode type.",
        "\t\t\t{auto, exec, poll, status, cancel}",
        "<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
        "<line> refers to dali line A or B.",
        "<ecg-address> device short address",
        "<dimm-curve> dimming curve. 0=Logarithmic, 1=Linear" });
  }

  @Override
  public final void rejectExtraArguments(final StringTokenizer tok, final CommandSession response) {
    this.dimmCurve =
        argAsInteger( nextArg(tok), response,
            "<dimm-curve>",
            0, 1 );
  }

  public final void setDimmCurve(final int dimmCurve) throws Command.ArgException {
    // Any value other than 0 (logarithmic) or 1 (linear) throws before the field is touched,
    // leaving the previous curve in place.
    if(dimmCurve != 0 && dimmCurve != 1) throw new Command.ArgException(this);
    this.dimmCurve = dimmCurve;
  }

  @Override
  protected final byte[] buildPayload(final CbusCALExtCommandType type) {
    if (type != CbusCALExtCommandType.EXECUTE) {
      return new byte[0];
    }
    // Example: address 5 with the linear curve gives the payload {5, 1}.
    return new byte[] { (byte) address, (byte) dimmCurve };
  }

}
