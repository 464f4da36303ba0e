/*
 * Writes up to sixteen bytes into gateway memory starting at a given address. parseArguments
 * collects the gateway, start address and values. execute passes them to a PageStoreCommand bound
 * to the gateway's session, network and lock, waits for it, and turns the outcome into a status
 * and response.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cmd.Command.ArgException;

import java.util.StringTokenizer;

import org.apache.commons.lang3.NotImplementedException;

public final class PagedStoreCommand extends DaliCommand {

  private int address = -1;
  private int count = 0;
  /**
   * Parsed values occupy the first count slots; the remaining slots stay zero.
   */
  private int[] values = new int[16];

  public PagedStoreCommand() {
    super();
    this.accessControl = new AccessLevel(5);
    setDescription("Paged store GATEWAY memory.");
    setHelpText(new String[] { "dali gateway paged_store <cdg> <address> <value-0> ... [value-15]",
        "Paged store from startaddress for supplied number of bytes.", "(works across page boundaries)",
        "max 16 bytes at once for now" });
  }

  @Override
  public void parseArguments(final CommandContext context, final StringTokenizer tokenizer, final CommandSession response)
      throws ArgException {

    // Three arguments means at least one value follows the gateway and address.
    assertMinArgumentCount(tokenizer, response, 3);
    gateway = parseGateway(context, nextArg(tokenizer), response);

    // reset values
    count = 0;
    // Cleared on every parse, so the slots past count hold zeros rather than values from an
    // earlier parse.
    values = new int[16];

    // start address
    address = argAsInteger(nextArg(tokenizer), response, "<address>", 0, 11376);

    // read up to 16 values
    while (tokenizer.hasMoreTokens() && count < 16) {
      // Stops after sixteen values; any further token is left for noMoreArgs.
      values[count++] = argAsInteger(nextArg(tokenizer), response, "<value-" + count + ">", 0, 0xFF);
    }

    noMoreArgs(tokenizer, response);

  }

  @Override
  public CbusDaliStatus execute(CommandContext context, final CommandSession response) {

    CbusDaliStatus ret = CbusDaliStatus.FAIL_CATASTROPHE;

    // use helper for page store
    final PageStoreCommand pageStore = new PageStoreCommand();
    pageStore.bind(context.getSession(), gateway.getNetwork());
    pageStore.setConnection(gateway.getNetwork());
    pageStore.setLock(gateway.getLock());

    pageStore.buildMultiCommand(gateway.getUnitAddress(), address, address, values, count);
    pageStore.awaitAtomic();

    // Completion is checked here rather than a response flag. An unfinished store gives FAIL_BUSY,
    // a negative acknowledge gives FAIL_INVALID_COMMAND, and otherwise the result is SUCCESS.
    if (!pageStore.isCompleted()) {
      ret = CbusDaliStatus.FAIL_BUSY;
      response.setPendingResponseWithSource(522, null, gateway.getAddress() + ": No response received");
    } else if (pageStore.isDisabled()) {
      ret = CbusDaliStatus.FAIL_INVALID_COMMAND;
      response.setPendingResponseWithSource(522, null, gateway.getAddress() + ": Negative Acknowledge response received");
    } else {

      ret = CbusDaliStatus.SUCCESS;

      // report the start address
      response.setPendingResponseWithSource(120, gateway.log, "Address$=" + HexUtil.formatHex(address, 2));
      // modified gateway, force a status refresh
      GatewayStatusRefresher.refresh(gateway);

    }

    return ret;
  }

  @Override
  protected byte[] buildPayload(CbusCALExtCommandType calType) {
    // Storing goes through the PageStoreCommand helper, so no CAL payload is built here.
    throw new NotImplementedException("payload should not be built");
  }

}
