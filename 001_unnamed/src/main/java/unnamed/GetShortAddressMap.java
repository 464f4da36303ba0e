package unnamed;

import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

import org.apache.commons.lang3.NotImplementedException;

/**
 * Reads the 16 byte object-id to short-address table for one line from gateway page memory.
 */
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
	public final void parseArgs(AccessContext context, StringTokenizer st,
			Response response) throws Command.ArgException
	{
		assertMinArgumentCount(st, response, 2);
		gateway = parseGateway(context, nextArg(st), response);
		lineB = parseLine(nextArg(st), response);
		noMoreArgs(st, response);
	}

	@Override
	public final CbusDaliStatus execute(AccessContext context, Response response)
	{
		CbusDaliStatus status = CbusDaliStatus.FAIL_CATASTROPHE;
		int[] data = null;
		// Unlike the primary-address slots, line B uses the lower base here, 7040 against 7104 for
		// line A.
		final int address = lineB ?
			7040 :
			7104;
		final PageReadCommand command = new PageReadCommand();
		command.context = context.getSession2();
		command.setLock(gateway.getLock());
		// The page is read first and then sliced with readRange, so a reply that lacks the range
		// returns null and is reported as a failure.
		command.readAll(gateway.getAddress(), address, 16);
		command.awaitAtomic();
		if (!command.hasResponse())
		{
			status = CbusDaliStatus.FAIL_BUSY;
			response.write(522, null,
					gateway.info.getName() + ": No response received");
		}
		else if (command.isNegativeAck())
		{
			status = CbusDaliStatus.FAIL_INVALID_COMMAND;
			response.write(522, null,
					gateway.info.getName() + ": Negative Acknowledge response received");
		}
		else if ((data = command.readRange(address, 16)) == null)
		{
			status = CbusDaliStatus.FAIL_CATASTROPHE;
			response.write(522, null,
					gateway.info.getName() + ": getParams fail");
		}
		else
		{
			status = CbusDaliStatus.SUCCESS;
			// Status is refreshed before output, so observers see the refresh even if writing the
			// response fails.
			GatewayStatus.refreshStatus(gateway.info);
			response.write(120, gateway.info, "Address$=" + HexStrings.formatHex(address, 2));
			response.write(120, gateway.info, "Recall=$");
			// Print the values as hex bytes, grouped by four, eight per line.
			final StringBuilder sb = new StringBuilder();
			// With 16 bytes this prints two lines of eight, with an extra space after each group
			// of four.
			for (int i = 0; i < data.length; i++)
			{
				sb.append(HexStrings.formatByte(data[i]));
				sb.append(" ");
				if (i % 4 == 3)
					sb.append(" ");
				if (i % 8 == 7)
					sb.append("\n");
			}
			response.write(120, gateway.info, sb.toString());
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
