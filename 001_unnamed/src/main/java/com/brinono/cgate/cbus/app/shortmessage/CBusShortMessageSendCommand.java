package com.brinono.cgate.cbus.app.shortmessage;

import unnamed.CommandSession;
import unnamed.CBusSimpleCommand;

/**
 * Builds the SAL packet for a short message whose optional number and symbol fields are present
 * only when their values are non-negative.
 */
public class CBusShortMessageSendCommand extends CBusSimpleCommand {
	public CBusShortMessageSendCommand(CommandSession session) {
		super(session);
	}

	public final void buildSendPacket(
			int unitAddress, int total, int sequence, int serviceClass,
			int infoNumber, int infoSymbol, String infoText) {

		// set the address field
		address = hexByte(unitAddress);

		// determine whether to set the numeric and/or symbol flag
		boolean hasDecimalInfo = infoNumber >= 0;
		// A negative value means the field is left out, so -1 from the command layer omits it.
		boolean hasSymbolInfo = infoSymbol >= 0;

		// SAL data length
        dataLength = (
        	// required fields: total/sequence + service class + length
        	3 +
        	// optional information number field = word size
        	(hasDecimalInfo ? 2 : 0) +
        	// optional information symbol field = byte
        	(hasSymbolInfo ? 1 : 0) +
        	// length of the hex-encoded information text in bytes
			infoText.length() / 2);

        // build body of the command
		salData = (
			hexByte(0x80 + (dataLength & 0x1F)) +
			hexByte(
				((total & 7) << 3) +
				(sequence & 7)) +
			hexByte(
				(serviceClass & 0x3F) +
				(hasDecimalInfo ? 0x80 : 0) +
				(hasSymbolInfo ? 0x40 : 0)) +
			(hasDecimalInfo ? hexBytes(infoNumber, 2) : "") +
			(hasSymbolInfo ? hexByte(infoSymbol) : "") +
			infoText);

        // build the SAL command
		packet = "\\" + "05" + address + "00" + salData;

		// Mode 0 is set only once the packet is complete.
		mode = 0;
	}
}
