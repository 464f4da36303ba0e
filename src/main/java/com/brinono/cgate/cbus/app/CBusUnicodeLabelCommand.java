package com.brinono.cgate.cbus.app;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

/**
 * command that sends label information (the name of an application
 * or one of its groups) in the Unicode form.
 */
public class CBusUnicodeLabelCommand extends QueuedSendRequest {
	public CBusUnicodeLabelCommand(CBusConnection cb) {
		super(cb);
		relayConfirmed = false;
		checkNetworkState = false;
	}
	
	/**
	 * Build a unicode 'label' command.
	 * @param address is the application address (0x00-0xff)
	 * @param id is the packet id for this packet
	 * @param language is the label language (0x00-0xff)
	 * @param group is the group address or 0x00 for the application address
	 * @param actionSelector is the value of the action selector or -ve for none
	 * @param optionNumber is the option number
	 * @param theLabel is the label contents as string of hex bytes
	 */
	public final void buildLabel(int address, int id, int language, int group, int actionSelector,
			int optionNumber, String theLabel) {
		// Two hex characters make one byte, so a label of "4142" gives a length of 2; an
		// odd-length label loses its last character from the count.
		this.addressHex = toHexByte(address);
		// length of the label in bytes
		int length = theLabel.length() / 2;
		
		boolean opt = actionSelector >= 0;
		// The header byte carries the frame length, so it has to be worked out before the payload
		// is joined.
		String addrId = encodeHeader(opt, length);
		
		String actionSelByte = "";
		if (opt) {
			actionSelByte = toHexByte(actionSelector);
		}
		
		// Byte order is header, group, packet id, option flags, optional action selector,
		// language, then the label; the parsers read fields back in this order.
		this.payloadHex = addrId +
				toHexByte(group) + 
				toHexByte(id) + 
				toHexByte(applyFlag(opt ? 0x80 : 0x00, optionNumber)) + 
				actionSelByte + 
				toHexByte(language) + 
				theLabel;
		
		this.commandText = "\\05" + addressHex + "00" + payloadHex;
		this.confirmThreshold = 0;
		// The header byte is not counted, so a 2-byte label with no action selector gives 7 bytes
		// of payload and a length of 6.
		this.payloadLength = this.payloadHex.length() / 2 - 1;
	}
	
	/** encodes the header byte for a command; the length includes the command bytes and the label. */ 
	private static String encodeHeader(boolean extra, int length) {
		int data;
		if (extra) {
			// include one byte for action selector
			data = 0xc0 | length + 5;
		} else {
			data = 0xc0 | length + 4;
		}
		return toHexByte(data);
	}
	
	/** encodes option flag. */
	private static int applyFlag(int extra, int code) {
		// Bit 0x80 marks that an action selector byte follows, which is what parseSalUnicodeLabel
		// tests.
		return extra | code;
	}
}
