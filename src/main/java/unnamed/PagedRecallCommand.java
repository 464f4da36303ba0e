/*
 * Reads a run of gateway memory bytes and prints them as hex. parseArguments fills in the gateway,
 * start address and byte count. execute hands these to a PageReadCommand that uses the gateway's
 * network and lock, blocks until the read settles, and then maps the outcome to a status and a set
 * of responses.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cmd.Command.ArgException;

import java.util.StringTokenizer;

import org.apache.commons.lang3.NotImplementedException;

public final class PagedRecallCommand extends DaliCommand {

  /**
   * These hold the last parsed values: address in 0..11376 and count in 0..255.
   */
  private int address = -1;
  private int count = 0;

  public PagedRecallCommand() {
    super();
    this.accessControl = new AccessLevel(5);
    setDescription("Paged recall GATEWAY memory.");
    setHelpText(new String[] { "dali gateway paged_recall <cdg> <address> <count>",
        "Paged recall from startaddress for requested number of bytes.", "(works across page boundaries)",
        "count > 16 currently not supported." });
  }

  @Override
  public void parseArguments(final CommandContext context, final StringTokenizer tokenizer, final CommandSession response)
      throws ArgException {

    assertMinArgumentCount(tokenizer, response, 3);
    gateway = parseGateway(context, nextArg(tokenizer), response);
    address = argAsInteger(nextArg(tokenizer), response, "<address>", 0, 11376);
    count = argAsInteger(nextArg(tokenizer), response, "<count>", 0, 0xFF);

    noMoreArgs(tokenizer, response);

  }

  @Override
  public CbusDaliStatus execute(CommandContext context, final CommandSession response) {

    // use helper for page read
    final PageReadCommand pageRead = new PageReadCommand();
    // The helper is configured before startPage is called, with its session, network and lock all
    // taken from the target gateway.
    pageRead.bind(context.getSession(), gateway.getNetwork());
    pageRead.setConnection(gateway.getNetwork());
    pageRead.setLock(gateway.getLock());

    // blocking call
    pageRead.startPage(gateway.getUnitAddress(), address, count);
    pageRead.awaitAtomic();

    // Every branch below overwrites this initial value. No response gives FAIL_BUSY, a negative
    // acknowledge gives FAIL_INVALID_COMMAND, and a null range gives FAIL_CATASTROPHE, each with a
    // 522 line.
    CbusDaliStatus ret = CbusDaliStatus.FAIL_CATASTROPHE;
    if (!pageRead.hasResponse()) {
      ret = CbusDaliStatus.FAIL_BUSY;
      response.setPendingResponseWithSource(522, null, gateway.getAddress() + ": No response received");
    } else if (pageRead.isDisabled()) {
      ret = CbusDaliStatus.FAIL_INVALID_COMMAND;
      response.setPendingResponseWithSource(522, null, gateway.getAddress() + ": Negative Acknowledge response received");
    } else {

      // gather the params from the start address for byte count
      final int[] rawValues = pageRead.readRange(address, count);
      if (rawValues == null) {
        ret = CbusDaliStatus.FAIL_CATASTROPHE;
        response.setPendingResponseWithSource(522, null, gateway.getAddress() + ": getParams fail");
      } else {
        ret = CbusDaliStatus.SUCCESS;

        // force a status refresh
        GatewayStatusRefresher.refresh(gateway);

        // report the start address, then the values, eight per line
        response.setPendingResponseWithSource(120, gateway.log, "Address$=" + HexUtil.formatHex(address, 2));
        response.setPendingResponseWithSource(120, gateway.log, "Recall=$");
        final StringBuilder sb = new StringBuilder();
        // Worked layout for ten bytes: index 3 adds a second space, and index 7 adds a second
        // space and a newline. Line one therefore holds bytes 0 to 7 in two groups of four, and
        // line two holds bytes 8 and 9.
        for (int idx = 0; idx < rawValues.length; idx++) {
          sb.append(HexUtil.formatByte(rawValues[idx]));
          sb.append(" ");
          // every 4th should have a double space
          if (idx % 4 == 3) {
            sb.append(" ");
          }
          if (idx % 8 == 7) {
            sb.append("\n");
          }
        }
        response.setPendingResponseWithSource(120, gateway.log, sb.toString());
      }
    }

    return ret;
  }

  @Override
  protected byte[] buildPayload(CbusCALExtCommandType calType) {
    // Memory is read through the PageReadCommand helper, so no CAL payload is built here.
    throw new NotImplementedException("payload should not be built");
  }

}
