/*
 * Parses the common arguments and then two ECG addresses, each checked against its own allowed
 * set, and sends them as a two-byte payload only for the EXECUTE command type.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliStatus;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.DaliEcgAddressEnum;

import java.util.EnumSet;
import java.util.StringTokenizer;

/**
 * Targets two ECGs.
 */
public class DaliTwoEcgAddressCommand extends DaliCommand
{
	private int address1 =-1;
	public EnumSet<DaliEcgAddressEnum> validAddresses1 =defaultValidAddresses();
	private int address2 =-1;
	public EnumSet<DaliEcgAddressEnum> validAddresses2 =defaultValidAddresses();
	
	public String address1Label ="<ecg-address-1>";
	public String address2Label ="<ecg-address-2>";
	
	@Override
	public final void parseArgs(final CommandContext requestContext, final StringTokenizer token, final CommandSession response) throws Command.ArgException
	{
		assertMinArgumentCount(token, response, 2);
		parseCommonArgs(requestContext, token, response);
		
		// When no ECG address is expected, both addresses stay -1 and any leftover token is
		// rejected by noMoreArgs.
		if (hasEcgAddress.get())
		{
			address1 =parseEcgAddress(nextArg(token), response, address1Label, validAddresses1, true);
			address2 =parseEcgAddress(nextArg(token), response, address2Label, validAddresses2, true);
		}
		noMoreArgs(token, response);
	}

	@Override
	protected final byte[] buildPayload(CbusCALExtCommandType extCommandType) {
		// Other command types get an empty payload. For EXECUTE, address1 comes first and then
		// address2, each cast to a byte; for example, addresses 5 and 12 give {5, 12}.
		if (extCommandType != CbusCALExtCommandType.EXECUTE)
			return new byte[]{};
		return new byte[]{(byte)address1, (byte)address2};
	}
	@Override
	public final CbusDaliStatus execute(CommandContext requestContext, CommandSession response)
	{
		return sendCommand(requestContext, response);		
	}
}
