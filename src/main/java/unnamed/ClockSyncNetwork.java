package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;
import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CBusNetworkException;
import com.brinono.cgate.config.ConfigException;
import com.brinono.cgate.config.ConfigUnknownParameterException;
import com.brinono.cgate.config.ConfigValueNotDifferentException;
import com.brinono.cgate.debug.DebugStrings;
import com.brinono.cgate.project.Project;
import com.brinono.cgate.sys.CGateCalendar;

import java.util.Date;

/**
 * A C-Bus network that schedules clock synchronisation.
 * 
 */
public class ClockSyncNetwork extends CBusBaseNetwork implements Runnable, ConfigStore2, Debuggable {

	/*
	 * Fields.
	 */

	/** Handles the specifics of synchronisation */
	private SyncScheduler syncHandler = new SyncScheduler(this);

	private boolean syncRunning;

	/*
	 * Dynamics.
	 */

	/**
	 * Constructor.
	 * 
	 * @param project
	 * @param name
	 * @param parent
	 * @param scope
	 * @param model
	 */
	public ClockSyncNetwork(final Project project, final String name, final String parent, final String scope, final String model) {

		super(project, name, parent, scope, model);
	}

	/**
	 * Requests a sync from the sync handler.
	 */
	@Override
	public final void requestSync() {

		syncHandler.requestSync();
	}

	/**
	 * Aborts the sync handler.
	 */
	@Override
	public final void cancelSync() {

		syncHandler.abortSync();
	}

	/**
	 * Clear the unitsChecked flag.
	 */
	@Override
	public final void clearUnitsChecked(final boolean waitForReconcile) {

		// The waitForReconcile argument has no effect here.
		unitsChecked = false;
	}

	/**
	 * Runs a sync through the sync handler.
	 * 
	 * @param watchdog
	 *            Watchdog to check during loops to ensure C-Gate has not terminated.
	 * @param waitForReconcile
	 *            Wait for unit reconcile to finish
	 * @param timeoutSeconds
	 *            Timeout in seconds for waiting (if waitForReconcile param set.
	 */
	@Override
	public final boolean runSync(final ResponseSink watchdog, final boolean waitForReconcile, final int timeoutSeconds) {

		boolean success = syncHandler.runSync(watchdog, waitForReconcile, timeoutSeconds);

		return success;
	}

	/**
	 * Abort sync
	 */
	@Override
	public final void abortSync() {

		syncHandler.abortSync();
	}

	/**
	 * Return the polling delay in millis. Currently 1s.
	 */
	@Override
	public final long getPollingDelay() {
		// The value is in milliseconds, so 1000 means one poll per second.
		return 1000;
	}

	/**
	 * Passes the command to the sync handler's command queue.
	 */
	@Override
	protected final boolean processCommand(final CommandContext commandContext, final ResponseSink watchdog,
			final boolean clearQueue) {

		boolean success;

		// The command is handed to the sync handler's queue; clearQueue is passed on to it, and
		// the watchdog is not used.
		success = syncHandler.commandQueue.process(commandContext, clearQueue);

		return success;
	}

	/**
	 * Runs the command against this network.
	 */
	@Override
	public void executeCommand(final CommandContext commandContext) {

		CommandRunner commandHandler = new CommandRunner();
		commandHandler.context = commandContext;

		commandHandler.setNetwork(this);

		try {
			// A CBusCommandException from a command is swallowed, so callers cannot tell whether
			// the command succeeded.
			commandHandler.execute();
		}
		catch (CBusCommandException e) {
			// command failures are ignored
			;
		}
	}

	/**
	 * Asks the sync handler's command queue whether it is idle.
	 * 
	 * @param watchdog
	 * 
	 * @return Queue state.
	 */
	@Override
	public final boolean isCommandQueueIdle(final ResponseSink watchdog) {

		boolean checked;

		checked = syncHandler.commandQueue.isIdle(watchdog);

		return checked;
	}

	/**
	 * Returns the sync period in milliseconds.
	 * 
	 * @return
	 */
	public final int getPeriodMillis() {
		// syncPeriod is in seconds, for example 60 gives 60000. A period above Integer.MAX_VALUE /
		// 1000 overflows the int result.
		return syncPeriod * 1000;
	}

	/**
	 * Returns the configured sync-free periods, or an empty string.
	 * 
	 * @return
	 */
	public final String getSyncFreePeriods() {
		// An unset value gives an empty string, never null.
		return getConfigValue("sync.sync-free.periods", "");
	}

	/**
	 * Get the general negative response delay.
	 * 
	 * @return Negative response delay.
	 */
	@Override
	public final int getNegativeResponseDelay() {
		return negativeResponseDelay;
	}

	/**
	 * Initialise the network
	 */
	@Override
	public final void initialise() {

		super.initialise();
	}

	/**
	 * Open the network.
	 */
	@Override
	public final void open(final ResponseSink watchdog) throws CBusNetworkException {

		super.open(watchdog);

		// Scheduling runs only after the superclass open has returned without throwing.
		rescheduleSync();
	}

	/**
	 * Reschedules synchronisation.
	 */
	private void rescheduleSync() {

		if (syncEnabled) {
			// Run now if overdue
			if (syncHandler.nextSyncDue.getTime() < new CGateCalendar().getTimeInMillis()) {
				syncHandler.delayNextSync(0);
				SyncManager.getInstance().refresh();
			}
			
			// The isScheduled check keeps the handler from being registered with the manager
			// twice.
			if (!SyncManager.getInstance().isScheduled(syncHandler)) {
				SyncManager.getInstance().schedule(syncHandler);
			}
		}
		else {
			// With scheduled sync disabled, a single sync is requested instead.
			syncHandler.requestSync();
		}
	}

