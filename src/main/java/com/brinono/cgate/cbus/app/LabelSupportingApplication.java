package com.brinono.cgate.cbus.app;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.MethodException;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import unnamed.AbstractCommand;
import unnamed.LevelCommand;
import unnamed.CommandSession;
import unnamed.CBusConnection;
import unnamed.NetworkNode;
import unnamed.LoadChangeLog;
import unnamed.ChannelConfig;
import unnamed.LightingConfigCommand;
import unnamed.ConfigPacket;

/**
 * Sends label, icon and Unicode label packets for an application, and logs label messages as they
 * arrive.
 */
public class LabelSupportingApplication extends CBusBaseApplication {
	public LabelSupportingApplication(NetworkNode networkNode, int addr, String shortName, String longName) {
		super(networkNode, addr, shortName, longName);
	}
	
	/**
	 * sends dynamic label for specified group - throws MethodException if an error occurs
	 */
	public final void sendDynamicLabel(int language, int group, int actionSelector, int optNumber, DynamicLabel dynamicLabel, int iconSelector, int iconWidth, int iconHeight, int topMargin, CBusConnection cb)
		throws MethodException {
		
		if (dynamicLabel == null) throw new MethodException("missing dynamic label");
		
		// start dynamic label
		CBusLabelCommand labelCommand = createCommand(cb);

		// The dynamic label sequence runs start (data "20"), then header, then append/data pairs,
		// then use (data "22"). The order matters, and any failed send throws and ends the
		// sequence part way through.
		labelCommand.setLabel(unitAddress, 0, group, 8, actionSelector, optNumber, "20");
		try {
			labelCommand.send();
		} catch (CBusCommandException e) {
			throw new MethodException("dynamic label start command failed: "+e.getMessage());
		}
		
		// send a header instruction with the icon attributes
		String label = dynamicLabel.getLabel();
		labelCommand = createCommand(cb);
		// The icon selector goes out big-endian in two bytes, so 0x1234 becomes "12" "34",
		// followed by width, height and top margin.
		labelCommand.setLabel(unitAddress, language, group, 4, actionSelector, optNumber,
				CBusLabelCommand.toHexByte(iconSelector >> 8 & 0xff)
				+ CBusLabelCommand.toHexByte(iconSelector & 0xff)
				+ CBusLabelCommand.toHexByte(iconWidth)
				+ CBusLabelCommand.toHexByte(iconHeight)
				+ CBusLabelCommand.toHexByte(topMargin)
				+ "");
		try {
			labelCommand.send();
		} catch (CBusCommandException e) {
			throw new MethodException("dynamic label header command failed: "+e.getMessage());
		}
		
		// append label bytes in chunks of 6
		while (label.length() > 0) {
			int chunk = 12;
			if (label.length() < chunk) chunk = label.length();
			
			String firstchunk = label.substring(0, chunk);
			label = label.substring(chunk);
			labelCommand = createCommand(cb);
			labelCommand.setLabel(unitAddress, 0, group, 8, actionSelector, optNumber, "21");
			try {
				labelCommand.send();
			} catch (CBusCommandException e) {
				throw new MethodException("dynamic append command failed: "+e.getMessage());
			}
			labelCommand = createCommand(cb);
			labelCommand.setShortLabel(unitAddress, group, 4, actionSelector, optNumber, firstchunk);
			try {
				labelCommand.send();
			} catch (CBusCommandException e) {
				throw new MethodException("dynamic icon send failed: "+e.getMessage());
			}
		}
		
		labelCommand = createCommand(cb);
		labelCommand.setLabel(unitAddress, 0, group, 8, actionSelector, optNumber, "22");
		try {
			labelCommand.send();
		} catch (CBusCommandException e) {
			throw new MethodException("use dynamic label command failed: "+e.getMessage());
		}
	}
	
