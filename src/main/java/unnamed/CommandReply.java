/*
 * Wraps one hex reply line and, in the constructor, rewrites replies that crossed bridges so they
 * read like direct replies from the network at the far end. The constructor reads the network byte
 * and path length, follows the path unit by unit through each bridge's bridged network, and leaves
 * processedHex, dataOffset and network describing that target; originalHex keeps the raw text.
 * applyPathRelay handles a separate backslash-prefixed form and passes the rewritten reply to the
 * end network's sendReply. verifyChecksum checks the raw text and reports failures to the
 * network's checksum log.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusChecksumException;
import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.sys.SysEvent;

/**
 *  A reply received from the network.  Where the reply came across
 *  bridges, the processed form has the bridge path stripped and the
 *  network is the one at the end of the path.
 */
public final class CommandReply {

    private boolean unusedFlag;
	String reply;

	public String processedHex;
	public String originalHex;
	private int length;
	private NetworkNode unusedNetwork;
	/**
	 * Both addresses stay -1 when the constructor returns early because the text is shorter than
	 * 14 characters or lacks the config prefix.
	 */
	private int unitAddress = -1;
	private int networkAddress = -1;
	boolean relayed = false;
	/**
	 * Index where the payload starts in processedHex: 8 for the direct form, 10 after a router
	 * rewrite.
	 */
	int dataOffset = 0;
	boolean flagged = false;
	NetworkNode network;
	CBusConnection [] path = null;

	private String pathHex;
	private int pathLength = 0;

	public CommandReply (String msg, NetworkNode network, boolean relayed, CBusConnection [] path) {
		this(msg, network, path);
		this.relayed = true;
	}

	public CommandReply (String msg, NetworkNode net,  CBusConnection [] path) {
		this.path = path;
		this.network = net;
		this.processedHex = msg;
		this.originalHex = msg;
		this.length = msg.length();

	// An early return leaves processedHex equal to the raw text and network as passed in.
	if (length < 14 || !(AbstractCommand.isConfigPrefix(msg)))
		return;

	// Characters 4-5 hold the network byte and 6-7 the path length, each as two hex digits.
	networkAddress = AbstractCommand.parseHexByte(msg.substring(4, 6));
 	pathLength = AbstractCommand.parseHexByte(msg.substring(6, 8));

	dataOffset = 8;
	if (pathLength == 0) {
		dataOffset =8;
		unitAddress = AbstractCommand.parseHexByte(msg.substring(2, 4));
		network = net;
	} else if (pathLength > 0 && pathLength < 7){
		dataOffset = 8;
		unitAddress = AbstractCommand.parseHexByte(msg.substring(6 + (2 * pathLength), 8 + (2 * pathLength)));
		this.processedHex = msg.substring(0, 2) + AbstractCommand.toHexByte(unitAddress) + AbstractCommand.toHexByte(networkAddress) + "00" + msg.substring(dataOffset + (2 * pathLength), length);
		// unit addresses along the path
		pathHex = msg.substring(8, 8 + (2 * pathLength));
		NetworkNode n = net;
		// The walk starts on the local network at the unit named in characters 2-3.
		int pathAddress = AbstractCommand.parseHexByte(msg.substring(2, 4));
		CBusUnit pathUnit;

		// follow the path across bridges to the target network
			int pathUnitCount = 0;
		    while (pathUnitCount < (pathLength)) {
				pathUnit = n.getUnit(pathAddress);
				// A bridge moves the walk onto its bridged network and reads the next path byte,
				// at pathHex characters 2*count to 2*count+2, as the next unit to look up.
				if (pathUnit instanceof BridgeUnit) {
					n = ((BridgeUnit) pathUnit).getBridgedNetwork();
					pathAddress = AbstractCommand.parseHexByte(pathHex.substring(pathUnitCount << 1, 2 + (pathUnitCount << 1)));
					pathUnitCount++;
				} else if (pathUnit instanceof RouterUnit) {
					if (pathLength == 1) {
						this.processedHex = this.originalHex;
					} else {
						this.processedHex = this.originalHex.substring(0, 2) + this.originalHex.substring(4 + (2 * pathLength), 6 + (2 * pathLength)) + AbstractCommand.toHexByte(networkAddress) + "01" + AbstractCommand.toHexByte(unitAddress) + this.originalHex.substring(dataOffset + (2 * pathLength), length);
					}
					dataOffset = 10;
					pathUnitCount++;
				} else {
					this.processedHex = this.originalHex;
					dataOffset = 8;
					network = net;
					pathLength = 0;
					break;
				}
			}
		// The target is the network reached by the last bridge hop, or the starting network if
		// there was none.
		network = n;
	}
}


