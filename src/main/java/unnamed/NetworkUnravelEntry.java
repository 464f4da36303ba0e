package unnamed;

import com.brinono.cgate.cbus.core.CBusNetworkUnraveller;

import java.util.ArrayList;

/**
 * Unravel state for one group address.
 * 
 */
public class NetworkUnravelEntry {
	/*
	 * Fields.
	 */
	
	/** Group ID */
	public int groupAddress;

	/** List of Channel names (SerialNumber) */
	public ArrayList<SerialNumber> channels;
	
	/** List of pending Channel names (SerialNumber) */
	public ArrayList<SerialNumber> pendingChannels;

	/** Busy processing channelList */
	boolean busy = false;

	/** SerialNumber of channel currently being processed */
	SerialNumber currentEntry = null;

	private String label;

	/** Current group state */
	public StateByte state = null;

	/** Set when state of the group has been fully propagated to associated channels of the group */
	public boolean completed = false;

	/** Set when the entry fails to process. */
	public boolean failed = false;

	/** Set when entry is cancelled. */
	public boolean cancelled = false;

	/** Set when the entry is skipped. */
	public boolean skipped = false;
	
	/** Set when the entry must be finished. */
	public boolean finished = false;
	
	/** Set when the entry is paused */
	public boolean paused = false;
	
	/** Indicates if the entry is queued */
	public boolean queued = false;

	/** Indicates if the entry has been retried. */
	public boolean retried = false;
	
	/** The unraveller that this entry belongs to. */
	private CBusNetworkUnraveller unraveller;
 
	/*
	 * Dynamics.
	 */

	/**
	 * Constructor.
	 */
	public NetworkUnravelEntry() {
	}

	/**
	 * Constructor.
	 * 
	 * @param unraveller
	 * @param ga
	 */
	public NetworkUnravelEntry(final CBusNetworkUnraveller unraveller, final Integer ga) {

		super();

		// Only this constructor initialises the lists and the state. The no-argument constructor
		// leaves them null, and isIdle would then fail on state.
		channels = new ArrayList<SerialNumber>();
		pendingChannels = new ArrayList<SerialNumber>();
		this.groupAddress = ga;
		state = new StateByte();
	}

	/**
	 * Return a concatenated list of all channel names as a string.
	 * 
	 * @return All channel names.
	 */
	public String joinChannelNames() {
		// A separator goes between names only, so channels A and B give "A, B", and an empty list
		// gives "".
		String strNames = "";
		
		for (SerialNumber channel : channels) {
			if (strNames != "") {
				strNames = strNames + ", ";
			}
			strNames = strNames + channel.toString();
		}
		
		return strNames;
	}

	/**
	 * Return TRUE if the entry is idle.
	 * 
	 * @return Entry is idle.
	 */
	public final boolean isIdle() {
		// The entry is idle only while none of finished, cancelled, completed or failed is set and
		// the state is not positive.
		return
			!finished && !cancelled && !state.isPositive() && !completed
				&& !failed;
	}

	/**
	 * Get unravel finished flag.
	 * 
	 * @return True if unravel is finished.
	 */
	public final boolean isFinished() {
		return finished;
	}

	/** 
	 * Set unravel finished flag.
	 */
	public final void markFinished(final boolean negativeResponse) {
		// The negativeResponse argument has no effect on the flag.
		finished = true;
	}
}