	/** sends a label selector message - throws MethodException if an error occurs. */
	public final void sendSelector(int language, int group, int actionSelector, int optionNumber, int selectorValue, CBusConnection cb)
		throws MethodException {
		CBusLabelCommand labelCommand = createCommand(cb);
		labelCommand.setLabel(unitAddress, language, group, 2, actionSelector, optionNumber, "01"
				+ CBusLabelCommand.toHexByte(selectorValue >> 8 & 0xff)
				+ CBusLabelCommand.toHexByte(selectorValue & 0xff));
		try {
			labelCommand.send();
		} catch (CBusCommandException e) {
			throw new MethodException("command failed: "+e.getMessage());
		}
	}
	
	/** sends a label data message - throws MethodException if an error occurs. */
	public final void sendLabelData(int language, int group, int actionSelector, int optionNumber, int flags, String hexBytes, CBusConnection cb)
		throws MethodException {
		CBusLabelCommand labelCommand = createCommand(cb);
		labelCommand.setLabel(unitAddress, language, group, flags, actionSelector, optionNumber, hexBytes);
		try {
			labelCommand.send();
		} catch (CBusCommandException e) {
			throw new MethodException("command failed: "+e.getMessage());
		}
	}
	
	/** sends a label text message - throws MethodException if an error occurs. */
	public final void sendText(int language, int group, int actionSelector, int optionNumber, String text, CBusConnection cb)
		throws MethodException {
		CBusLabelCommand labelCommand = createCommand(cb);
		labelCommand.setLabel(unitAddress, language, group, 0, actionSelector, optionNumber, encodeChars(text));
		try {
			labelCommand.send();
		} catch (CBusCommandException e) {
			throw new MethodException("command failed: "+e.getMessage());
		}
	}
	
	/** sends a label unicode message - throws MethodException if an error occurs. */
	public final void sendUnicodeLabel(int language, int group, int actionSelector, int optionNumber, String theLabel, Boolean hexChars, CBusConnection cb)
		throws MethodException {
		
		// The start type and size limit depend on the action selector, because its extra byte
		// takes room from the label: 26 hex characters (13 bytes) without it, 24 with it.
		int startType = 2;
		int maxPayloadLength = 26;
		if (actionSelector >= 0) {
			startType = 3;
			maxPayloadLength = 24;
		}
		
		// encode the string if required
		if (!hexChars) {
			theLabel = toHexUtf8(theLabel);
		}
		
		// build an id map for this sequence of packets. The Integer's low byte is the packet ID
		// and the String is the packet body.
		Map<Integer,String> packetMap = new LinkedHashMap<Integer,String>();
 
		// For a long string, ensure this request shares the same packet ID. Start with a random one.
		Random rand = new Random();
		// Only the high nibble of the random id is kept; the low nibble holds the packet type
		// bits.
		int lastID = rand.nextInt(255);
		
		// if there's only one packet then don't "intermediate" or "end" it
		if (theLabel.length() <= maxPayloadLength) {
			// A label that fits in one packet gets type 0xc, so it is marked as both first and
			// last.
			packetMap.put(Integer.valueOf(startType | 0xc | lastID & 0xf0), theLabel);
		} else {
			int type1stOr2ndOr3rd = 0;
			while (theLabel.length() > 0) {
				int chunk = maxPayloadLength;
				// The last chunk gets type 8. The first chunk gets 0, and every chunk in between
				// gets 4.
				if (maxPayloadLength >= theLabel.length()) {
					chunk = theLabel.length();
					type1stOr2ndOr3rd = 8;
				}
				String firstchunk = theLabel.substring(0, chunk);
				theLabel = theLabel.substring(chunk);
				packetMap.put(Integer.valueOf(startType | type1stOr2ndOr3rd | lastID & ~0xf), firstchunk);
				if (type1stOr2ndOr3rd == 0) {
					type1stOr2ndOr3rd = 4;
				}
				// Each packet raises the id's high nibble by one. The key keeps the bits above the
				// byte, so no key repeats; the packet id sent is its low byte, which wraps.
				lastID += 0x10;
			}
		}
		
		// LinkedHashMap keeps insertion order, so packets go out first to last.
		for (Map.Entry<Integer,String> item : packetMap.entrySet()) {
			CBusUnicodeLabelCommand labelCommand = new CBusUnicodeLabelCommand(cb);
			labelCommand.bind(resolveEntity(cb), getNetwork());
			labelCommand.buildLabel(unitAddress, item.getKey().intValue() & 0xff, language, group, actionSelector, optionNumber, item.getValue());
			
			try {
				labelCommand.send();
			} catch (CBusCommandException e) {
				throw new MethodException("command failed: "+e.getMessage());
			}
		}
	}
	
