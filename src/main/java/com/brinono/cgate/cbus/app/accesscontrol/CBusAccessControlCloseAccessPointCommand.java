/*
 * Builds the queued send request that closes one access point; setAccessPoint must run before
 * sending, and it fills the address, a three-byte payload of header, zone and point, and the full
 * command text.
 */
package com.brinono.cgate.cbus.app.accesscontrol;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

public class CBusAccessControlCloseAccessPointCommand extends QueuedSendRequest
{
	public CBusAccessControlCloseAccessPointCommand(CBusConnection connection)
	{
		super(connection);
	}

	public final void setAccessPoint(int application, int zone, int at)
	{
		addressHex = toHexByte(application);

		String commandHex = toHexByte(buildHeader(false, 0, 2));

		String zoneHex = toHexByte(zone);

		String accessPointHex = toHexByte(at);

		payloadHex = commandHex + zoneHex + accessPointHex;

		commandText = "\\05" + addressHex + "00" + payloadHex;

		confirmThreshold = 0;

		payloadLength = 3;
	}
}
