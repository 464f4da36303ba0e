package unnamed;

import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.DaliEcgAddressEnum;

import java.util.StringTokenizer;
import java.util.function.Supplier;

import org.apache.commons.lang3.NotImplementedException;

/**
 * Reads <code>count</code> values from the gateway, starting at <code>activeLevel</code>
 * or <code>fallbackLevel</code> (chosen by the parsed flag), with <code>stepSize * index</code> added to it.
 * <p>
 * These arguments are parsed:
 * <ul>
 * <li>the gateway</li>
 * <li>optional active flag</li>
 * <li>optional <code>index</code> (object-id)</li>
 * </ul>
 */
public abstract class DaliObjectLevelCommand extends DaliCommand
{
	/**
	 * Start address used when the active flag is set.
	 */
	public int activeLevel =-1;

	/**
	 * Start address used when the active flag is cleared; -1 means no flag is parsed.
	 */
	public int fallbackLevel =-1;

	/**
	 * The number of values to read.
	 */
	public int count =1;
	
	/**
	 * The step size.
	 */
	public int stepSize =0;
	
	/**
	 * The object-id index. Object-id refers to the specific byte block (identified by index) available.
	 */
	private int index =-1;
	
	/**
	 * The lowest object-id.
	 */
	private int minAddress =DaliEcgAddressEnum.SHORT.MIN;
	
	/**
	 * The highest object-id.
	 */
	public int maxAddress =DaliEcgAddressEnum.SHORT.MAX;
	
	/**
	 * Override this when a custom name for the object-id is required.
	 */
	public String objectIdLabel ="<object-id>";

	/**
	 * Whether the active flag argument is expected.
	 */
	private Supplier<Boolean> fallbackSpecified =() -> fallbackLevel != -1;
	
	/**
	 * Whether the object-id argument is expected.
	 */
	private Supplier<Boolean> stepSpecified =() -> this.stepSize != 0;

	public DaliObjectLevelCommand()
	{
		
	}
	
	@Override
	public final void parseArgs(final CommandContext requestContext, final StringTokenizer token, final CommandSession response) throws Command.ArgException
	{
		// The gateway is always required. A non -1 fallbackLevel adds the active flag and a
		// non-zero stepSize adds the object-id. With both set, at least 3 arguments are needed.
		assertMinArgumentCount(token, response, 1 + (fallbackSpecified.get() ? 1 : 0) + (stepSpecified.get() ? 1 : 0));
		gateway = parseGateway(requestContext, nextArg(token), response);
		// Without a fallbackLevel no flag is read and the active level is always used.
		useActiveLevel = fallbackSpecified.get() ? parseActiveFlag(nextArg(token), response) : true;
		// Without a step the index stays -1. That is harmless in execute, because -1 * 0 adds
		// nothing to the start address.
		index =(stepSpecified.get()) ? argAsInteger(nextArg(token), response, objectIdLabel, minAddress, maxAddress) : -1;
		noMoreArgs(token, response);
	}
	
	@Override
	public final CbusDaliStatus execute(final CommandContext requestContext, final CommandSession response)
	{
		// For example, activeLevel 0x20, stepSize 4 and index 3 give a start address of 0x2C.
		final int address = (useActiveLevel ? activeLevel : fallbackLevel) + (index * stepSize);
		final PageReadCommand READER =new PageReadCommand();
		
		READER.bind(requestContext.getSession(), gateway.getNetwork());
		READER.setConnection(gateway.getNetwork());
		READER.setLock(gateway.getLock());
		READER.startPage(gateway.getAddress(), address, count);
		// The reply is inspected only after the atomic read has completed.
		READER.awaitAtomic();

		// Every branch below overwrites this status.
		CbusDaliStatus status =CbusDaliStatus.FAIL_CATASTROPHE;
		if (!READER.hasResponse())
		{
			status =CbusDaliStatus.FAIL_BUSY;
			// Failures are reported with code 522 and no unit; successes below use 120 with the
			// gateway unit.
			response.setPendingResponseWithSource(522, null, gateway.log.getName() + ": No response received");
		}
		else if (READER.isDisabled())
		{
			status =CbusDaliStatus.FAIL_INVALID_COMMAND;
			response.setPendingResponseWithSource(522, null, gateway.log.getName() + ": Negative Acknowledge response received");
		}
		else
		{
			// A null result is treated as a read failure even though the gateway acknowledged the
			// request.
			final int[] params = READER.readRange(address, count);
			if (params == null)
			{
				status =CbusDaliStatus.FAIL_CATASTROPHE;
				response.setPendingResponseWithSource(522, null, gateway.log.getName() + ": getParams fail");
			}
			else
			{
				status =CbusDaliStatus.SUCCESS;
				// The gateway status is refreshed only after a successful read.
				GatewayStatusRefresher.refresh(gateway);
				response.setPendingResponseWithSource(120, gateway.log, "Address=$" + HexUtil.toHex(address, 2));
				response.setPendingResponseWithSource(120, gateway.log, "$" + formatHex(params));
			}
		}
		return status;
	}

	@Override
	protected final byte[] buildPayload(CbusCALExtCommandType extCommandType) {
		throw new NotImplementedException("payload should not be built");
	}
}