	/**
	 * sends the set-language label command for the specified language, group and action selector
	 */
	public final void clearLabel(int language, int group, int actionSelector, CBusConnection cb)
		throws MethodException {
		CBusLabelCommand labelCommand = createCommand(cb);
		// Type 6 with an empty body is the set-language command; the variant is always 0.
		labelCommand.setLabel(unitAddress, language, group, 6, actionSelector, 0, "");
		try {
			labelCommand.send();
		} catch (CBusCommandException e) {
			throw new MethodException("command failed: "+e.getMessage());
		}
	}
	
	/** sends a level command with the given code - throws MethodException if an error occurs. */
	public final void sendLabelOption(int code, CBusConnection cb)
		throws MethodException {
		LevelCommand levelCommand = new LevelCommand(cb);
		levelCommand.bind(resolveEntity(cb), getNetwork());
		levelCommand.configure(code);
		try {
			levelCommand.send();
		} catch (CBusCommandException e) {
			throw new MethodException("command failed: "+e.getMessage());
		}
	}
	
	/** sends a label pair command - throws MethodException if an error occurs. */
	public final void sendLabelPair(int parameter, int code, CBusConnection cb)
		throws MethodException {
		ConfigPacket labelCommand;
		labelCommand = new ConfigPacket(cb);
		labelCommand.bind(resolveEntity(cb), getNetwork());
		labelCommand.configure(parameter, code);
		try {
			labelCommand.send();
		} catch (CBusCommandException e) {
			throw new MethodException("command failed: "+e.getMessage());
		}
	}
	
	/** queries the channel values, reported as tagged values with prefix 'kfi' - throws MethodException if an error occurs. */
	public final void queryKfi(int code, CommandSession session)
		throws MethodException {
		LightingConfigCommand labelCommand = new LightingConfigCommand(session.createContext());
		labelCommand.bind(resolveEntity(session.createContext()), getNetwork());
		labelCommand.prepareQuery(code);
		try {
			labelCommand.send();
			
			if (labelCommand.getParamCount() == 0) {
				session.setPendingResponseWithSource(524, log, "No response.");
				return;
			} else if (labelCommand.getParamCount() > 1) {
				session.setPendingResponseWithSource(524, log, "Too many responses.");
				return;
			}
		
			String param = labelCommand.getParamString(0);
			int[] values = new int[8];
			int[] results;
			// each response byte holds two channel values, low nibble first
			if (param == null || param.length() < 22) {
				results = null;
			} else {
				int channels01 = LightingConfigCommand.parseHexByte(param.substring(14, 16));
				int channels23 = LightingConfigCommand.parseHexByte(param.substring(16, 18));
				int channels45 = LightingConfigCommand.parseHexByte(param.substring(18, 20));
				int channels67 = LightingConfigCommand.parseHexByte(param.substring(20, 22));
				
				values[0] = channels01 & 0x0f;
				values[1] = (channels01 & 0xf0) >> 4;
				values[2] = channels23 & 0x0f;
				values[3] = (channels23 & 0xf0) >> 4;
				values[4] = channels45 & 0x0f;
				values[5] = (channels45 & 0xf0) >> 4;
				values[6] = channels67 & 0x0f;
				values[7] = (channels67 & 0xf0) >> 4;
				results = values;
			}
			if (results == null) {
				throw new MethodException("Could not extract KFI values");
			}
			for (int n = 0; n < 8; n++) {
				session.setPendingResponse(300, "kfi"+String.valueOf(n+1)+"="+results[n]);
			}
			
		} catch (CBusCommandException e) {
			throw new MethodException("command failed: "+e.getMessage());
		}
	}

