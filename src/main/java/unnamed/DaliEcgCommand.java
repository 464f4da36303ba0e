package unnamed;

import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.DaliEcgAddressEnum;

import java.util.EnumSet;
import java.util.StringTokenizer;

import org.apache.commons.lang3.NotImplementedException;

/**
 * Command targeting a single ECG.
 * <p>
 * The ECG address is either required, or falls back to <code>defaultAddress</code> when not given.
 * </p>
 */
public class DaliEcgCommand extends DaliCommand implements SceneLevelReceiver
{
	/**
	 * Whether the address is required as a command line argument, or defaulted if not specified.
	 */
	public boolean addressRequired = true;

	/**
	 * When <code>addressRequired</code> is FALSE, this is the default ECG address.
	 */
	public int defaultAddress = DaliEcgCommand.DEFAULT_ECG_ADDRESS;
	
	/**
	 * These are the only addresses that will be accepted by this command.
	 */
	public EnumSet<DaliEcgAddressEnum> validAddresses = defaultValidAddresses();

	/**
	 * The parsed ECG address; -1 when none was given.
	 */
	public int address = -1;

	public void rejectExtraArguments(final StringTokenizer token, final CommandSession response)
	{
		/*
		 * TODO: extra arguments are not parsed
		 */
		throw new NotImplementedException("extra arguments are not parsed");
	}
	
	@Override
	public final void parseArgs(final CommandContext requestContext, final StringTokenizer token, final CommandSession response) throws Command.ArgException
	{
		// An address-required command needs one more argument than one that can fall back to
		// defaultAddress (3 against 2).
		assertMinArgumentCount(token, response, addressRequired ? 3 : 2);
		parseCommonArgs(requestContext, token, response);
		
		if (hasEcgAddress.get())
		{
			address =parseEcgAddress(nextArg(token), response, "<ecg-address>", this.validAddresses, addressRequired);
			// -1 here means the optional address was not given, so defaultAddress takes its place.
			if (!addressRequired && address==-1)
				address =defaultAddress;
			
			rejectExtraArguments(token, response);
		}
		noMoreArgs(token, response);
	}
	
	/**
	 * A scene level of -1 is replaced by defaultAddress only when the address is optional. When
	 * the address is required, or the command takes no ECG address at all, the value is stored as
	 * given.
	 */
	@Override
	public final void setSceneLevel(final int sceneLevel)
	{
		if (hasEcgAddress.get())
		{
			if (addressRequired)
				address =sceneLevel;
			else if (sceneLevel == -1)
				address =this.defaultAddress;
			else
				address =sceneLevel;
		}
		else
			address =sceneLevel;
	}


	@Override
	protected byte[] buildPayload(CbusCALExtCommandType extCommandType) {
		throw new NotImplementedException("payload is not built");
	}
	@Override
	public final CbusDaliStatus execute(CommandContext requestContext, CommandSession response)
	{
		// All sending goes through the shared sendCommand path.
		return sendCommand(requestContext, response);
	}
}
