package unnamed;

/**
 * UnitRequest is a specialist derivation of AbstractCommand that sends the
 * supplied unit address (CBusSerial) and application address to the interface.
 * The unit index contained in the interface's reply is captured in
 * {@link #matchesAck} and returned by {@link #handleSendResult}.
 */
public final class UnitRequest extends AbstractCommand
{
	// addressPrefix contains the header for the request
	// commandText
	private String addressPrefix;
	/**
	 * unitIndex contains the network index for the unit, or -1 if none was
	 * received.
	 */
	public int unitIndex = -1;

	public UnitRequest()
	{
		// No connection is bound at construction.
		super(null);
	}

	/**
	 * Reset the state of this command so that it may be re-used.
	 */
	@Override
	public final void resetState()
	{
		// Put back in default state
		super.resetState();
		unitIndex = -1;
	}

	/**
	 * Prepare the request for the given unit and application.
	 *
	 * @param address the unit's serial number.
	 * @param appAddress the application id for the request.
	 */
	public final void sendRequest
	(CBusSerial					address,
	 int					appAddress
	)
	{
		// Reset the object
		resetState();

		// The application address doubles as the sequence id for this request.
		sequenceId = appAddress;

		// Compose the request text
		String app = toHexByte(appAddress);

		// Kept as "00" plus the serial hex so matchesAck can compare the ten characters at offset
		// 2 of the reply.
		addressPrefix = "00" + address.toHexString();

		String cmdData = "00" + address.toHexString() + app;
		String cmdChecksum = checksumByte(cmdData);

		// Header, then serial and application, then a checksum over that data only.
		commandText = "\\05FF000F" + cmdData + cmdChecksum;
		sent = true;
		confirmThreshold = 1;
		setTimeoutOverride(2000);
		// Two-second timeout and no retries: one attempt per request.
		setRetryOverride(0);
	}

	/**
	 * Checks whether the supplied reply acknowledges this request.
	 */
	@Override
	protected final boolean matchesAck
	(String						ack
	)
	{
		if(ack == null)
		{
			return (false);
		}
		else if(ack.length() < 16)
		{
			return (false);                 // is too short -- something is amiss
		}

		// extract unit index if there
		boolean flag6 = hasFlag6(ack);
		int index6 = -1;
		if(flag6)
		{
			String index = ack.substring(2, 4);

			index6 = parseHexByte(index);
			ack = ack.substring(8, ack.length());
		}
		else
		{
			unitIndex = -1;
		}

		int cnt;

		try
		{
			cnt = parseHexByte(ack.substring(0, 2));
		}

		catch(NumberFormatException nfe)
		{
			return (false);
		}

		// After any prefix is dropped, the reply must begin with 0x87 followed by this request's
		// serial prefix.
		if(cnt != 0x87)
		{
			return (false);               // response must start with 0x87
		}

		// check serial number extracted from ack
		if(!((ack.substring(2, 12)).equals(addressPrefix)))
		{
			return (false);    // is not our reply -- wait for another
		}

		// Matching forces completion so no further replies are awaited.
		unitIndex = index6;
		if(flag6)
		{
			notified = true;
		}
		forceComplete = true;
		return (true);
	}

	/**
	 * Implementation of AbstractCommand.matchesNack(); never matches.
	 */
	@Override
	protected final boolean matchesNack
	(String ackString
	)
	{
		return (false);
	}

	/**
	 * Returns the unitIndex extracted from the reply packet in {@link #matchesAck}.
	 */
	public final int handleSendResult()
	{
		return (unitIndex);
	}
}