	/** sends a channel configuration flag message - throws MethodException if an error occurs. */
	public final void sendFlags(int lampCh, int lowByteA, int highByteA, int lowByteB, int highByteB, int lowByteC, int highByteC, int lowByteD, int highByteD, CBusConnection cb)
		throws MethodException {
		ChannelConfig channelConfig = new ChannelConfig(cb);
		channelConfig.bind(resolveEntity(cb), getNetwork());
		channelConfig.channel = lampCh;
		// Only the low nibble of each input is kept, so a high nibble of 0x3 and a low nibble of
		// 0x5 give 0x35.
		channelConfig.flagsA = ((highByteA & 0xf) << 4) + (lowByteA & 0xf);
		channelConfig.flagsB = ((highByteB & 0xf) << 4) + (lowByteB & 0xf);
		channelConfig.flagsC = ((highByteC & 0xf) << 4) + (lowByteC & 0xf);
		channelConfig.flagsD = ((highByteD & 0xf) << 4) + (lowByteD & 0xf);
		try {
			channelConfig.send();
			
		} catch (CBusCommandException e) {
			throw new MethodException("command failed: "+e.getMessage());
		}
	}
	
	private CBusLabelCommand createCommand(CBusConnection cb) {
		CBusLabelCommand labelCommand = new CBusLabelCommand(cb);
		labelCommand.bind(resolveEntity(cb), getNetwork());
		return labelCommand;
	}

	/** encodes each character of the text for the label payload. */
	private static String encodeChars(String param) {
		StringBuffer result = new StringBuffer();
		for (int n = 0; n < param.length(); n++) {
			result.append(AbstractCommand.toHexByte(param.charAt(n)));
		}
		return result.toString();
	}

