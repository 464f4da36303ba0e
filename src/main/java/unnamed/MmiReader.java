package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CBusNetworkException;
import com.brinono.cgate.cbus.core.MMIIncompleteException;
import com.brinono.cgate.cbus.net.CBusBridgeNetwork;
import com.brinono.cgate.nac.NACJsonException;
import com.brinono.cgate.tag.model.Application;
import com.brinono.cgate.tag.model.Channel;
import com.brinono.cgate.tag.model.CustomProperties;
import com.brinono.cgate.tag.model.CustomProperty;
import com.brinono.cgate.tag.model.Device;
import com.brinono.cgate.tag.model.Group;
import com.brinono.cgate.tag.model.Level;
import com.brinono.cgate.tag.model.Network;
import com.brinono.cgate.tag.model.Project;
import com.brinono.cgate.tag.model.TaggedCBusEntityType;
import com.brinono.cgate.tag.model.Unit;

import java.util.Vector;

/**
 * Reads MMI data and recovers CBus units reporting errors
 *
 */

public class MmiReader
{
	/** Network to read MMI from */
	private NetworkNode network;
	
	private int mmiAttempts;
	
	private int mmiCounter;

	private int mmiFallbackDelay;
	
	private int mmiFailureCeiling;
	
	/**
	 * Bridge tuning comes from network properties; a missing or non-numeric value falls back to
	 * 1000 ms delay and a ceiling of 10 failures.
	 */
	public MmiReader(NetworkNode network) {
		this.network = network;
		try {
			// Integer.parseInt rejects surrounding whitespace, so a padded property value also
			// takes the default below.
			mmiFallbackDelay = Integer.parseInt(
				network.getProperty("network.bridge.mmi-fallback-delay", "1000"));
		} catch (NumberFormatException e) {
			mmiFallbackDelay = 1000;
		}
		try {
			mmiFailureCeiling = Integer.parseInt(
				network.getProperty("network.bridge.mmi-failure-ceiling", "10"));
		} catch (NumberFormatException e) {
			mmiFailureCeiling = 10;
		}
	}

	
	
	/**
	 * Reads MMI once and return the results
	 * @param context Command context
	 * @param status Response sink for status update otherwise null
	 * @param oldMode Whether to reset the block offset to zero on every read
	 * @return MmiResults Mmi results
	 * @throws CBusNetworkException Something went wrong with MMI read
	 */
	
	public final MmiResults readMmi(Address context, ResponseSink status, boolean oldMode)
		throws CBusNetworkException
	{
		// A single reading still goes through the block loop, so an incomplete first read is
		// rethrown rather than retried.
		return readMmiBlocks(context, 1, status, oldMode);
	}
	
	/**
	 * Method to recover units and wait
	 * @param context Command context
	 * @param status Response sink for status update otherwise null
	 * @throws CBusNetworkException Something went wrong with MMI read
	 */
	
