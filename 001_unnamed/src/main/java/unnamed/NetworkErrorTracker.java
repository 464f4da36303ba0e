package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;
import com.brinono.cgate.debug.DebugStrings;
import com.brinono.cgate.sys.SysEvent;

/**
 * Counts unit failures on a network.
 * 
 */
public final class NetworkErrorTracker implements Debuggable {

	/*
	 * Fields.
	 */

	/** Network of interest. */
	private CBusBaseNetwork network;
	
	/** Count of failed units. */
	private int failureCount = 0;
	
	/*
	 * Dynamics.
	 */
	
	/**
	 * Constructor.
	 * 
	 * @param network
	 */
	public NetworkErrorTracker(final CBusBaseNetwork network) {
		super();
		
		this.network = network;
	}

	/**
	 * Clear the failure count for this network. 
	 */
	private void resetFailures() {
		this.failureCount = 0;
	}

	/**
	 * Add to the failure count for this network.
	 */
	private void recordFailure() {
		this.failureCount += 1;
	}

	/** 
	 * Has no debug output.
	 */
	@Override
	public DebugStrings getDebugStrings() {
		return null;
	}

	private static void placeholder() {
	};

	/**
	 * See if the failure count is still below the configured limit.
	 * 
	 * @return True if fewer failures than the limit have been recorded.
	 */
	private boolean withinFailureLimit() {

		int maxFailures = 0;
		boolean withinLimit;
		
		try {
			// The limit is read on every call, with a default of "3".
			maxFailures = Integer.parseInt(network.getConfigValue("network.error.units-failed", "3"));
		}
		catch  (final NumberFormatException e) {
			// A malformed value is logged, and maxFailures stays 0, so this method then returns
			// false.
			SysEvent.log(
				3,
				935,
				network.networkId,
				"Syntax error: bad network.error.units-failed value in C-Gate config");
		}

		// The limit is exclusive: with a limit of 3, two failures are within it and three are not.
		if (failureCount >= maxFailures) {
			withinLimit = false; 
		}
		else {
			withinLimit = true;
		}
		
		return withinLimit;
	}
}