	/**
	 * processes an incoming SAL label message.
	 * The label message is simply logged as received, and no other action is performed.
	 * @param param - is hexdecimal byte string of the rest of the data received from unit
	 * @param pci holds the payload length in its low five bits
	 * @param index is number of next byte to process in the param
	 * @param sourceAddress is the source network address of the incoming packet
	 * @param relay is the relay network object that sent the packet
	 * @return -1 if failed to handle the packet, otherwise returns the next index value
	 * to continue from.
	 */
	public final int parseSalLabel(String param, int pci, int index, int sourceAddress, CBusConnection relay) {
		int payload = (pci & 0x1f);
		// The length in pci counts the bytes after this one, so with payload 5 the end is index +
		// 12 characters.
		int end = index + (payload + 1) * 2;
		
		if (param.length() < end) {
			SysEvent.logEvent(4, 824, log, "bad SAL label message (incomplete): "+param);
			return -1;
		}
		
		int group = 0;
		int time = 0;
		int language = 0;
		int actionSelector = -1;
		int optNumber = 0;
		int option = 0;
		// The first byte at index is skipped and reading starts at the group.
		int offset = index + 2;
		try {
			group = AbstractCommand.parseHexByte(param.substring(offset, offset+2));
			offset+=2;
			option = AbstractCommand.parseHexByte(param.substring(offset, offset+2));
			offset+=2;
			time = AbstractCommand.parseHexByte(param.substring(offset, offset+2));
			offset+=2;
						
			// collect the optional action selector and its portion of the offset
			optNumber = option >> 5 & 3;

			// When bit 0 is set, the byte already read as time was in fact the action selector, so
			// time is read again from the next byte.
			if ((option & 1) != 0) {
				actionSelector = time;
				time = AbstractCommand.parseHexByte(param.substring(offset, offset+2));
				offset+=2;
			}
		} catch (NumberFormatException e) {
			SysEvent.logEvent(4, 824, log, "bad SAL label message: "+param);
			return -1;
		} catch (StringIndexOutOfBoundsException e) {
			SysEvent.logEvent(4, 824, log, "bad SAL label message: "+param);
			return -1;
		}

		
		String text;
		if (offset < end) {
			text = param.substring(offset, end);
		} else {
			text = "";
		}
		
		String sel;
		if (actionSelector >= 0) {
			sel = Integer.toString(actionSelector);
		} else {
			sel = "-";
		}
		String opt = "F"+Integer.toString(optNumber);
		
		String message = " "+Integer.toString(time) + " " + Integer.toString(group) + " " + sel + " " + opt + " " + Integer.toString(option) + " " + text;
		String msg = "label"+message+" sourceUnit="+Integer.toString(sourceAddress);
		if (relay != null) msg +=relay.describeIds();
		logInfo(msg);
		LoadChangeLog.logChange(true, getName(), "label", log, message, sourceAddress, relay);
		// Returning end lets the caller go on to the next message in the same packet.
		return end;
	}
	
	
	/**
	 * processes an incoming SAL Unicode label message.
	 * The label message is simply logged as received, and no other action is performed.
	 * @param param - is hexdecimal byte string of the rest of the data received from unit
	 * @param pci holds the payload length in its low five bits
	 * @param index is number of next byte to process in the param
	 * @param sourceAddress is the source network address of the incoming packet
	 * @param relay is the relay network object that sent the packet
	 * @return -1 if failed to handle the packet, otherwise returns the next index value
	 * to continue from.
	 */
	public final int parseSalUnicodeLabel(String param, int pci, int index, int sourceAddress, CBusConnection relay) {
		int payload = (pci & 0x1f);
		int end = index + (payload + 1) * 2;
		
		if (param.length() < end) {
			SysEvent.logEvent(4, 824, log, "bad SAL unicode label message (incomplete): "+param);
			return -1;
		}
		
		int group = 0;
		int time = 0;
		int actionSelector = -1;
		int optNumber = 0;
		int option = 0;
		int offset = index + 2;
		try {
			group = AbstractCommand.parseHexByte(param.substring(offset, offset+2));
			offset+=2;
			// Unicode messages have a packet id after the group; it is skipped and not logged.
			offset+=2; // skip over the packet id
			option = AbstractCommand.parseHexByte(param.substring(offset, offset+2));
			offset+=2;
			
			// In Unicode messages bit 7 flags the action selector, matching what
			// CBusUnicodeLabelCommand.applyFlag sets. The variant is in the low two bits.
			if ((option & 0x80) != 0) {
				actionSelector = AbstractCommand.parseHexByte(param.substring(offset, offset+2));
				offset+=2;
				time = AbstractCommand.parseHexByte(param.substring(offset, offset+2));
				offset+=2;
			} else {
				time = AbstractCommand.parseHexByte(param.substring(offset, offset+2));
				offset+=2;
			}
			optNumber = (option & 3);
		} catch (NumberFormatException e) {
			SysEvent.logEvent(4, 824, log, "bad SAL unicode label message: "+param);
			return -1;
		} catch (StringIndexOutOfBoundsException e) {
			SysEvent.logEvent(4, 824, log, "bad SAL unicode label message: "+param);
			return -1;
		}
		
		String text;
		if (offset < end) {
			text = param.substring(offset, end);
		} else {
			text = "";
		}
		
		String sel;
		if (actionSelector >= 0) {
			sel = Integer.toString(actionSelector);
		} else {
			sel = "-";
		}
		String opt = "F"+Integer.toString(optNumber);
		
		String message = " "+Integer.toString(time) + " " + Integer.toString(group) + " " + sel + " " + opt + " " + Integer.toString(option) + " " + text;
		String msg = "unicodelabel"+message+" sourceUnit="+Integer.toString(sourceAddress);
		if (relay != null) msg +=relay.describeIds();
		logInfo(msg);
		LoadChangeLog.logChange(true, getName(), "unicodelabel", log, message, sourceAddress, relay);
		return end;
	}
}
