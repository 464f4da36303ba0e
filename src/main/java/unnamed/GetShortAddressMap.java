/*
 * Reads the gateway's object-id to short-address table for one line and reports it as hex bytes.
 * parseArgs stores the gateway and the line in inherited fields. execute then runs a locked page
 * read of 16 values from a line-specific base, checks the reply in three stages and prints the
 * data. parseArgs must therefore run before execute. The usual payload path is not used and throws
 * if it is reached.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cmd.Command;

import java.util.StringTokenizer;

import org.apache.commons.lang3.NotImplementedException;

public final class GetShortAddressMap extends DaliCommand
{
	public GetShortAddressMap()
	{
		accessControl = new AccessLevel(5);
		setDescription("Get object-id to short-address map");
        setHelpText(new String[]
        {
        	"dali gateway short_map <cdg> <line>",
        	"Gets CBUS ObjectID to ShortAddress mapping.",
        });
	}
	
	@Override
	public final void parseArgs(CommandContext context, StringTokenizer st,
			CommandSession response) throws Command.ArgException
	{
		assertMinArgumentCount(st, response, 2);
		gateway = parseGateway(context, nextArg(st), response);
		lineB = parseLine(nextArg(st), response);
		noMoreArgs(st, response);
	}

	@Override
	public final CbusDaliStatus execute(CommandContext context, CommandSession response)
	{
		// Each branch below assigns its own status, so this starting value is never the one
		// returned.
		CbusDaliStatus status = CbusDaliStatus.FAIL_CATASTROPHE;
		int[] data = null;
		// Unlike the primary-address slots, line A uses the lower base here, 7040 against 7104 for
		// line B.
		final int address = lineB ?
			7104 :
			7040;
		final PageReadCommand command = new PageReadCommand();
		command.bind(context.getSession(), gateway.getNetwork());
		command.setConnection(gateway.getNetwork());
		command.setLock(gateway.getLock());
		command.startPage(gateway.getAddress(), address, 16);
		// The checks below run in order: no reply is reported as busy, a disabled reply as an
		// invalid command, and a null from readRange as a catastrophe.
		command.awaitAtomic();
		if (!command.hasResponse())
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
		else if ((data = command.readRange(address, 16)) == null)
		{
			status = CbusDaliStatus.FAIL_CATASTROPHE;
			response.setPendingResponseWithSource(522, null,
					gateway.log.getName() + ": getParams fail");
		}
		else
		{
			status = CbusDaliStatus.SUCCESS;
			GatewayStatusRefresher.refresh(gateway);
			response.setPendingResponseWithSource(120, gateway.log, "Address$=" + HexUtil.formatHex(address, 2));
			response.setPendingResponseWithSource(120, gateway.log, "Recall=$");
			// Print the values as hex bytes, grouped by four, eight per line.
			final StringBuilder sb = new StringBuilder();
			for (int i = 0; i < data.length; i++)
			{
				sb.append(HexUtil.formatByte(data[i]));
				sb.append(" ");
				if (i % 4 == 3)
					sb.append(" ");
				// For 16 values, i=3 and i=11 add a second space and i=7 and i=15 end a line,
				// which gives two lines of eight bytes, each split four and four.
				if (i % 8 == 7)
					sb.append("\n");
			}
			response.setPendingResponseWithSource(120, gateway.log, sb.toString());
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
