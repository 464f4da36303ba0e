/*
 * Reads the one-byte primary CBUS group assigned to a DALI object from gateway memory.
 * parseArguments selects the gateway, line and object id. execute computes the byte's address from
 * the line's base plus a 32-byte record per object, reads it with a blocking PageReadCommand, and
 * reports the address and value in hex.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cmd.Command.ArgException;

import java.util.StringTokenizer;

import org.apache.commons.lang3.NotImplementedException;

/**
 * CBUS command reads the memory location of the specified dali object / short address.
 */
public final class PrimaryAddressCommand extends DaliCommand {

  /**
   * Parsed in 0..128; it is -1 only before parsing.
   */
  private int objectId = -1;

  public PrimaryAddressCommand() {
    super();
    this.accessControl = new AccessLevel(5);
    setDescription("Get assigned Cbus Group for object-id.");
    setHelpText(
        new String[] { "dali gateway primary_address <cdg> <line> <object-id>",
            "Gets CBUS group address designated as primary controller object for the dali object.", });
  }

  @Override
  public void parseArguments(CommandContext context, StringTokenizer tokenizer, CommandSession response) throws ArgException {

    assertMinArgumentCount(tokenizer, response, 3);

    // try and extract a gateway
    gateway = parseGateway(context, nextArg(tokenizer), response);

    // lineB is the inherited flag that later picks the base address in execute.
    lineB = parseLine(nextArg(tokenizer), response);

    objectId = argAsInteger(nextArg(tokenizer), response, "<object-id>", 0, 128);

    noMoreArgs(tokenizer, response);
  }

  @Override
  public CbusDaliStatus execute(CommandContext context, CommandSession response) {

    // offset appropriate address range
    int offset = lineB ? 768 : 3872;

    // 32 bytes per object
    offset += (objectId << 5);

    // use helper for page read
    final PageReadCommand pageRead = new PageReadCommand();
    pageRead.bind(context.getSession(), gateway.getNetwork());
    pageRead.setConnection(gateway.getNetwork());
    pageRead.setLock(gateway.getLock());

    // blocking call, read 1 byte
    pageRead.startPage(gateway.getUnitAddress(), offset, 1);
    pageRead.awaitAtomic();

    CbusDaliStatus ret = CbusDaliStatus.FAIL_CATASTROPHE;
    // The outcome mapping matches the paged recall: FAIL_BUSY on no response, FAIL_INVALID_COMMAND
    // on a negative acknowledge, and FAIL_CATASTROPHE when the range comes back null.
    if (!pageRead.hasResponse()) {
      ret = CbusDaliStatus.FAIL_BUSY;
      response.setPendingResponseWithSource(522, null, gateway.getAddress() + ": No response received");
    } else if (pageRead.isDisabled()) {
      ret = CbusDaliStatus.FAIL_INVALID_COMMAND;
      response.setPendingResponseWithSource(522, null, gateway.getAddress() + ": Negative Acknowledge response received");
    } else {

      final int[] rawValue = pageRead.readRange(offset, 1);
      if (rawValue == null) {
        ret = CbusDaliStatus.FAIL_CATASTROPHE;
        response.setPendingResponseWithSource(522, null, gateway.getAddress() + ": getParams fail");
      } else {
        ret = CbusDaliStatus.SUCCESS;

        // force a status refresh
        GatewayStatusRefresher.refresh(gateway);

        response.setPendingResponseWithSource(120, gateway.log, "Address$=" + HexUtil.formatHex(offset, 2));
        // The one-byte read yields a single element, and only that element is reported.
        response.setPendingResponseWithSource(120, gateway.log, "$" + HexUtil.formatByte(rawValue[0]));
      }
    }

    return ret;
  }

  @Override
  protected byte[] buildPayload(CbusCALExtCommandType calType) {
    throw new NotImplementedException("payload should not be built");
  }

}
