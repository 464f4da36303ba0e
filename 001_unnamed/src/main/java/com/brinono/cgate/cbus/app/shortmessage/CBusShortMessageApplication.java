/*
 * Bridges a short-message application on a C-Bus network to the command layer. parseSalEvent
 * decodes incoming SAL data into send and refresh events and logs each one. sendShortMessage and
 * sendRefresh build an outgoing command for this unit's address and execute it. Incoming and
 * outgoing traffic share only the network and address fields held by the base class, and each call
 * stands alone.
 */
package com.brinono.cgate.cbus.app.shortmessage;

import com.brinono.cgate.cbus.app.CBusBaseApplication;
import com.brinono.cgate.cbus.app.SALParameterRangeException;
import com.brinono.cgate.cbus.core.CBusBaseNetwork;
import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import unnamed.LoadChangeLogger;
import unnamed.CommandSessionIterator;
import unnamed.CommandSession;
import unnamed.ParameterList;
import unnamed.SalCommand;

public class CBusShortMessageApplication extends CBusBaseApplication {
	public CBusShortMessageApplication(
			CBusBaseNetwork network, int pci, String projectName, String addressPath) {
		super(network, pci, projectName, addressPath);
	}

	@Override
	public final int getNetworkNumber() {
		return network.getNetworkNumber();
	}

	/***************************************************************************
	 * protected method parseSalEvent()
	 * Parses SAL data received from the network and logs every short message
	 * command found in it.
	 **************************************************************************/
	@Override
	protected final boolean parseSalEvent(String source, int sourceUnit, CommandSession[] sessions) {
		SalCommand actionCommand;
		ParameterList parameters;
		String addressPath = (String) null;
		String loggedEvent = (String) null;
		// remaining shrinks as each SalCommand consumes its share, so one packet can carry several
		// commands, each decoded and logged separately.
		String remaining = source;
		// Built once, so every command in the packet is logged against the same sessions.
		CommandSessionIterator sessionList = new CommandSessionIterator(sessions);

		// ensure we parse the entire packet
		while (remaining.length() >= 4) {
			actionCommand = new SalCommand();
			// A command that fails to parse aborts the rest of the packet, but commands already
			// logged stay logged.
			if (!actionCommand.parse(remaining)) {
				SysEvent.log(
					4, 824, log,
					"bad SAL command: " + remaining);
				return false;
			}
			remaining = actionCommand.remainder();
			parameters = new ParameterList();

			try {
				if (actionCommand.isSend()) {
					switch (actionCommand.commandCode()) {
						case 0:
							addressPath = "send";
							// total and sequence share one byte
							int sequence = parseByteInRange(
									actionCommand.nextToken(),
									"Sequence ID", 0, 0, 63);
							// The byte is range-checked to 0..63 and then split, with bits 3-5
							// giving total and bits 0-2 giving sequence; 26 gives total 3 and
							// sequence 2.
							parameters.add("total", (sequence >> 3) & 0x07);
							parameters.add("sequence", sequence & 0x07);
							// flags / info type
							boolean hasNumber = false;
							boolean hasSymbol = false;
							int serviceClass = parseByte(
									actionCommand.nextToken(),
									"Service Class", 1);
							// Bit 0x40 of the service class byte flags a number field and bit 0x80
							// a symbol field, and the low six bits are the info type.
							hasNumber = (serviceClass & 0x40) == 0x40;
							hasSymbol = (serviceClass & 0x80) == 0x80;
							parameters.add("info-type", serviceClass & 0x3F);
							// tokenIndex is the position passed to the parse helpers. The number
							// takes two positions and the symbol one, so the text starts at 2, 3,
							// 4 or 5, for example 5 when both are present.
							int tokenIndex = 2;
							// optional numeric portion
							int number = -1;
							if (hasNumber) {
								number = parseWord(
										actionCommand.nextToken(),
										"Number Portion", tokenIndex);
								tokenIndex += 2;
							}
							// An absent number or symbol is logged as -1.
							parameters.add("number", number);
							int symbol = -1;
							if (hasSymbol) {
								symbol = parseByte(
										actionCommand.nextToken(),
										"Symbol Index", tokenIndex);
								tokenIndex++;
							}
							parameters.add("symbol", symbol);
							String text = parseText(
									actionCommand.nextToken(),
									"Text", tokenIndex, 14);
							parameters.add("text", "\"" + text + "\"");
							break;
						// Any other send command code rejects the whole packet.
						default:
							SysEvent.log(
								4, 824, log,
								"unknown SAL command: " + source);
							return false;
					}
				}
				else {
					switch (actionCommand.commandCode()) {
						case 0:
							// A refresh carries only the service class byte, masked to its low six
							// bits.
							addressPath = "refresh";
							// service class
							parameters.add(
								"info-type",
								parseByte(
									actionCommand.nextToken(),
									"Service Class", 0) & 0x3F);
							break;
						default:
							SysEvent.log(
								4, 824, log,
								"unknown SAL command: " + source);
							return false;
					}
				}

				// A space separates the event name from the parameters only when some were
				// formatted.
				loggedEvent = parameters.format();
				if (loggedEvent.length() > 0)
					loggedEvent = " " + loggedEvent;
				this.logInfo(
						addressPath + loggedEvent +
						" sourceUnit=" + String.valueOf(sourceUnit) +
						sessionList.describe());
				// Each event goes both to the info log and to the load-change logger, keyed by the
				// application's own address path and the event name.
				LoadChangeLogger.logEvent(
					true,
					getAddressPath(),
					addressPath,
					log,
					parameters.toPayload(),
					sourceUnit,
					sessionList.getSessions());
			}
			catch (NumberFormatException exception) {
				// A malformed number aborts the whole packet.
				SysEvent.log(
					4, 824, log,
					"bad SAL response: " + source);
				return false;
			}
			catch (SALParameterRangeException exception) {
				// An out-of-range value does not abort the packet. This command's event is not
				// logged, and the loop moves on to the next command.
				SysEvent.log(
					4, 824, log,
					"bad SAL parameter: " + source + " - " + exception.getMessage());
			}
			catch (Exception exception) {
				SysEvent.log(
					4, 824, log,
					"bad SAL response: " + source + " - " + exception.getMessage());
				return false;
			}
		}

		return true;
	}

