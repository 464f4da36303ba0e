/*
 * Pushes the gateway's extended parameter map from memory to the gateway. parseArgs reads a single
 * gateway argument. execute takes that gateway's map and hands it a ResponseSink over the session
 * so the write reports through it. It then refreshes gateway status and reports completion. The
 * map must already exist, and the payload builder is not used.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cmd.Command;

import java.util.StringTokenizer;

import lombok.SneakyThrows;

import org.apache.commons.lang3.NotImplementedException;

public final class WriteExtendedParameters extends DaliCommand
{
	public WriteExtendedParameters()
	{
		accessControl = new AccessLevel(5);
		setDescription("Write dirty parameters from programmer virtual memory to gateway.");
        setHelpText(new String[]
        {
        	"dali gateway write_extended_parameters <cdg>",
        	"Write dirty extended parameter map for gateway.",
        	"NOTE: writes may be slower if read_extended_parameters is not run prior."
        });
	}
	
	@Override
	public final void parseArgs(CommandContext context, StringTokenizer st,
			CommandSession response) throws Command.ArgException
	{
		assertMinArgumentCount(st, response, 1);
		gateway = parseGateway(context, nextArg(st), response);
		noMoreArgs(st, response);
	}

	@Override
	@SneakyThrows
	public final CbusDaliStatus execute(CommandContext context, CommandSession response)
	{
		CbusDaliStatus status = CbusDaliStatus.FAIL_CATASTROPHE;
		final DaliGatewayExtParamMap map;
		// A missing map throws CBusCommandException, which Lombok's @SneakyThrows lets escape
		// without a throws clause; no status is returned in that case.
		if ((map = gateway.getExtParamMap()) == null)
			throw new CBusCommandException("ext map not initialised");
		final ResponseSink rs = new ResponseSink(response);
		map.writeAll(rs, gateway);
		// writeAll's outcome is not inspected here, so SUCCESS follows whenever it returns without
		// throwing.
		status = CbusDaliStatus.SUCCESS;
		GatewayStatusRefresher.refresh(gateway);
		response.setPendingResponseWithSource(200, gateway.log, "completed");
		return status;
	}

	@Override
	final protected byte[] buildPayload(CbusCALExtCommandType questionType)
	{
		// not actually used since we are executing a custom command.
		throw new NotImplementedException("payload should not be built");
	}
}
