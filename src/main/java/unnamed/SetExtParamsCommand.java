/*
 * Writes up to sixteen consecutive extended-parameter values into the session gateway's
 * DaliGatewayExtParamMap instead of sending a CAL command. parseArgs resolves the session and
 * reads a start address and the values into fields. execute then copies them into the map at
 * startAddress, startAddress+1 and so on. buildPayload is not part of this path and throws if
 * called.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cmd.Command.ArgException;

import java.util.StringTokenizer;

import lombok.SneakyThrows;

import org.apache.commons.lang3.NotImplementedException;

public final class SetExtParamsCommand extends DaliSessionCommand {	
	private int startAddress = -1;
	private int valueCount = 0;
	private int[] values = {};
	
	public SetExtParamsCommand() {
		super();
		
		accessControl = new AccessLevel(5);
		setDescription("Set extended parameter values in programmer virtual memory.");
		setHelpText(new String[] {
		    "dali session set_ext_params <session-name> <address> <value-0> ... [value-15]",
			"Set extended parameters from startaddress for supplied number of bytes.",
			"NOTE: this will NOT write to the gateway immediately",
			"      send 'deploy' after all the sets, when ready",
			"max 16 bytes at once for now",
			"",
			"<session-name> any name that is currently active. no spaces allowed"
		});
	}
	
	@Override
	public final void parseArgs(CommandContext ctx, StringTokenizer st, CommandSession resp) throws ArgException {
		assertMinArgumentCount(st, resp, 3);
		resolveSession(nextArg(st), resp); //session name
		// Reset on every parse so values from an earlier invocation of this instance are not
		// reused.
		valueCount = 0;
		values = new int[16];
		startAddress = argAsInteger(nextArg(st), resp, "<address>", 0, 11376);
		// Stops after sixteen values; any extra token is left on the tokenizer for noMoreArgs.
		while (st.hasMoreTokens() && valueCount < 16) {
			values[valueCount++] = argAsInteger(nextArg(st), resp, 
					"<value-" + (String.valueOf(valueCount) + ">"), 0, 255);
		}
		noMoreArgs(st, resp);
	}

	@Override
	@SneakyThrows
	public final CbusDaliStatus execute(CommandContext ctx, CommandSession resp) {
		// This check sits outside the try, so a missing gateway propagates as an exception instead
		// of producing response 522.
		if (session.getCdg() == null)
			throw new CBusCommandException("cdg not initialised");
		DaliGatewayExtParamMap extParams = session.getCdg().getExtParams();
		// Declared outside the loop so the failure message can report which value offset was being
		// written when the map threw.
		int i = 0;
		try {
			if (extParams == null)
				throw new CBusCommandException("ext map not initialised");
			// For example, start address 100 with three values writes addresses 100, 101 and 102.
			// valueCount bounds the loop, so the unused slots of the 16-element array are never
			// written.
			for (i = 0; i < valueCount; i++) {
				extParams.setTargetValue(startAddress + i, values[i]);
			}
			reportSuccess(resp);
			return CbusDaliStatus.SUCCESS;
		} catch (IndexOutOfBoundsException | CBusCommandException ex) {
			resp.setPendingResponseWithSource(522, null, gateway.log.getName() + ": Failed set @ <value-" + i + "> :" + ex.getMessage());
			return CbusDaliStatus.FAIL_INVALID_COMMAND;
		}
	}

	@Override
	protected final byte[] buildPayload(CbusCALExtCommandType type) {
		throw new NotImplementedException("payload should not be built");
	}
}
