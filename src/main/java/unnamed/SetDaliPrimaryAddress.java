/*
 * Writes one value from 0 to 255, the C-Bus group acting as primary controller, into the gateway
 * slot of a single DALI object. parseArgs checks and stores the gateway, line, object id and
 * group. execute turns the line and object id into an address, stores the group there under the
 * gateway lock, and reports the outcome. execute depends on parseArgs having filled both fields
 * first. The usual payload builder is not used and throws if it is reached.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cmd.Command;

import java.util.StringTokenizer;

import org.apache.commons.lang3.NotImplementedException;

public final class SetDaliPrimaryAddress extends DaliCommand
{
	/**
	 * Both fields stay -1 until parseArgs sets them, and execute reads them as they are.
	 */
	private int objectId = -1;
	private int primaryAddress = -1;
	
	public SetDaliPrimaryAddress()
	{
		accessControl = new AccessLevel(5);
		setDescription("Set assigned Cbus Group for object-id.");
        setHelpText(new String[]
        {
        	"dali gateway primary_address <cdg> <line> <object-id> <primary-address>",
        	"Sets CBUS group address designated as primary controller object for the dali object.",
        });
	}

	@Override
	public final void parseArgs(CommandContext context, StringTokenizer st,
			CommandSession response) throws Command.ArgException
	{
		assertMinArgumentCount(st, response, 3);
		gateway = parseGateway(context, nextArg(st), response);
		lineB = parseLine(nextArg(st), response);
		// Object id is checked against 0 to 96 (97 slots per line) and primary address against 0
		// to 255 before any write happens.
		objectId = argAsInteger(nextArg(st), response, "<object-id>", 0, 96);
		primaryAddress = argAsInteger(nextArg(st), response, "<primary-address>", 0, 255);
		noMoreArgs(st, response);
	}

	@Override
	public final CbusDaliStatus execute(CommandContext context, CommandSession response)
	{
		CbusDaliStatus status = CbusDaliStatus.FAIL_CATASTROPHE;
		// each object id takes a 32 byte slot after the line's base address
		final int startAddress = (lineB ?
			768 :
			3872)
			+ (objectId << 5);
		// Worked example: line A with object 2 gives 3872 + 64 = 3936; line B with object 96 gives
		// 768 + 3072 = 3840, which is still below line A's base.
		final int address = startAddress;
		final PageStoreCommand command = new PageStoreCommand();
		command.bind(context.getSession(), gateway.getNetwork());
		command.setConnection(gateway.getNetwork());
		command.setLock(gateway.getLock());
		command.buildSingleCommand(gateway.getAddress(), address, address, primaryAddress);
		command.awaitAtomic();
		// Success needs isCompleted, not just a reply. An incomplete write is reported as busy and
		// a disabled one as an invalid command, as in GetShortAddressMap.
		if (!command.isCompleted())
		{
			status = CbusDaliStatus.FAIL_BUSY;
			response.setPendingResponseWithSource(522, null,
					gateway.log.getName() + ": No response received");
		}
		else if (command.isDisabled())
		{
			status = CbusDaliStatus.FAIL_INVALID_COMMAND;
			response.setPendingResponseWithSource(522, null,
					gateway.log.getName() + ": Negative Acknowledge response received");
		}
		else
		{
			// success
			status = CbusDaliStatus.SUCCESS;
			response.setPendingResponseWithSource(120, gateway.log, "Address$=" + HexUtil.formatHex(address, 2));
			response.setPendingResponseWithSource(120, gateway.log, "Primary$=" + HexUtil.formatByte(primaryAddress));
			GatewayStatusRefresher.refresh(gateway);
		}
		return status;
	}

	@Override
	final protected byte[] buildPayload(CbusCALExtCommandType questionType)
	{
		// not actually used since we are executing a custom command.
		throw new NotImplementedException("payload should not be built");
	}
}
