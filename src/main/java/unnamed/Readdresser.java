/*
 * Changes a unit's network address. readdress retries readdressAttempt until one returns an ok
 * result or attempts run out. Each attempt queries the source address for an unlock code, sends a
 * write carrying the new address and that code, reads the acknowledgements, and may query the
 * destination to confirm the move. On wireless networks it then sends a request to the new address
 * and clears the gateway's cache when the gateway firmware allows. Every command is sent under one
 * Category, built lazily by getReaddressTask when none was passed in.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CBusNetworkException;
import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.cbus.core.CBusUnitSpecification;
import com.brinono.cgate.sys.SysEvent;

/**
 *  Objects of this class perform the readdressing of units on the network
 */
public final class Readdresser {

	private Address helper;
	private Category readdressTask;
	private NetworkNode network;
	
	/**
	 * caller may be null; getReaddressTask then builds a category named after the network address
	 * on first use.
	 */
	public Readdresser(NetworkNode network, Category caller) {
        this.network = network;
		this.readdressTask = caller;
	}

	private Category getReaddressTask() {
		if (this.readdressTask == null)
		this.readdressTask = new Category("Network " + this.network.getNetworkAddress() + " Unit Readdress");
		return this.readdressTask;
	}

	private synchronized void logInfo(String msg) {
		SysEvent.logEvent( 7, 753, this.network.log , msg );
	}

	private synchronized void logWarning(String msg) {
		SysEvent.logEvent( 7, 753, this.network.log , msg );
	}
	
	/**
	 *  Attempt to readdress unit at "fromAddress" to have the address "toAddress",
	 *  stopping at the first successful attempt.  Makes up to maxAttempts + 1 attempts.
	 *  Also, clear the wireless gateway's cache, if applicable.
	 */
	public final ResultState readdress(int fromAddress, int toAddress,
									   boolean inUseBehaviour, boolean ignoreNAK, boolean failOnNoResponse, int maxAttempts)
	throws CBusNetworkException {
        ResultState ret = null;
		// Runs maxAttempts + 1 passes but calls readdressAttempt only while there is no ok result,
		// so success on the first try means one call; a negative maxAttempts returns null, and a
		// thrown exception ends the loop.
		for (int i = 0; i <= maxAttempts; i++) {
			if (ret == null || !ret.isOk()) {
				ret = readdressAttempt(fromAddress, toAddress, inUseBehaviour, ignoreNAK, failOnNoResponse);
			}
		}
		return ret;
	}