	public final void recoverUnitsAndWait(Address context, ResponseSink status)
		throws CBusNetworkException
	{
		// Same recovery steps as recoverUnits, but an abort leaves the labelled block so the
		// closing pause still runs.
		int i;
		MmiResults mmi;

		reportProgress(status, "clearing unit error flags", true);
		recovery: {
			try {
				mmi = sendMmiRequest(context, false);
			} catch (CBusNetworkException e) {
				// Only bridge networks get one delayed second attempt; if that also fails its
				// exception propagates unchanged.
				if (network instanceof CBusBridgeNetwork) {
					if (status != null && status.isActive()) {
						reportProgress(status, "aborted", false);
						break recovery;
					}
					reportProgress(status, 
						"MMI failed - delaying for bridge recovery", true);
					sleepMillis(mmiFallbackDelay);
					if (status != null && status.isActive()) {
						reportProgress(status, "aborted", false);
						break recovery;
					}
					mmi = sendMmiRequest(context, false);
				} else
					throw new CBusNetworkException(e.getMessage());
			}
			if (status != null && status.isActive()) {
				reportProgress(status, "aborted", false);
				break recovery;
			}

				// reset any units reporting errors

			for (i = 0; i < mmi.size; i++) {
				if (status != null && status.isActive()) {
					reportProgress(status, "aborted", false);
					// This break ends only the unit loop; the pause after the block still happens.
					break;
				}
				if (mmi.isOn(i)) {
					UnitResetCommand reset = new UnitResetCommand();
					reset.setSession(ManagedObject.resolveEntity(context));
					reset.setNetwork(network);
					reset.setUnit(i);
					try {
						reset.send();
					} catch (CBusCommandException e) {
						reportProgress(status, "reset failed for unit " +
							Integer.toString(i) + " (" + e.getMessage() + ")", 
							false);
						}
				}
				// A unit can be both active and full, in which case it is reset here and may be
				// reset again after a store.
				if (mmi.isMax(i)) {

						// try unlocking 

					boolean unlocked = false;
					// Three unlock codes are tried in turn, one above the other from 0x80 (0x80,
					// 0x81, 0x82); the first reply of more than one response counts as unlocked.
					for (int j = 0; j < 3; j++) {
						if (status != null && status.isActive()) {
							reportProgress(status, "aborted", false);
							break recovery;
						}
						UnitUnlockCommand unlock = new UnitUnlockCommand();
						// Adding a char to an int gives an int, so the code is 128 + j.
						unlock.setTarget(i, j + '\u0080');
						unlock.setSession(ManagedObject.resolveEntity(context));
						unlock.setNetwork(network);
						unlock.setRetryOverride(2);
						unlock.setTimeoutOverride(2000);
						// A failed unlock is reported but not fatal; the next code is still tried.
						try {
							unlock.send();
						} catch (CBusCommandException e) {
							reportProgress(status, "unlock command failed on unit " +
								Integer.toString(i), false);
						}
						if (unlock.getParamCount() > 1) {
							unlocked = true;
							break;
						}
					}
						
						// if unsuccessful, issue a recall command

					if (!unlocked) {
						// Recall reads one byte at offset 62 from the unit, which is then written
						// back by the store below.
						RecallCommand recall = new RecallCommand();
						recall.setSession(ManagedObject.resolveEntity(context));
						recall.setNetwork(network);
						recall.configure(i, 62, 1);
						try {
							recall.send();
						} catch (CBusCommandException e) {
							reportProgress(status, "recall failed on unit " +
								Integer.toString(i), false);
							continue;
						}
						// Anything other than exactly one byte skips this unit without a store or
						// reset.
						int[] data = recall.getResponseBytes(0, 1);
						if (data == null || data.length != 1) {
							reportProgress(status, "recall failed on unit " +
								Integer.toString(i), false);
							continue;
						}

						LevelRequest store = new LevelRequest();
						store.setSession(ManagedObject.resolveEntity(context));
						store.setNetwork(network);
						// The top bit of the recalled byte is cleared before storing, e.g. 0xC5 is
						// written back as 0x45.
						store.buildLevel(i, 62, 86, data[0] & 0x7f);
						try {
							store.send();
						} catch (CBusCommandException e) {
							reportProgress(status, "store failed on unit " +
								Integer.toString(i), false);
							continue;
						}
						// Both a missing reply and a negative acknowledge skip the reset, leaving
						// the unit as it was.
						if (!store.isCompleted()) {
							reportProgress(status, "no response to store on unit " +
								Integer.toString(i), false);
							continue;
						}
						if (store.isDisabled()) {
							reportProgress(status, "Negative Acknowledge response to store on unit " +
								Integer.toString(i), false);
							continue;
						}

						UnitResetCommand reset = new UnitResetCommand();
						reset.setSession(ManagedObject.resolveEntity(context));
						reset.setNetwork(network);
						reset.setUnit(i);
						try {
							reset.send();
						} catch (CBusCommandException e) {
							reportProgress(status, "reset failed for unit " +
								Integer.toString(i) + " (" + e.getMessage() + ")", 
								false);
						}
					}
				}
			}
		}
		// Pause of 500 ms after recovery, aborted or not; an interrupt only shortens it and the
		// interrupt flag is not restored.
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Reads MMI the given number of times and returns the merged results
	 * @param context Command context
	 * @param readings Number of MMI readings
	 * @param status Response sink for status update otherwise null
	 * @param oldMode Whether to reset the block offset to zero on every read
	 * @return MmiResults Merged mmi results, or null if aborted
	 * @throws CBusNetworkException Something went wrong with MMI read
	 */
	
	public final MmiResults readMmiBlocks(Address context, int readings,
		ResponseSink status, boolean oldMode) throws CBusNetworkException
	{			
		// Substituting a sink lets the loop report progress without null checks when the caller
		// passes none.
		if (status == null)
			status = new ResponseSink(null);
		// Readings are merged into one result sized for the largest unit count the network allows.
		MmiResults mmi = new MmiResults(NetworkNode.MAX_UNITS);
		int totalFailureCount = 0;
		int retryFailureCount = 0;
		for (int i = 0; i < readings; ++i) {
			if (status != null && status.isActive()) {
				reportProgress(status, "aborted", false);
				return null;
			}
			MmiResults block;
			try {
				// After the first two readings on a bridge, the block offset is reset to zero, as
				// it is on every read in old mode.
				block = sendMmiRequest(context,
						oldMode
							|| (network instanceof CBusBridgeNetwork && i > 1));
			} catch (MMIIncompleteException e) {
				// An incomplete first reading, or one on a non-bridge network, is not retried.
				if (i <= 0 || !(network instanceof CBusBridgeNetwork))
					throw e;
				++totalFailureCount;
				++retryFailureCount;
				// Limits: total failures may not exceed completed readings plus the ceiling, and
				// consecutive failures may not exceed the ceiling. With ceiling 10 and 3 readings
				// done, the 14th total failure or 11th in a row aborts.
				if (totalFailureCount > i + mmiFailureCeiling
						|| retryFailureCount > mmiFailureCeiling)
					throw new CBusNetworkException(
						"Too many MMI failures, aborting.");
				reportProgress(status, 
					"MMI failed - delaying for bridge recovery", true);
				// Undo the loop increment so the same reading is attempted again after the delay.
				--i;
				sleepMillis(mmiFallbackDelay);
				continue;
			}
			reportProgress(status, "completed MMI " + Integer.toString(i + 1)
				+ " of " + Integer.toString(readings) + ".", true);
			mmi.merge(block);
			// Any successful reading clears the consecutive-failure count but not the total.
			retryFailureCount = 0;
		}
		return mmi;
	}
	
	/**
	 * An interrupt cuts the sleep short and is swallowed; callers carry on as if the full delay
	 * passed.
	 */
	private static void sleepMillis(int delay) {
		try {
			Thread.sleep(delay);
		} catch (InterruptedException e) {
			// ignore
		}
	}
	
	/**
	 * Method to recover units
	 * @param context Command context
	 * @param status Response sink for status update otherwise null
	 * @throws CBusNetworkException Something went wrong with MMI read
	 */
	
	public void recoverUnits(Address context, ResponseSink status)
		throws CBusNetworkException
	{
		// Same steps as recoverUnitsAndWait, except that aborts return at once and there is no
		// closing pause.
		int i;
		MmiResults mmi;

		try {
			mmi = sendMmiRequest(context, false);
		} catch (CBusNetworkException e) {
			if (network instanceof CBusBridgeNetwork) {
				if (status != null && status.isActive()) {
					reportProgress(status, "aborted", false);
					return;
				}
				reportProgress(status, 
					"MMI failed - delaying for bridge recovery", true);
				sleepMillis(mmiFallbackDelay);
				if (status != null && status.isActive()) {
					reportProgress(status, "aborted", false);
					return;
				}
				mmi = sendMmiRequest(context, false);
			} else
				throw new CBusNetworkException(e.getMessage());
		}
		if (status != null && status.isActive()) {
			reportProgress(status, "aborted", false);
			return;
		}

			// reset any units reporting errors

		for (i = 0; i < mmi.size; i++) {
			if (status != null && status.isActive()) {
				reportProgress(status, "aborted", false);
				return;
			}
			if (mmi.isOn(i)) {
				UnitResetCommand reset = new UnitResetCommand();
				reset.setSession(ManagedObject.resolveEntity(context));
				reset.setNetwork(network);
				reset.setUnit(i);
				try {
					reset.send();
				} catch (CBusCommandException e) {
					reportProgress(status, "reset failed for unit " +
						Integer.toString(i) + " (" + e.getMessage() + ")", 
						false);
					}
			}
			if (mmi.isMax(i)) {

					// try unlocking 

				boolean unlocked = false;
				for (int j = 0; j < 3; j++) {
					if (status != null && status.isActive()) {
						reportProgress(status, "aborted", false);
						return;
					}
					UnitUnlockCommand unlock = new UnitUnlockCommand();
					unlock.setTarget(i, j + '\u0080');
					unlock.setSession(ManagedObject.resolveEntity(context));
					unlock.setNetwork(network);
					unlock.setRetryOverride(2);
					unlock.setTimeoutOverride(2000);
					try {
						unlock.send();
					} catch (CBusCommandException e) {
						reportProgress(status, "unlock command failed on unit " +
							Integer.toString(i), false);
					}
					if (unlock.getParamCount() > 1) {
						unlocked = true;
						break;
					}
				}
					
					// if unsuccessful, issue a recall command

				if (!unlocked) {
					RecallCommand recall = new RecallCommand();
					recall.setSession(ManagedObject.resolveEntity(context));
					recall.setNetwork(network);
					recall.configure(i, 62, 1);
					try {
						recall.send();
					} catch (CBusCommandException e) {
						reportProgress(status, "recall failed on unit " +
							Integer.toString(i), false);
						continue;
					}
					int[] data = recall.getResponseBytes(0, 1);
					if (data == null || data.length != 1) {
						reportProgress(status, "recall failed on unit " +
							Integer.toString(i), false);
						continue;
					}

					LevelRequest store = new LevelRequest();
					store.setSession(ManagedObject.resolveEntity(context));
					store.setNetwork(network);
					store.buildLevel(i, 62, 86, data[0] & 0x7f);
					try {
						store.send();
					} catch (CBusCommandException e) {
						reportProgress(status, "store failed on unit " +
							Integer.toString(i), false);
						continue;
					}
					if (!store.isCompleted()) {
						reportProgress(status, "no response to store on unit " +
							Integer.toString(i), false);
						continue;
					}
					if (store.isDisabled()) {
						reportProgress(status, "Negative Acknowledge response to store on unit " +
							Integer.toString(i), false);
						continue;
					}

					UnitResetCommand reset = new UnitResetCommand();
					reset.setSession(ManagedObject.resolveEntity(context));
					reset.setNetwork(network);
					reset.setUnit(i);
					try {
						reset.send();
					} catch (CBusCommandException e) {
						reportProgress(status, "reset failed for unit " +
							Integer.toString(i) + " (" + e.getMessage() + ")", 
							false);
					}
				}
			}
		}
	}

		/**
		 * Sends a request to an application to read out the state of the
		 * MMI data.
		 * @param aContext The command context for the request.
		 * @param useOffset Indicates whether to reset the block offset
		 *		to zero
		 * @return The parsed MMI results.
		 */

	private synchronized MmiResults sendMmiRequest(Address aContext, boolean useOffset)
		throws CBusNetworkException 
	{
		// Synchronized so that only one MMI request per reader is in flight at a time.
		MmiCommand mmiCommand = new MmiCommand();
		mmiCommand.setSession(ManagedObject.resolveEntity(aContext));
		mmiCommand.setNetwork(network);
		if (useOffset)
			mmiCommand.setOffset(0);
		// Block number 255 matches the application check in parseMmiLine, which rejects any other.
		mmiCommand.setUnit(255);
		try {
			mmiCommand.send();
		} catch (CBusCommandException e) {
			throw new CBusNetworkException("MMI Send failed: "
				+ e.getMessage());
		}
		// Offset mismatches and short replies throw the incomplete subtype, which readMmiBlocks
		// may retry on bridges.
		if (mmiCommand.offsetMismatch)
			throw new MMIIncompleteException(
				"Unexpected block offset");
		// Fewer than three lines is treated as an incomplete reply, not as an empty result.
		if (mmiCommand.getReplyCount() < 3)
			throw new MMIIncompleteException(
				"Not enough lines of MMI response");
		MmiResults mmi = new MmiResults(NetworkNode.MAX_UNITS);
	
		for (int i = 0; i < mmiCommand.getReplyCount(); i++)
			parseMmiLine(mmiCommand.getReply(i), mmi);
		return mmi;
	}

	/**
	 * Parses a single line of MMI command in order to update the MMI arrays.
	 */

	private void parseMmiLine(CommandReply line, MmiResults mmi)
		throws CBusNetworkException
	{
		// Every line must parse; one bad line fails the whole request.
		if (line == null)
			throw new CBusNetworkException("empty MMI response line");

		// Check for command preamble and if there, remove it.

		String text = line.processedHex;
		if (text == null)
			throw new CBusNetworkException("empty MMI response line");
		// Length is checked before the prefix strip, so a prefixed line may still be short
		// afterwards.
		if (text.length() < 10)
			throw new CBusNetworkException("truncated MMI response line");	
		// The prefix is eight characters long and is removed before the header is read.
		if (AbstractCommand.hasFlag6(text))
			text = text.substring(8,text.length());

		// First character selects the header format; for 'E' or 'F' there
		// are 2 extra offset characters to skip.

		int offset;
		int sections;		// length value from the header
		int app;
		int block2;

		try {
			char block = text.charAt(0);
			// For C and D the length uses six bits of the first byte; for E and F only five, and
			// fields after it shift right by two characters.
			if (block == 'C' || block == 'D') {
				offset = 0;
				sections = AbstractCommand.parseHexByte(text.substring(
					offset,offset+2)) & 0x3f;
			} else if (block == 'E' || block == 'F') {
				offset = 2;
				sections = AbstractCommand.parseHexByte(text.substring(
					0,2)) & 0x1f;
			} else
				throw new CBusNetworkException("Bad format in MMI response");
	
			app = AbstractCommand.parseHexByte(text.substring(2+offset,4+offset));
			block2 = AbstractCommand.parseHexByte(text.substring(offset+4,offset+6));
		} catch (NumberFormatException e) {
			throw new CBusNetworkException( 
				"non-hex character in MMI response");
		}

		// The checksum covers the raw payload, not the stripped text; the byte count leaves out
		// four trailing characters.
		if (!network.verifyChecksum(line.originalHex,
			(line.originalHex.length()-4)/2))
			throw new CBusNetworkException("MMI response checksum failed");

		// Iterate through the 2-digit hex values in the 'text' string, 
		// each one
		// containing the state of 4 MMI entries

		for (int offsetInText = offset+6, blockOffset = block2; 
			 offsetInText < (sections*2)+2; 
			 offsetInText += 2, blockOffset += 4) {
			// Checked per entry, so a line with no entries is accepted whatever its application.
			if (app != 255)
				throw new CBusNetworkException(
					"MMI response for wrong application");
			// The low nibble holds the lower two units, so the second character goes first.
			storeHexDigit(text.charAt(offsetInText + 1), blockOffset, mmi);
			storeHexDigit(text.charAt(offsetInText), blockOffset + 2, mmi);
		}
	}	
			
	/**
	 * Takes a single character and converts it to a value for the 
	 * indicated MMI array.
	 */
	 
	private final void storeHexDigit(char c, int tgaOffset, 
		MmiResults mmi)
	{
		// Only uppercase hex is handled; e.g. 'B' gives 11, '7' gives 7.
		int value = (c > '@' ? c + 10 - 'A' : c - '0');
		// need to work from right to left of bit array

		mmi.setValue(tgaOffset, (byte)(value & 3));
		mmi.setValue(tgaOffset + 1, (byte)((value & 12) >> 2));
	}
	
	/**
	 * Same conversion as in storeHexDigit and also limited to uppercase.
	 */
	private static int hexValue(char c) {
		return (c > '@' ? c + 10 - 'A' : c - '0');
	}

	/**
	 * Indicate progress to the indicated progress reporter.
	 */
	 
	private void reportStatus(ResponseSink status, String message)
	{
		reportProgress(status, message, false);
	}
	
	/**
	 * Indicate progress to a progress reporter.
	 */
	 
	public static void reportProgress(ResponseSink status, String message, 
		boolean flush)
	{
		// A null sink makes every report a no-op.
		if (status != null) {
			status.log(message);
			if (flush)
				status.release();
		}
	}

	/**
	 * Leaves network null, so only the static helpers are usable from this instance.
	 */
	public MmiReader() {}
		
    /**
     * Returns the first network in a project with the specified address, or
     * null if the network cannot be found.
     * 
     * @param p
     *            The project in which to search.
     * @param address
     *            The address of the network to find.
     * @return The network if found, else null.
     */

	public static Network findNetwork(Project p, String address) {
		int i = indexOfAddress(p.getNetwork(), address);
		if (i < 0)
			return null;
		return p.getNetwork(i);
	}

	/**
	 * Returns the first application in a network with the specified address, or
	 * null if the application cannot be found.
	 * 
	 * @param n
	 *            The network in which to search.
	 * @param address
	 *            The address of the application to find.
	 * @return The application if found, else null.
	 */

	public static Application findApplication(Network n, String address) {
		int i = indexOfAddress(n.getApplication(), address);
		if (i < 0)
			return null;
		return n.getApplication(i);
	}

	/**
	 * Returns the first group in an application with the specified address, or
	 * null if the group cannot be found.
	 * 
	 * @param a
	 *            The application in which to search.
	 * @param address
	 *            The address of the group to find.
	 * @return The group if found, else null.
	 */

	public static Group findGroup(Application a, String address) {
		int i = indexOfAddress(a.getGroup(), address);
		if (i < 0)
			return null;
		return a.getGroup(i);
	}

	/**
	 * Returns the first level in a group with the specified address, or null if
	 * the level cannot be found.
	 * 
	 * @param g
	 *            The group in which to search.
	 * @param address
	 *            The address of the level to find.
	 * @return The level if found, else null.
	 */

	private static Level findLevel(Group g, String address) {
		int i = indexOfAddress(g.getLevel(), address);
		if (i < 0)
			return null;
		return g.getLevel(i);
	}

	/**
	 * Returns the first device in an application with the specified address, or
	 * null if the device cannot be found.
	 * 
	 * @param a
	 *            The application in which to search.
	 * @param address
	 *            The address of the device to find.
	 * @return The device if found, else null.
	 */

	public static Device findDevice(Application a, String address) {
		int i = indexOfAddress(a.getDevice(), address);
		if (i < 0)
			return null;
		return a.getDevice(i);
	}

	/**
	 * Returns the first channel in a device with the specified address, or null
	 * if the channel cannot be found.
	 * 
	 * @param d
	 *            The device in which to search.
	 * @param address
	 *            The address of the channel to find.
	 * @return The channel if found, else null.
	 */

	public static Channel findChannel(Device d, String address) {
		int i = indexOfAddress(d.getChannel(), address);
		if (i < 0)
			return null;
		return d.getChannel(i);
	}

	/**
	 * Get value of the Custom Property from the list of Custom Properties
	 * 
	 * @param obj
	 *            Object or Entity in Tag File(e.g.
	 *            Project/Network/Application/Group/Level/Channel/Device)
	 * @param propertyName
	 *            Name of Custom Property under the @obj
	 * @return Value of Custom Property
	 */
	public static String getCustomPropertyValue(TaggedCBusEntityType obj,
			java.lang.String propertyName) {
		if (obj != null) {
			CustomProperties cps = obj.getCustomProperties();
			if (cps != null) {
				com.brinono.cgate.tag.model.CustomProperty as[] = cps
						.getCustomProperty();
				int j = as.length;
				for (int i = 0; i < j; i++) {
					CustomProperty prop = as[i];
					// Names are compared ignoring case; the first match wins and later duplicates
					// are ignored.
					if (prop.getName().equalsIgnoreCase(propertyName))
						return prop.getValue();
				}

			}

		}
		return null;
	}

	/**
	 * Get Integer value of the Custom Property
	 * 
	 * @param obj
	 *            Object or Entity in Tag File(e.g.
	 *            Project/Network/Application/Group/Level/Channel/Device)
	 * @param propertyName
	 *            Name of Custom Property under the @obj
	 * @return Integer value of Custom Property
	 * @throws NACJsonException
	 *            If the value is not an integer
	 */

	public static Integer getCustomPropertyInteger(TaggedCBusEntityType obj,
			String propertyName) throws NACJsonException {
		String v = getCustomPropertyValue(obj, propertyName);
		if (v == null)
			return null;
		try {
			// Accepts an optional sign but no surrounding spaces.
			return new Integer(v);
		} catch (NumberFormatException e) {
			throw new NACJsonException(
					"The value of the Custom Property is not in integer type, Name: "
							+ propertyName);
		}

	}

	/**
	 * Get Boolean value of the Custom Property
	 * 
	 * @param obj
	 *            Object or Entity in Tag File(e.g.
	 *            Project/Network/Application/Group/Level/Channel/Device)
	 * @param propertyName
	 *            Name of Custom Property under the @obj
	 * @return Boolean value of Custom Property
	 * @throws NACJsonException
	 *            If the value is not a boolean
	 */
	public static Boolean getCustomPropertyBoolean(TaggedCBusEntityType obj,
			String propertyName) throws NACJsonException {
		String v = getCustomPropertyValue(obj, propertyName);
		if (v == null)
			return null;
		try {
			// Never throws; any text other than "true", ignoring case, gives false, so the catch
			// never runs.
			return new Boolean(v);
		} catch (NumberFormatException e) {
			throw new NACJsonException(
					"The value of the Custom Property is not in boolean type, Name: "
							+ propertyName);
		}

	}

	/**
	 * Returns the index of the first element in a list of cbus entities with
	 * the specified address, or -1 if none of the elements have the specified
	 * address.
	 * 
	 * @param a
	 *            the list in which to search.
	 * @param address
	 *            the address to search for.
	 * @return the index of the element, or -1.
	 */
	public static int indexOfAddress(TaggedCBusEntityType[] a, String address) {
		// A null list gives -1, but a null address throws when any element exists.
		if (a != null) {
			for (int i = 0; i < a.length; i++)
				if (address.equals(lastPathSegment(a[i].getAddress())))
					return i;
		}
		return -1;
	}

	/**
	 * Given a CBus address such as "//P1000/127/56/1", return the last
	 * segment of the path, in this case "1".
	 * 
	 * @param s
	 *            the address.
	 * @return the last segment.
	 */

	public static String lastPathSegment(String s) {
		if (s == null)
			return null;
		int i = s.lastIndexOf('/');
		if (i < 0)
			return s;
		try {
			// A trailing slash returns an empty string; substring at the length does not throw.
			return s.substring(i + 1);
		} catch (IndexOutOfBoundsException e) {
			return null;
		}
	}

	public static Unit getSingleUnit(Vector<Object> list)
			throws NACJsonException {
		// Exactly one element is required, and it must be a Unit.
		if (list.isEmpty())
			throw new NACJsonException("There is no objects in the list.");
		if (list.size() != 1)
			throw new NACJsonException("More than one objects in the list.");

		Object obj = list.get(0);
		if (!(obj instanceof Unit))
			throw new NACJsonException("The object is not in Unit type.");
		return (Unit) obj;
	}

	public static Network getNetworkFromList(Vector<Object> list)
			throws NACJsonException {
		if (list.isEmpty())
			throw new NACJsonException(
					"Unable to get the network address of the unit.");
		// Only the first element is checked; others are ignored.
		Object obj = list.get(0);
		if (obj instanceof Network)
			return (Network) obj;
		else
			throw new NACJsonException(
					"Unable to get the network address of the unit.");
	}

}
