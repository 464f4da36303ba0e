/*
 * Builds the queued packet asking for the message on one info-type; only its low 6 bits are kept,
 * so info-type 0x45 gives payload "0105".
 */
package com.brinono.cgate.cbus.app.shortmessage;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

public class CBusShortMessageRefreshCommand extends QueuedSendRequest
{
	public CBusShortMessageRefreshCommand(CBusConnection connection) {
		super(connection);
	}

	public final void buildRefreshPacket(int address, int informationType)
	{
		addressHex = toHexByte(address);

		payloadLength = 2;
		payloadHex = "01" + toHexByte(informationType & 0x3f);

		commandText = "\\05" + addressHex + "00" + payloadHex;
		confirmThreshold = 0;
	}
}