	/**
	 *  Attempt to readdress unit at "fromAddress" to have the address "toAddress".
	 *  Also, clear the wireless gateway's cache, if applicable.
	 */
	private ResultState readdressAttempt(int fromAddress, int toAddress, 	
								 boolean inUseBehaviour, boolean ignoreNAK, boolean failOnNoResponse) throws CBusNetworkException {
		final ResultState result = new ResultState(fromAddress, toAddress);
		final UnitQuery u;
		
		network.prepareUnit(getReaddressTask(), fromAddress);
		u = queryUnitsAt( fromAddress );
		final int populationCount = u.getParamCount();
		// The reply count decides the case: none gives status 2, one gives status 2 only when
		// inUseBehaviour is set, and several go ahead.
		if (populationCount==0) {
			logWarning("Readdress: no units found at address " + formatAddress(fromAddress) + ".");
			result.setStatus(2);
			return result;
		} else if (populationCount == 1) {
			logWarning("Readdress: exactly one unit found at address " + formatAddress(fromAddress) + ".");
			if (inUseBehaviour) {
				result.setStatus(2);
				return result;
			}
		} else {
			logWarning("Readdress: multiple units found at address " + formatAddress(fromAddress) + ".");
		}
		// The unlock code comes from the first reply; a negative value means none could be read.
		final int readdressCode = u.handleSendResult();
		if (readdressCode < 0) {
			logWarning("Readdress: invalid unlock code obtained from address " + formatAddress(fromAddress) + ".");
			throw new CBusNetworkException("Invalid unlock code obtained from address " + fromAddress + ".");
		}
		logWarning("Readdress: readdressing unit with unlock code " + formatAddress(readdressCode) + " at address " + Integer.toString(fromAddress) + " to address " + formatAddress(toAddress) + ".");
		FixedPageCommand fixedPage;
		(fixedPage = new FixedPageCommand()).buildLevel(fromAddress, 78, toAddress, readdressCode);
		// No retries and a 2000 ms timeout, so each attempt sends the write once and the outer
		// loop does any retrying.
		fixedPage.setConfirmThreshold(7);
    	fixedPage.setSuppressRetry(true);
    	fixedPage.setTimeoutOverride(2000);
    	fixedPage.setSession(getReaddressTask());
        fixedPage.setNetwork(this.network);
    	fixedPage.setRetryOverride(0);
		fixedPage.disableWaitReply(false);
		try {
			fixedPage.send();
		} catch (final CBusCommandException ce) {
			ce.log();
			throw new CBusNetworkException(ce.getMessage());
		}
		// A negative acknowledge fails the attempt unless ignoreNAK is set, in which case it is
		// only logged.
		if (fixedPage.isDisabled()) {
			if (!ignoreNAK) {
				SysEvent.logEvent( 5, 840, this.network.log, "Readdress: Received Negative Acknowledge response from unit " + Integer.toString(fromAddress));
				throw new CBusNetworkException("Negative Acknowledge received from address " + fromAddress + ".");				
			} else {
				logWarning("Readdress: Received " + fixedPage.getConfirmThreshold() + " negative acknowledge(s) while readdressing unit with unlock code " + formatAddress(readdressCode) + " at address " + formatAddress(fromAddress) + " to address " + formatAddress(toAddress) + ".  Ignoring these.");
			}
		}
		// Without any acknowledgement, failOnNoResponse makes a unit found at the destination
		// count as proof of the move, and throws otherwise; without that flag the move is assumed.
		if (fixedPage.isFinalized() > 0) {
			logWarning("Readdress: Received " + fixedPage.isFinalized() + " acknowledge(s) while readdressing unit with unlock code " + formatAddress(readdressCode) + " at address " + formatAddress(fromAddress) + " to address " + formatAddress(toAddress) + ".");
		} else {
			if (failOnNoResponse) {
				logWarning("Readdress: No response while readdressing unit with unlock code " + formatAddress(readdressCode) + " at address " + formatAddress(fromAddress) + " to address " + formatAddress(toAddress) + ".");		
				UnitQuery destinationCheck;
				if ((destinationCheck = queryUnitsAt(toAddress)).getParamCount() > 0) {
					logWarning("Readdress: Confirmed at least one unit exists at destination address " + formatAddress(toAddress) + ".  Assuming unit was moved.");
				} else {
					throw new CBusNetworkException("No units found at destination address " + formatAddress(toAddress) + ".");
				}
			} else {
				logWarning("Readdress: No response while readdressing unit with unlock code " + formatAddress(readdressCode) + " at address " + formatAddress(fromAddress) + " to address " + formatAddress(toAddress) + ".  Assuming it was moved, needs to be confirmed.");		
			}
		}
		logWarning("Readdress: Readdressed unit with unlock code " + formatAddress(readdressCode) + " from address " +
						formatAddress(fromAddress) + " to address " + formatAddress(toAddress) + ".");
		// Wireless networks also get a request sent to the new address and, when supported, the
		// cache entry for the old address cleared.
		if (this.network.wirelessPci) {
			this.sendRetainCommand(toAddress);
			if (this.supportsCacheClear()) {
				this.clearGatewayCache(fromAddress);
			}
		}
		// Status 0 with code set to the new address.
		result.setStatus(0);
		result.code = toAddress;
		result.valid = false;
		return result;
	}

    /**
     * Queries the units at the given address.
     */
    private UnitQuery queryUnitsAt( int destination ) throws CBusNetworkException {
        // Each reply to this query is one parameter, which is how the caller counts units at the
        // address.
        final UnitQuery u = new UnitQuery();
        u.setSession(getReaddressTask());
        u.setNetwork( this.network );
        u.configure(destination, 32);
    	u.setConfirmThreshold(2);
    	u.setSuppressRetry(true);
    	u.setTimeoutOverride(2000);			
		u.disableWaitReply(false);
		try {
			u.send();
		} catch (final CBusCommandException ce) {
			ce.log();
			throw new CBusNetworkException(ce.getMessage());
		}
        return u;
    }

