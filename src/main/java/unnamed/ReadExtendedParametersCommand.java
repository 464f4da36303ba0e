/*
 * Reads the gateway's whole extended parameter map and streams the results to the session through
 * a ResponseSink. It then refreshes the gateway status and reports 200 completed. parseArguments
 * must run first to set the gateway.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cmd.Command.ArgException;
import com.brinono.cgate.sys.expose.ParameterException;

import java.util.StringTokenizer;

import lombok.SneakyThrows;

import org.apache.commons.lang3.NotImplementedException;

public final class ReadExtendedParametersCommand extends DaliCommand {

  public ReadExtendedParametersCommand() {
    super();
    this.accessControl = new AccessLevel(5);
    setDescription("Read all extended parameters for gateway.");
    setHelpText(new String[] { "dali gateway read_extended_parameters <cdg>",
        "Read complete extended parameter map for gateway." });
  }

  @Override
  public void parseArguments(final CommandContext context, final StringTokenizer tokenizer, final CommandSession response)
      throws ArgException {

    // Only the gateway object id is taken.
    assertMinArgumentCount(tokenizer, response, 1);

    gateway = parseGateway(context, nextArg(tokenizer), response);

    noMoreArgs(tokenizer, response);

  }

  @Override
  @SneakyThrows
  public CbusDaliStatus execute(final CommandContext context, final CommandSession response) {

    // The map must already exist on the gateway. A null map and any ParameterException both
    // surface as CBusCommandException, which @SneakyThrows lets leave execute without a throws
    // clause.
    final DaliGatewayExtParamMap extParams = gateway.getExtParamMap();
    if (extParams == null) {
      throw new CBusCommandException("ext map not initialised");
    }
    try {
      extParams.readAll(new ResponseSink(response), gateway);
    } catch (final ParameterException e) {
      throw new CBusCommandException(e.getMessage());
    }

    // modified gateway, force a status refresh
    GatewayStatusRefresher.refresh(gateway);

    // command execution complete
    response.setPendingResponseWithSource(200, gateway.log, "completed");
    // The refresh runs only after readAll returns, so a failed read skips both the refresh and the
    // completed line.
    return CbusDaliStatus.SUCCESS;

  }

  @Override
  protected byte[] buildPayload(CbusCALExtCommandType calType) {
    throw new NotImplementedException("payload should not be built");
  }

}
