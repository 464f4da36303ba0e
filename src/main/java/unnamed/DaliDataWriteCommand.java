package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.DaliEcgAddressEnum;

import java.util.StringTokenizer;
import java.util.function.Supplier;

import lombok.SneakyThrows;

import org.apache.commons.lang3.NotImplementedException;

/**
 * Writes the parsed data to the gateway, starting at <code>activeLevel</code>
 * or <code>fallbackLevel</code> (chosen by the parsed flag), with <code>stepSize * index</code> added to it.
 * <p>
 * These arguments are parsed:
 * <ul>
 * <li>the gateway</li>
 * <li>optional active flag</li>
 * <li>optional <code>index</code> (object-id)</li>
 * <li>required data value(s)</li>
 * </ul>
 */
public abstract class DaliDataWriteCommand extends DaliCommand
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
	 * The number of bytes to parse from the request.
	 */
	public int count =1;
	
	/**
	 * The data byte(s) to be written.
	 */
	private byte[] data;
	
	/**
	 * Override this when a custom name for what to call the data-value is required.
	 */
	public String dataLabel ="<data-byte>";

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

	public DaliDataWriteCommand()
	{
		
	}
	
	@Override
	public final void parseArgs(final CommandContext requestContext, final StringTokenizer token, final CommandSession response) throws Command.ArgException
	{
		// The gateway and the data value are always required. The active flag and object-id each
		// add one more, when fallbackLevel is not -1 and stepSize is not 0.
		assertMinArgumentCount(token, response, 2 + (fallbackSpecified.get() ? 1 : 0) + (stepSpecified.get() ? 1 : 0));
		gateway = parseGateway(requestContext, nextArg(token), response);
		// Without a fallbackLevel the active level is always used.
		useActiveLevel = fallbackSpecified.get() ? parseActiveFlag(nextArg(token), response) : true;
		// An index of -1 multiplied by a stepSize of 0 leaves the start address unchanged in
		// execute.
		index =(stepSpecified.get()) ? argAsInteger(nextArg(token), response, objectIdLabel, minAddress, maxAddress) : -1;
		// a single byte is parsed as an integer, several as a bit-sized block
		data =(count == 1) ?
			new byte[]{ (byte)argAsInteger(nextArg(token), response, dataLabel) } :
			argAsBytes(nextArg(token), response, dataLabel, count << 3);
		noMoreArgs(token, response);
	}


	@Override
	@SneakyThrows
	public final CbusDaliStatus execute(final CommandContext requestContext, final CommandSession response)
	{
		// data stays null until parseArgs has run, so executing without parsing fails here.
		if (data == null)
			throw new CBusCommandException("null data to store");
		
		// For example, fallbackLevel 0x40, stepSize 8 and index 2 give a start address of 0x50.
		final int address = (useActiveLevel ? activeLevel : fallbackLevel) + (this.index * stepSize);
		final int[] values = toIntArray(data);
		final PageStoreCommand WRITER =new PageStoreCommand();
		
		WRITER.bind(requestContext.getSession(), gateway.getNetwork());
		WRITER.setConnection(gateway.getNetwork());
		WRITER.setLock(gateway.getLock());
		// The start address is passed twice, and count tells the writer how many values follow.
		WRITER.buildMultiCommand(gateway.getAddress(), address, address, values, count);
		WRITER.awaitAtomic();
	
		// Every branch below overwrites this status.
		CbusDaliStatus status = CbusDaliStatus.FAIL_CATASTROPHE;
		if (!WRITER.isCompleted())
		{
			status = CbusDaliStatus.FAIL_BUSY;
			// Code 522 marks a failure with no unit; the success lines use 120 with the gateway
			// unit.
			response.setPendingResponseWithSource(522, null, gateway.log.getName() + ": No response received");
		}
		else if (WRITER.isDisabled())
		{
			status = CbusDaliStatus.FAIL_INVALID_COMMAND;
			response.setPendingResponseWithSource(522, null, gateway.log.getName() + ": Negative Acknowledge response received");
		}
		else
		{
			// An acknowledged write is reported by echoing the address and the values that were
			// sent, not values read back.
			status = CbusDaliStatus.SUCCESS;
			response.setPendingResponseWithSource(120, gateway.log, "Address=$" + HexUtil.toHex(address, 2));
			response.setPendingResponseWithSource(120, gateway.log, "$" + formatHex(values));
			// The gateway status is refreshed only after a successful write.
			GatewayStatusRefresher.refresh(gateway);
		}
		return status;
	}

	@Override
	protected final byte[] buildPayload(CbusCALExtCommandType extCommandType) {
		throw new NotImplementedException("payload should not be built");
	}
}
