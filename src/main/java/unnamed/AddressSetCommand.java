package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;

public class AddressSetCommand
    extends LevelRequest
{
	/**
	 * Build the packet for the given sequence, network and application.
	 */
	public final void sendPacket(int seq, int network, int app, String bytes,
	    int dataLength)
	{
		// Earlier state is cleared before the new sequence id and addresses are set.
		resetState();
		sequenceId = seq;

		// set addresses
		setAddresses(seq, network, app);

		// The header is built from the data length plus two, so 3 data bytes give headerByte(5).
		commandText = "\\46" + hexNetwork + "09" + "00"
		    + headerByte(dataLength + 2) + hexApp + hexGroup + bytes;

		sent = true;
		confirmThreshold = 1;
	}

	public final void setAddress(int net, int addr, int ga) throws CBusCommandException
	{
		String prefix = hexPrefix(addr, ga);

		// prefix is hex text with two characters per byte, so 6 characters count as 3 bytes.
		sendPacket(net, 0, 65, prefix,
		    prefix.length() / 2);

		send();

		// A missing reply is checked before a negative acknowledge, so each failure gets its own
		// message.
		if (!isCompleted())
		{
			throw new CBusCommandException(827,
			    "No response to address set", 408, "Address set failed");
		}

		if (isDisabled())
		{
			throw new CBusCommandException(827,
			    "Negative Acknowledge response to address set", 408,
			    "Address set failed");
		}
	}

	/**
	 * Check to see if the response is an Acknowledgement.
	 * @param response the response to check
	 * @return true if the response is an ACK.
	 */
	@Override
	protected final boolean matchesAck(String response)
	{
		// Shorter replies cannot hold the reply field at characters 10 to 16.
		if (response.length() < 16)
			return false;

		if (!hasFlag6(response))
			return false;

		// does the network match?
		if (response.substring(2, 4).equals(savedNetwork) == false)
			return false;

		if (!matchesReply(response.substring(10, 16)))
			return false;

		notified = true;
		return true;
	}

	/**
	 * Check to see if the response is a Negative Acknowledgement. 
	 * @param response the response to check
	 * @return true if the response is a NACK. 
	 */
	@Override
	protected final boolean matchesNack(final String response)
	{
		// A NACK needs only 6 characters and a reply match; unlike the ACK, the network is not
		// compared.
		if (response.length() < 6)
			return false;

		if (!matchesReply(response))
			return false;

		return true;
	}

	public final boolean sendAndCheck(Category session, NetworkNode node, int key, String bytes)
	{
		// Three retries; a timeout of -1 keeps the default.
		return sendAndCheckWithRetries(session, node, key, bytes, 3, -1);
	}
	
	/**
	 * Send a data string, attempting the given number of retries
	 */
	public static boolean sendAndCheckWithRetries(Category session, NetworkNode node, int key,
	    String bytes, int retries, int timeoutMillis)
	{
		AddressSetCommand cmd = new AddressSetCommand();
		cmd.setSession(session);
		cmd.setNetwork(node);
		cmd.sendPacket(key, 255, 85, bytes,
		    bytes.length() / 2);

		cmd.setRetryOverride(retries);

		// A timeout of zero or less keeps the default.
		if (timeoutMillis > 0)
		{
			cmd.setTimeoutOverride(timeoutMillis);
		}

		try
		{
			cmd.send();
		}
		catch (CBusCommandException e)
		{
			// Send failures are reported here and become false, so callers never see the
			// exception.
			e.report();
			return false;
		}

		// Success needs a reply that is not a negative acknowledge.
		if (cmd.isCompleted() && (!cmd.isDisabled()))
		{
			return true;
		}

		return false;
	}
}