	/**
	 * The text is validated first, so a bad value surfaces as MethodParameterException and no
	 * command is built. Failures while executing are logged and then rethrown as MethodException.
	 */
	public final void sendShortMessage(int total, int sequence,
			int serviceClass, int infoNumber, int infoSymbol, String infoText,
			CommandSession cmdses) throws MethodException {
		try {
			validateText(infoText);
		}
		catch (Exception exception) {
			throw new MethodParameterException(exception.getMessage());
		}

		// create and dispatch the command
		CBusShortMessageSendCommand command = new CBusShortMessageSendCommand(cmdses);
		// The command gets the session's target and the application's options before its packet is
		// built and executed.
		command.setup(getCommandTarget(cmdses), this.getCommandOptions());
		command.buildSendPacket(unitAddress, total, sequence, serviceClass, infoNumber, infoSymbol, infoText);
		try {
			command.execute();
		}
		catch (CBusCommandException exception) {
			exception.log();
			throw new MethodException(exception.getMessage());
		}
	}

	/**
	 * Follows the same path as sendShortMessage, but has no text to validate.
	 */
	public final void sendRefresh(int serviceClass, CommandSession cmdses)
			throws MethodException {
		CBusShortMessageRefreshCommand command = new CBusShortMessageRefreshCommand(cmdses);
		command.setup(getCommandTarget(cmdses), this.getCommandOptions());
		command.buildRefreshPacket(unitAddress, serviceClass);
		try {
			command.execute();
		}
		catch (CBusCommandException exception) {
			exception.log();
			throw new MethodException(exception.getMessage());
		}
	}
}
