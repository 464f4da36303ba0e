/*
 * Defines the gateway restart command. It takes no extra arguments. When the CAL type is EXECUTE,
 * the payload is the gateway's four target parameter bytes in reverse order; any other CAL type
 * gets an empty payload.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliCommandType;

import java.util.StringTokenizer;

public final class GatewayRestartCommand extends DaliSimpleCommand {

  /**
   * Construct the command
   */
  public GatewayRestartCommand() {
    super();
    this.accessControl = new AccessLevel(5);
    // A gateway command: no line argument is parsed for it.
    groupCommand = true;
    commandType = CbusDaliCommandType.GATEWAY_RESTART;
    setDescription("Send restart command to gateway.");
    setHelpText(new String[] { "syntax: dali gateway restart [mode=(auto)] <cdg-object-id>",
        "Restart gateway.", "[mode=(auto)] CAL command mode type.",
        "\t\t\t{auto, exec, poll, status, cancel}", "<cdg-object-id> must be of type CDG (CBus DALI Gateway).", });
  }

  @Override
  public void parseExtraArgs(final StringTokenizer tokenizer, final CommandSession response) {
    // not required for now
  }

  @Override
  protected byte[] buildPayload(CbusCALExtCommandType calType) {

    // This is read before the CAL type check, so it is fetched for every type, and the EXECUTE
    // path needs at least four bytes here. Example: target parameters {0x01, 0x02, 0x03, 0x04}
    // become the payload {0x04, 0x03, 0x02, 0x01}.
    final byte[] tarParm = gateway.getTargetParameters();

    if (calType != CbusCALExtCommandType.EXECUTE) {
      return new byte[] {};
    }

    // reverse the byte order
    return new byte[] { tarParm[3], tarParm[2], tarParm[1], tarParm[0] };
  }

}
