package com.brinono.cgate.cbus.app.audio;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

/**
 * Base of the audio application's bus commands: one SAL command to the audio application, built
 * from the command byte and its data, queued to the network by send().
 */
public class CBusAudioBaseCommand extends QueuedSendRequest
{
	public CBusAudioBaseCommand(CBusConnection connection)
	{
		super(connection);
	}

	/**
	 * Builds the packet: application address, then the command byte and the data bytes (hex text).
	 */
	protected final void audioCommandIS(int application, int command, String data)
	{
		// The data goes in as hex text after the command byte. Callers format it, since this
		// method does no conversion.
		setPayload(application, command, data);
	}
}