	/**
	 * Reschedules sync for system name index 1 or 2.
	 */
	@Override
	protected final void updateSystemNameIndex(int systemNameIndex) {

		// Only indexes 1 and 2 trigger a reschedule. Every index is still passed to the
		// superclass.
		switch (systemNameIndex) {
			case 1:
				rescheduleSync();
				break;
			case 2:
				rescheduleSync();
				break;
		}

		super.updateSystemNameIndex(systemNameIndex);
	}

	/**
	 * Find a stored parameter
	 * 
	 * @param name
	 *            Parameter name
	 * @return Parameter if found
	 */
	@Override
	public final ConfigParameter findParameter(String name) {

		ConfigParameter parameter = null;

		// The local config is searched first, and the project config is searched only when the
		// local lookup misses.
		if (localConfig != null) {
			try {
				parameter = localConfig.find(name);
			}
			catch (ConfigUnknownParameterException e) {
				parameter = null;
			}
		}

		if (parameter == null) {
			parameter = project.findParameter(name);
		}

		// A parameter that is not network-scoped is reported as not found, even if it exists in
		// the project.
		if (parameter != null && !parameter.isNetworkScope()) {
			parameter = null;
		}

		return parameter;
	}

	/**
	 * Set parameter value
	 * 
	 * @param name
	 *            Parameter name
	 * @param value
	 *            Parameter value
	 * @throws ConfigException
	 */
	@Override
	public final void setParameter(final String name, final String value) throws ConfigException {

		ConfigParameter parameter;

		// The name must exist in the global definitions before any local or project lookup is
		// tried.
		parameter = ConfigStore.instance.definitions.find(name);

		if (parameter == null) {
			throw new ConfigUnknownParameterException();
		}

		// With no local config the call does nothing and raises no error.
		if (localConfig != null) {
			try {
				parameter = localConfig.find(name);
			}
			catch (ConfigUnknownParameterException e) {
				parameter = null;
			}

			if (parameter == null) {
				parameter = project.findParameter(name);

				if (parameter == null) {
					throw new ConfigException("Property name cannot be found in the project.");
				}
				else if (parameter.value.equals(value)) {
					throw new ConfigValueNotDifferentException();
				}

				// The project parameter is added to the local config, and the value is then set on
				// that added entry.
				parameter = localConfig.add(parameter);
			}
			else if (parameter.value.equals(value)) {
				throw new ConfigValueNotDifferentException();
			}

			parameter.value = value;
		}
	}

	/**
	 * Remove C-Gate stored parameter
	 * 
	 * @param name
	 *            Parameter name
	 * @throws ConfigUnknownParameterException
	 *             On missing parameter
	 */
	@Override
	public final void removeParameter(final String name) throws ConfigUnknownParameterException {

		ConfigParameter parameter;

		parameter = ConfigStore.instance.definitions.find(name);

		if (parameter == null) {
			throw new ConfigUnknownParameterException();
		}

		if (localConfig != null) {
			try {
				// Removing a parameter that has no local entry is not treated as an error.
				localConfig.remove(name);
			}
			catch (ConfigUnknownParameterException e) {
				;
			}
		}
	}

	/**
	 * Does nothing on this network.
	 */
	@Override
	protected final void applicationRemoved(final int groupAddress, final int oldApplicationId) {
		;
	}

	/**
	 * Does nothing on this network.
	 */
	@Override
	protected final void applicationAdded(final int groupAddress, final int newApplicationId) {
		;
	}

	@Override
	public final DebugStrings getDebugStrings() {
		final DebugStrings debug = new DebugStrings();

		debug.add("Network: " + networkName);

		if (router != null) {
			debug.addAll(router.getDebugStrings().indent(1));
		}

		if (monitor != null) {
			debug.addAll(monitor.getDebugStrings().indent(1));
		}

		if (syncHandler != null) {
			debug.addAll(syncHandler.getDebugStrings());
		}

		return debug;
	}

	@Override
	public final Date getNextSyncDue() {
		return syncHandler.nextSyncDue;
	}

	@Override
	public final void setNextSyncDue(final Date net) {
		syncHandler.setNextSyncDue(net);
	}

	/**
	 * Issues a clock action: -1, -2 and -3 select clock settings, other negative values fail and
	 * zero or more is a source address.
	 */
	@Override
	public final boolean syncClock(final ResponseSink watchdog, final int wait) throws CBusNetworkException {

		boolean success = false;

		DaliProvider daliProvider = new DaliProvider(this, watchdog);

		switch (wait) {

			// Wait values -1, -2 and -3 are commands rather than addresses. Each builds a fresh
			// DaliProvider for this call.
			case -1:
				daliProvider.enableNetworkClock(true);
				success = true;
				break;

			case -2:
				daliProvider.disableGatewayClock(true);
				success = true;
				break;

			case -3: // enable gateway clock
				CBusBaseNetwork localNetwork = daliProvider.getLocalNetwork();
				if (localNetwork != null) {
					int pciAddress = localNetwork.getPciAddress();

					daliProvider.enableGatewayClock(pciAddress, true);

					daliProvider.report("Gateway clock at address " + pciAddress + " is now enabled.");
					success = true;
				} else {
					// Without a local PCI network, the gateway clock cannot be enabled and the
					// call throws.
					throw new CBusNetworkException("Local PCI Network is not available.");
				}
				break;

			default:
				// Negative values other than -1 to -3 return false without doing anything.
				if (wait < 0) {
					success = false;
				} else {
					// using supplied address
					daliProvider.syncFrom(wait);
					success = true;
				}
				break;
		}
		return success;
	}
}