	/**
	* Strips the bridge path from a "\03" message and hands the reply to
	* the network at the end of the path.
	*/
	public final boolean applyPathRelay(NetworkNode net) {
		String line = this.originalHex;
		if (!line.startsWith("\\03"))
			return false;
		if (line.length() < 10)
			return false;
		flagged = true;

		// Characters 3-4 name the first bridge; the byte at 5-6 divided by 9 gives the hop count,
		// so 0x12 (18) gives 2 hops, and anything outside 1 to 6 is rejected.
		int targetAddress = AbstractCommand.parseHexByte(line.substring(3, 5));
		int sublevelCount;

		if ((sublevelCount = AbstractCommand.parseHexByte(line.substring(5, 7)) / 9) <= 0 || sublevelCount > 6)
			return false;

		// Keeps the byte after the hop list, then "00", then the remainder.
		this.processedHex = line.substring(5 + (2 * sublevelCount), 7 + (2 * sublevelCount)) + "00" + line.substring(7 + (2 * sublevelCount), line.length());
		int counter = 0;
		int targetAddr = targetAddress;
		NetworkNode n = net;
		// Each pass moves onto a bridged network when the unit is a bridge; once the count reaches
		// the hop count the reply goes to that network and true is returned.
		while (n != null && counter++ < sublevelCount) {
			CBusUnit bridge;
			if ((bridge = n.getUnit(targetAddr)) != null && bridge instanceof BridgeUnit)
				n = ((BridgeUnit) bridge).getBridgedNetwork();

			if (counter < sublevelCount)
				targetAddr = AbstractCommand.parseHexByte(line.substring(5 + (counter * 2)));
			else if (counter == sublevelCount) {
				this.reply = this.processedHex;
				// hand the reply to the network at the end of the path
				n.sendReply(this);
				return true;
			}
		}
		return false;
	}

	public final String getProcessedHex() {
		return  this.processedHex;
	}

	public final String getOriginalHex() {
		return this.originalHex;
	}

	public final boolean isRelayed() {
		return this.relayed;
	}

	public final String getReply() {
		return this.reply;
	}

	public final void setReply(String reply) {
		this.reply = reply;
	}

	public final boolean isFlagged() {
		return this.flagged;
	}

	public final void setFlagged(boolean flagged) {
		this.flagged = true;
	}


	public final CBusConnection[] getPath() {
		return path;
	}

	private CBusConnection getPathUnit(int i) {
		if (path != null) {
			if ((i >= 0) && (i < path.length)) {
				return path[i];
			}
		}
		return null;
	}

    public final void logOrphanReply() {
		// Nothing is logged for text shorter than 4 characters or with no network, and parse
		// errors are swallowed.
		if ( processedHex.length() >= 4 )
		{
	    	try
	    	{
				int addr = AbstractCommand.parseHexByte(processedHex.substring(2, 4));
				if ( null != network )
				{
					SysEvent.logEvent( 5, 840, network.log, "Orphaned command reply for unit " + Integer.toString(addr) + " (suggests unit address conflict)" );
				}
	    	}
	    	catch (final Exception e) {}
		}
    }

	/**
	 *  Verify the checksum, returning true if correct, false otherwise.
	 */

	public final boolean verifyChecksum() {
    	try
    	{
    		String response = originalHex;
    		// For N characters, L = (N-4)/2; bytes 0 to L are summed and the byte at 2L+2 is the
    		// checksum, so "0102FD00" sums 0x100, whose negated low byte 00 matches.
    		final int length = (response.length() - 4) / 2;
    		int checksum;
			if (response == null)
	    		throw new CBusChecksumException("null response");

			if ((checksum = response.length()) < (length << 1) + 4)
	    		throw new CBusChecksumException("response truncated");

			int value;

			try
			{
	    		checksum = AbstractCommand.parseHexByte(response.substring((length << 1) + 2, (length << 1) + 4));
				value = 0;

				for (int a=0 ; a <= length ; a++)
					value += AbstractCommand.parseHexByte(response.substring(a << 1, (a << 1) +2));
			}
			catch (final NumberFormatException e)
			{
				throw new CBusChecksumException("response garbled");
			}

			// Two's-complement negation of the low byte, so all bytes plus the checksum add to
			// zero modulo 256.
			value = (~(value & 0x000000FF) + 1) & 0x000000FF;

			if (value != checksum)
	    		throw new CBusChecksumException("expected " + Integer.toString(checksum) + "\tcalculated: " + Integer.toString(value));

	    	return true;
		}
		catch (final CBusChecksumException e)
		{
			// Every failure, including unparsable hex reported as "response garbled", is logged
			// and turned into false.
			this.network.logChecksumError(e.getMessage());
			return false;
		}
    }

    /**
     * Same check with an explicit byte count, throwing instead of logging.
     */
    private static void verifyChecksum(String response, int length)
				throws CBusChecksumException
    {
		if (response == null)
	    throw new CBusChecksumException("null response");

		int max;
		if ((max = response.length()) < (length << 1) + 4)
	    throw new CBusChecksumException("response truncated");

		int checksum;
		int value;

		try
		{
	    checksum = AbstractCommand.parseHexByte(response.substring((length << 1) + 2, (length << 1) + 4));
	    value = 0;

	    for (int a=0 ; a<length+1 ; a++)
		value += AbstractCommand.parseHexByte(response.substring(a << 1, (a << 1) + 2));
		}
		catch (final NumberFormatException e)
		{
	    	throw new CBusChecksumException("response garbled");
		}

		if ((value = (~(value & 0x000000FF) + 1) & 0x000000FF) != checksum)
	    throw new CBusChecksumException("expected " + Integer.toString(checksum) + "\tcalculated: " + Integer.toString(value));
    }
}