    /**
	 *  This function returns whether the user is able to clear the wireless cache
	 *  using the clearGatewayCache() method.
	 */
	public final boolean supportsCacheClear() {
		// Needs the gateway address from getCurrentUnit; a negative value or firmware older than
		// "2.3.4" means no cache clear.
		if (this.network.wirelessPci) {
			int wirelessAddr;
			if ((wirelessAddr = network.getCurrentUnit()) < 0) {
				logWarning("Readdress: Warning - cannot identify wireless gateway address in order to check the cache clear capability.");
				return false;
			}
			final CBusUnit wirelessUnit = this.network.units[wirelessAddr];
            //  Use CGate specifications to determine this unit's capabilities.
			if (CBusUnitSpecification.compareVersions(wirelessUnit.getFirmwareVersion(), "2.3.4") >= 0) {
				logWarning("Readdress: Will be able to clear wireless gateway cache.");
				return true;
			} else {
				logWarning("Readdress: Will not be able to clear wireless gateway cache.");
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 *  Sends a type 1 request to the unit at the new address, then clears
	 *  the wireless gateway cache for the old address if possible.
	 */
	private void sendMoveCommand(int oldAddress, int address) {
		// Send failures are ignored, and the cache clear still runs.
		CBusRequest r;
		(r = new CBusRequest()).bind(getReaddressTask(), this.network);
		r.configure(address, 0x01);
		r.setSent(false);
		try {
			r.send();
		} catch (final CBusCommandException ce) {}		
		if (this.supportsCacheClear()) {
			this.clearGatewayCache(oldAddress);
		}
	}

	/**
	 *  Sends a type 1 request to the unit at the given address; failures are ignored.
	 */
	private void sendRetainCommand(int address) {
		CBusRequest r;
		(r = new CBusRequest()).bind(getReaddressTask(), this.network);
		r.configure(address, 0x01);
		r.setSent(false);
		try {
			r.send();
		} catch (final CBusCommandException ce) {}		
	}

	/**
	 *  Clear the wireless gateway's cache if applicable.
	 */
	public final void clearGatewayCache(int address) {
		int wirelessAddr;
		// Three sends: select page 0xDE on the gateway, store the address, then select page 0x00
		// again. A missing reply to the first page change returns before the store; store problems
		// are only logged. An exception from any send skips the remaining steps, including the
		// page restore.
		if ((wirelessAddr = this.network.getCurrentUnit()) < 0) {
			logWarning("Readdress: Warning - cannot identify wireless gateway address in order to clear the cache.");
			return;
		}
		try {
			logWarning("Readdress: clearing gateway cache.");
			final PageSelectCommand pageCommandSender;
			(pageCommandSender = new PageSelectCommand()).bind(getReaddressTask(), this.network);
			pageCommandSender.selectPage(wirelessAddr, 0xDE);
			pageCommandSender.send();
			if (!pageCommandSender.isCompleted()) {
				logWarning("Readdress: No response to page command");
				return;
			}

			final LevelRequest command;
			(command = new LevelRequest()).bind(getReaddressTask(), this.network);
			command.setNetwork(this.network);
			command.buildLevel(wirelessAddr, 0xAD, 0xAD, address);
			command.send();
			if (!command.isCompleted()) {
				logWarning("Readdress: No response to store command");
			}
			if (command.isDisabled()) {
				logWarning("Readdress: Negative acknowledge to store command");
			}
			final PageSelectCommand restorePageSender;
			(restorePageSender = new PageSelectCommand()).bind(getReaddressTask(), this.network);
			restorePageSender.selectPage(wirelessAddr, 0x00);
			restorePageSender.send();
			if (!restorePageSender.isCompleted()) {
				logWarning("Readdress: No response to page command");
			}
		} catch (final CBusCommandException ce) {
			logWarning("Readdress: Error executing command");
		}
	}

	private static String formatAddress(int address) {
		// Decimal address followed by its toHexByte form in parentheses, for log messages.
		return address + " (0x" + AbstractCommand.toHexByte(address) + ")";
	}
}
