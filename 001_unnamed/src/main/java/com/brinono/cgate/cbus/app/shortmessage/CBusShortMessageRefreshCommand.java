/*
 * Builds the C-Bus packet that asks a short-message unit to refresh one service class.
 */
package com.brinono.cgate.cbus.app.shortmessage;

import unnamed.CommandSession;
import unnamed.CBusSimpleCommand;

public class CBusShortMessageRefreshCommand extends CBusSimpleCommand {
	public CBusShortMessageRefreshCommand(CommandSession commandSession) {
		super(commandSession);
	}

	/**
	 * The class is masked to six bits, so 70 is sent as 6, and dataLength counts the two SAL
	 * bytes.
	 */
	public final void buildRefreshPacket(int unitAddress, int serviceClass) {

		// set the address field
		address = hexByte(unitAddress);

		// SAL data length
        dataLength = 2;

		// service class
		salData = "01" + hexByte(serviceClass & 0x3F);

		// SAL packet
		packet = "\\" + "05" + address + "00" + salData;

		mode = 0;
	}
}
