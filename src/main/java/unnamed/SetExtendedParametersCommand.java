/*
 * Stages up to sixteen byte values into the gateway's extended parameter map at consecutive
 * addresses, without sending anything to the gateway. parseArguments collects the gateway, start
 * address and values. execute writes them into the map one by one and reports where it stopped if
 * a write fails.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cmd.Command.ArgException;

import java.util.StringTokenizer;

import org.apache.commons.lang3.NotImplementedException;

public final class SetExtendedParametersCommand extends DaliCommand {

  private int address = -1;
  private int count = 0;
  /**
   * Replaced by a 16-slot array on each parse; only the first count entries are used.
   */
  private int[] values = new int[0];

  public SetExtendedParametersCommand() {
    super();
    this.accessControl = new AccessLevel(5);
    setDescription("Set extended parameter values in programmer virtual memory.");
    setHelpText(
        new String[] { "dali gateway set_extended_parameters <cdg> <address> <value-0> ... [value-15]",
            "Set extended parameters from startaddress for supplied number of bytes.",
            "NOTE: this will NOT write to the gateway immediately",
            "      send 'write_extended_params' after all the sets, when ready", "max 16 bytes at once for now" });
  }

  @Override
  public void parseArguments(final CommandContext context, final StringTokenizer tokenizer, final CommandSession response)
      throws ArgException {

    assertMinArgumentCount(tokenizer, response, 3);
    gateway = parseGateway(context, nextArg(tokenizer), response);

    // reset values
    count = 0;
    values = new int[16];

    // start address
    address = argAsInteger(nextArg(tokenizer), response, "<address>", 0, 11376);

    // read up to 16 values
    while (tokenizer.hasMoreTokens() && count < 16) {
      values[count++] = argAsInteger(nextArg(tokenizer), response, "<value-" + count + ">", 0, 0xFF);
    }

    noMoreArgs(tokenizer, response);

  }

  @Override
  public CbusDaliStatus execute(final CommandContext context, final CommandSession response) {

    final DaliGatewayExtParamMap extParams = gateway.getExtParamMap();

    // Declared outside the try so the catch can name the value that failed. Example: address 100
    // with three values targets 100, 101 and 102; if 101 throws, i is 1 and value-0 is already
    // set.
    int i = 0;
    try {
      // A null map is routed through the same catch and reported with i still 0.
      if (extParams == null) {
        throw new CBusCommandException("ext map not initialised");
      }

      for (i = 0; i < count; i++) {
        extParams.setTargetValue(address + i, values[i]);
      }

    } catch (IndexOutOfBoundsException | CBusCommandException e) {
      // out of bounds indicates at least some values might have been set above
      response.setPendingResponseWithSource(522, null, gateway.getAddress() + ": Failed set @ <value-" + i + "> :" + e.getMessage());
      return CbusDaliStatus.FAIL_INVALID_COMMAND;
    }

    // Unlike the read command, no status refresh is done here, because only the map has changed.
    response.setPendingResponse(200, null);
    return CbusDaliStatus.SUCCESS;

  }

  @Override
  protected byte[] buildPayload(CbusCALExtCommandType calType) {
    throw new NotImplementedException("payload should not be built");
  }

}
