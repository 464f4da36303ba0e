/*
 * Defines the gateway save-to-NVM command. It needs no extra arguments and carries no payload, so
 * only the command type set in the constructor identifies the request.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliCommandType;

import java.util.StringTokenizer;

public final class GatewaySaveToNvmCommand extends DaliSimpleCommand {

  /**
   * Construct the command
   */
  public GatewaySaveToNvmCommand() {
    super();
    this.accessControl = new AccessLevel(5);
    // A gateway command: no line argument is parsed for it.
    groupCommand = true;
    commandType = CbusDaliCommandType.GATEWAY_SAVE_TO_NVM;
    setDescription("Send SAVE_TO_NVM command to gateway.");
    setHelpText(
        new String[] { "syntax: dali gateway save_to_nvm [mode=(auto)] <cdg-object-id>",
            "Save any uncommitted values in RAM to NVM.", "[mode=(auto)] CAL command mode type.",
            "\t\t\t{auto, exec, poll, status, cancel}",
            "<cdg-object-id> must be of type CDG (CBus DALI Gateway)." });
  }

  @Override
  public void parseExtraArgs(final StringTokenizer tokenizer, final CommandSession response) {
    // not required for now
  }

  @Override
  protected byte[] buildPayload(CbusCALExtCommandType calType) {
    // The payload is empty whatever the CAL type; unlike the restart command, no target parameters
    // are read.
    return new byte[] {};
  }

}
