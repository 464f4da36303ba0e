/*
 * Holds the server's global settings in one ConfigParameters table, which loadDefaults fills with
 * built-in entries when the object is constructed. loadFile reads a properties file, drops and
 * reports keys the table does not know, and applies the rest through setValueOrStore. It then runs
 * checkParameters, which marks deprecated and obsolete entries. saveFile writes the entries whose
 * needsUpdate() is true to a temporary file and renames it into place, keeping the previous file
 * with a .0 suffix. File names are resolved against the config-path value fetched through
 * CbusMemoryRequest, and ConfigAccess callers get the same live table.
 */
package unnamed;

import com.brinono.cgate.config.ConfigException;
import com.brinono.cgate.config.ConfigFileNotFoundException;
import com.brinono.cgate.config.ConfigUnknownParameterException;
import com.brinono.cgate.config.ConfigValueNotDifferentException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

/**
 * Implements ConfigAccess over the same table that loadFile and saveFile use, so a change made
 * through either side is seen by the other.
 */
public final class GlobalConfig implements ConfigAccess {
	
	/**
	 * Built eagerly when the class loads. The field is public and not final, and the constructor
	 * is public, so other instances, each with its own table, can exist beside it.
	 */
	public static GlobalConfig instance = new GlobalConfig();
	
	/**
	 * The only parameter store. Each loadDefaults call replaces it as a whole, so a reference
	 * taken earlier, for example from getNetworkConfig, keeps pointing at the old table.
	 */
	private ConfigParameters parameters;
	/**
	 * Starts null. resolveFile consults it only when it is given a null file name.
	 */
	private File customFile = null;
	
	/**
	 * loadDefaults assigns the new table before it registers any entry, so parameters is non-null
	 * once the constructor returns.
	 */
	public GlobalConfig() {
		this.loadDefaults();
	}
	
	/**
	 * Replaces the whole parameter set with a fresh one, so every earlier change, loaded or set,
	 * is lost. The final three numbers are passed straight through to ConfigParameter.addParameter for
	 * each entry. An error from any entry is only printed, and every parameter registered before
	 * it stays in place.
	 */
	public final void loadDefaults() {
		// Assigned outside the try block, so the field is never left null, even when a
		// registration throws part way through.
		this.parameters = new ConfigParameters();
		
		try {
			ConfigParameters params = parameters;
		
			// Each call gives the key, the description and the built-in value as a string,
			// followed by four numbers that addParameter interprets. Ports, times and yes/no flags
			// are all stored as strings.
			ConfigParameter.addParameter(params, "use-config-change-port", "Enable the config change port operation", "yes", 1, 1, 0, 0);
			ConfigParameter.addParameter(params, "config-change-port", "Port number to use for the config change port", "20026", 1, 1, 0, 0);
			ConfigParameter.addParameter(params, "ccp.display-oids", "Display OIDs in the config change port (CCP)", "yes", 1, 1, 0, 1);
			ConfigParameter.addParameter(params, "ccp.display-state", "Display object state changes in the config change port (CCP)", "yes", 1, 1, 0, 1);
			ConfigParameter.addParameter(params, "hide-project-names", "Do not show project names in any output from the server", "no", 1, 1, 0, 1);
			ConfigParameter.addParameter(params, "use-1.0-addressing", "Use C-Gate 1.0-style addresses in any output from the server", "no", 1, 1, 0, 1);
			ConfigParameter.addParameter(params, "tag-name-output", "Show tag names in any output from the server", "no", 1, 1, 0, 1);
		
			ConfigParameter.addParameter(params, "event-millis", "Show milliseconds in event outout displayed as .xxx after time", "no", 1, 1, 0, 0);
			ConfigParameter.addParameter(params, "event.display-oids", "Display OIDs in event output if OID is available", "yes", 1, 1, 0, 1);
			
			ConfigParameter.addParameter(params, "project.default.dir", "Default directory holding project files", "tag/", 1, 1, 0, 0);
			// An empty string here is a different value from the null given for
			// command-local-address and event-printer, and setParameter's equality check treats
			// them as different.
			ConfigParameter.addParameter(params, "project.default", "Name of the default project", "", 1, 1, 0, 0);
			ConfigParameter.addParameter(params, "project.start", "Space-separated list of projects to start on server startup", "", 1, 1, 0, 0);
			ConfigParameter.addParameter(params, "project.default.archive-dir", "Directory where archived projects are stored", "tag/archived", 1, 1, 0, 0);
			
			ConfigParameter.addParameter(params, "config-path", "Path to directory where configuration files are held", "config", 1, 1, 0, 0);
			ConfigParameter.addParameter(params, "macro-path", "Path to directory where macro files are stored", "macros", 1, 3, 0, 0);
			ConfigParameter.addParameter(params, "unit-auto-delete", "Units are automatically deleted from the server if they are not found on the network", "no", 3, 3, 0, 1);
			ConfigParameter.addParameter(params, "unit-auto-update-db", "Units parameters are automatically updated to the project database", "no", 3, 3, 0, 1);
			ConfigParameter.addParameter(params, "file.base", "Root directory for FILE commands", ".", 1, 3, 0, 0);
		
			ConfigParameter.addParameter(params, "networks-file", "The base name of the networks file, which will be prefixedby the project name to make the network filename ", "networks.txt", 1, 1, 0, 1);
			ConfigParameter.addParameter(params, "sync-time", "Time in seconds between the beginnings of successive sync operations", "3600", 3, 2, 0, 0);
			ConfigParameter.addParameter(params, "sync.global-pool-size", "Maximum number of concurrent background syncs", "25", 1, 1, 0, 0);
			ConfigParameter.addParameter(params, "sync.gateway-pool-size", "Maximum number of concurrent background syncs per local gateway", "3", 1, 1, 0, 0);
			
			
			ConfigParameter.addParameter(params, "unravel.readdress-bridge", "During an unravel, automatically readdress the bridge to match the near side network", "yes", 3, 3, 0, 1);
					
			ConfigParameter.addParameter(params, "response-delay", "Time in milliseconds to wait for a response before errors or resending", "5500", 3, 2, 0, 0);
			ConfigParameter.addParameter(params, "network.retries", "Number of times commands are retried before the command is deemed to have failed", "2", 3, 2, 0, 0);
			ConfigParameter.addParameter(params, "network.retries.pci-check", "PCI Checking begins at this number of retries", "1", 3, 2, 0, 0);
			ConfigParameter.addParameter(params, "network.error.commands-failed", "Number of times commands should fail before the network is deemed to be in error", "3", 3, 2, 0, 0);
			ConfigParameter.addParameter(params, "network.error.units-failed", "Number of units to fail during sync before the network is deemed to be in error", "3", 3, 2, 0, 0);
			ConfigParameter.addParameter(params, "network.error.units-failed-hysteresis", "Number of units to recover during sync before the network is deemed OK again", "0", 3, 2, 0, 0);
			
			ConfigParameter.addParameter(params, "network.auto-phantom-bridge", "Automatically create phantom bridge units and networks when messages are received", "yes", 3, 2, 0, 0);
			ConfigParameter.addParameter(params, "network.pci.poll-interval", "Interval to poll gateway to check the connection", "60", 3, 2, 0, 0);
			ConfigParameter.addParameter(params, "cbus-tx-delay", "Time in milliseconds between commands sent to the network if there is no other mechanism in use (flow control, pci-sync)", "250", 3, 2, 0, 0);
			ConfigParameter.addParameter(params, "cbus.tx-compress", "Perform header compression on outgoing commands", "yes", 3, 2, 0, 0);
			ConfigParameter.addParameter(params, "use-queue-sweeper", "Run the queue sweeper to remove stale commands", "yes", 3, 2, 0, 1);
			ConfigParameter.addParameter(params, "sweep-timeout", "Time in milliseconds between executions of the queue sweeper", "2000", 3, 2, 0, 0);
			
			ConfigParameter.addParameter(params, "cbus-application", "The default application number for this network. This should be left set to 56", "56", 3, 2, 0, 0);
			
			ConfigParameter.addParameter(params, "report-new-objects", "Sends events indicating when new units are located on the network", "no", 3, 2, 0, 0);
			
			ConfigParameter.addParameter(params, "network.source", "The default source of networks definitions.  Valid values are db or file", "db", 2, 1, 0, 1);
			ConfigParameter.addParameter(params, "network.state-interval", "Interval (seconds) between network status events being sent for all networks", "0", 1, 1, 0, 0);

			ConfigParameter.addParameter(params, "auto-reopen", "Automatically attempt to re-open networks that have been closed due to failures.", "yes", 3, 2, 0, 0);
			ConfigParameter.addParameter(params, "reopen-delay", "Delay time in milliseconds between attempted re-opens of a network", "15000", 3, 2, 0, 0);
			ConfigParameter.addParameter(params, "speed-write", "Enable fast writing of on/off/ramp commands with instant returns", "yes", 3, 2, 0, 1);
			ConfigParameter.addParameter(params, "pci-flow-control", "Enable XON/XOFF flow control by the PCI", "yes", 3, 2, 0, 1);
			ConfigParameter.addParameter(params, "local-flow-control", "Perform flow control in the server rather than the serial port", "no", 3, 2, 0, 1);
			ConfigParameter.addParameter(params, "sync-fast-pci", "Operate PCI in a synchronous mode (wait for response before sending)", "yes", 3, 2, 0, 1);
			ConfigParameter.addParameter(params, "startup-delay", "(DEPRECATED) Delay (in seconds) before opening a network", "0", 3, 2, 0, 0);
			ConfigParameter.addParameter(params, "pci.local-sal", "Send Application-Connect compatible messages via this PCI", "yes", 3, 2, 0, 1);
			ConfigParameter.addParameter(params, "network.application-connect", "Model application connect and forwarding for bridges", "yes", 3, 2, 0, 0);
			ConfigParameter.addParameter(params, "comms-debug", "Enable write of comms debug log", "no", 3, 2, 0, 0);
			
			ConfigParameter.addParameter(params, "memory-report", "Write memory reports along with heartbeat", "no", 1, 2, 0, 0);
			 	
			ConfigParameter.addParameter(params, "allow-fast-start", "Allow networks to use database for fast startup", "no", 3, 2, 0, 1);
			ConfigParameter.addParameter(params, "allow-v3-pci", "Allow network to use version 3 or later PCI advanced features", "yes", 3, 2, 0, 1);
			
			ConfigParameter.addParameter(params, "serial.fixbaud", "Serial network connection will attempt to fix buad rate if no response", "yes", 3, 2, 0, 1);

			// The range 0-9 is only stated in the description. event-file.event-level below has
			// its own separate value.
			ConfigParameter.addParameter(params, "global-event-level", "Global event reporting level (events <= event level will be reported (range 0-9)", "5", 1, 3, 0, 0);
			
			ConfigParameter.addParameter(params, "cgate-name", "Name of this server", "Example C-Gate", 1, 1, 0, 1);

			ConfigParameter.addParameter(params, "access-control-file", "Name of this access control file relative to the config directory", "access.txt", 1, 1, 0, 0);
			ConfigParameter.addParameter(params, "unitcatalog.filename", "Name of the unit catalog file", "cbusunits.xml", 1, 1, 0, 0);
			ConfigParameter.addParameter(params, "unitcatalog.directory", "Directory where the unit catalog is stored (relative to server home directory)", "unitspec", 1, 1, 0, 0);

			ConfigParameter.addParameter(params, "tag-validate-db", "Perform XML validation on tag databases", "yes", 1, 1, 0, 1);
			ConfigParameter.addParameter(params, "use-tags", "Use tag databases", "yes", 1, 1, 0, 1);
			ConfigParameter.addParameter(params, "tag-use-zip", "Store tag databases as zip files", "no", 1, 1, 0, 1);
			ConfigParameter.addParameter(params, "tag-autosave", "If project (tag) database is updated by learn mode, then automatically save the database to disk", "no", 1, 3, 0, 1);
			ConfigParameter.addParameter(params, "default-tag-db", "(DEPRECATED -- only supported to prevent errors for old configs", "", 1, 3, 0, 0);
			ConfigParameter.addParameter(params, "tagname-prefix", "Require prefix before tag names in address paths", "yes", 1, 1, 0, 1);
			ConfigParameter.addParameter(params, "pp.spec-base-directory", "Base directory for unit specifications", "unitspec/", 1, 1, 0, 0);

			ConfigParameter.addParameter(params, "allow-recall-write", "Enable the recall from command sessions", "yes", 1, 1, 0, 1);
			// A null built-in value. If the entry is ever saved, escapeBackslashes writes it as an
			// empty string, so it reads back as "" rather than null.
			ConfigParameter.addParameter(params, "command-local-address", "If set, gives the IP address that the command interface server will be started on", null, 1, 1, 0, 0);
			ConfigParameter.addParameter(params, "accept-connections-from", "Space separated list of IP addresses or hostnames from which to accept command connections", "all", 1, 1, 0, 1);
			ConfigParameter.addParameter(params, "command-port", "TCP port number for the command interface", "20023", 1, 1, 0, 0);
			ConfigParameter.addParameter(params, "event-port", "TCP port number for the event interface", "20024", 1, 1, 0, 0);

			ConfigParameter.addParameter(params, "clock.master", "Operate the clock application in master mode", "no", 3, 2, 0, 0);
			ConfigParameter.addParameter(params, "clock.mastermode", "Selects primary or secondard master mode", "secondary", 3, 2, 0, 0);
			ConfigParameter.addParameter(params, "clock.update-interval", "Interval in minutes between clock and timekeeping messages", "30", 3, 2, 0, 0);
			
			ConfigParameter.addParameter(params, "enable.save-state", "Allow the Control Enable application to save state to disk and restore it", "no", 3, 2, 0, 0);
			
			ConfigParameter.addParameter(params, "lighting.learn-update", "Allow the Lighting Application to perform database updates from Learn mode", "no", 3, 2, 0, 0);
			ConfigParameter.addParameter(params, "lighting.auto-phantom-groups", "Automatically create phantom groups when lighting commands received from the network", "yes", 3, 3, 0, 0);
		
			ConfigParameter.addParameter(params, "use-cgroups", "Use C-Groups", "no", 2, 2, 0, 1);
			ConfigParameter.addParameter(params, "cgroups-file", "Name of the C-Groups file in the config directory", "cgroups.txt", 2, 2, 0, 1);

			ConfigParameter.addParameter(params, "prerelease.use-api-file", "Load api versions from api.txt in the config directory (prerelease only)", "no", 1, 1, 1, 0);
			ConfigParameter.addParameter(params, "prerelease.custom-version", "Produce a custom version string (prerelease only)", "", 1, 1, 1, 0);
			ConfigParameter.addParameter(params, "serial.plugin-id", "Name of the serial port plugin library to use", "serialio", 1, 1, 1, 0);
			
			ConfigParameter.addParameter(params, "smartinspect-mode", "SmartInspect mode", "none", 1, 1, 1, 0);
			ConfigParameter.addParameter(params, "smartinspect-file", "The file to send the SmartInspect messages to", "event9.sil", 1, 1, 1, 0);
			ConfigParameter.addParameter(params, "smartinspect-file-max", "The maximum size (if any) to use in SmartInspect file mode", "100MB", 1, 1, 1, 0);
			ConfigParameter.addParameter(params, "smartinspect-file-rotate", "The rotation (if any) to use in SmartInspect file mode", "none", 1, 1, 1, 0);
			ConfigParameter.addParameter(params, "smartinspect-tcp-host", "The host to send messages to in SmartInspect tcp mode", "localhost", 1, 1, 1, 0);
			ConfigParameter.addParameter(params, "smartinspect-tcp-port", "The port to send messages to in SmartInspect tcp mode", "4228", 1, 1, 1, 0);

			ConfigParameter.addParameter(params, "use-event-file", "Save events to a file (filename specified in event-filename)", "yes", 1, 1, 0, 0);
			ConfigParameter.addParameter(params, "event-filename", "Filename for the event log (if enabled by use-event-file)", "event.log", 1, 1, 0, 0);

			ConfigParameter.addParameter(params, "event-mode", "Set to server to run an event server, or as socket to deliver events to another host/port", "server", 1, 1, 0, 0);
			ConfigParameter.addParameter(params, "event-host", "Hostname to send events to, if event-mode is set to socket", "localhost", 1, 1, 0, 0);
			ConfigParameter.addParameter(params, "event-printer", "Name of device to use as event printer (eg. LPT1)", null, 1, 1, 0, 1);
			ConfigParameter.addParameter(params, "heartbeat-time", "Number of seconds between heartbeat events", "0", 1, 1, 0, 0);
			
			ConfigParameter.addParameter(params, "use-load-change-port", "Start the load change port", "yes", 1, 1, 0, 0);
			ConfigParameter.addParameter(params, "load-change-port", "TCPIP port to use for load change port", "20025", 1, 1, 0, 0);
			
			ConfigParameter.addParameter(params, "event-sink.buffer-size", "Maximum number of lines in each event-sink by default", "500", 1, 1, 0, 0);
			ConfigParameter.addParameter(params, "load-change.buffer-size", "Maximum number of lines in the load change event buffer", "500", 1, 1, 0, 0);
			ConfigParameter.addParameter(params, "event-file.buffer-size", "Maximum number of lines in the event-file buffer", "2000", 1, 1, 0, 0);
			ConfigParameter.addParameter(params, "event-file.split", "Determines whether the event-file will be split", "yes", 1, 1, 0, 0);
			ConfigParameter.addParameter(params, "event-file.split-size", "Size in bytes at which to split the event-file", "5000000", 1, 1, 0, 0);
			ConfigParameter.addParameter(params, "event-file.split-count", "Maximum number of split event-files", "50", 1, 1, 0, 0);
			ConfigParameter.addParameter(params, "event-file.keep-days", "Number of days worth of event files to keep", "7", 1, 1, 0, 0);
			ConfigParameter.addParameter(params, "event-file.startup-dump", "Dump useful information to the event file on startup", "yes", 1, 1, 0, 0);
			ConfigParameter.addParameter(params, "event-file.event-level", "Event level to log to the event file.", "9", 1, 1, 0, 0);

			ConfigParameter.addParameter(params, "use-scenes", "Enable CGate server scenes", "no", 1, 1, 0, 1);
			ConfigParameter.addParameter(params, "scene-base", "Path to scene files (relative to server base directory)", "scene", 1, 1, 0, 1);

			// Of all the entries, only these secure.* ones pass 2 as the last number.
			// secure.port-base and secure.bind-address pass 0.
			ConfigParameter.addParameter(params, "secure.keystore-dir", "Directory where keystores are held", "key", 1, 3, 1, 2);
			ConfigParameter.addParameter(params, "secure.keystore-file", "Default keystore file relative to secure.keystore-dir", "cis.ks", 1, 3, 1, 2);
			ConfigParameter.addParameter(params, "secure.enable", "Enable secure (SSL) communication ports", "yes", 1, 1, 1, 2);
			ConfigParameter.addParameter(params, "secure.port-base", "Base port number for SSL secured ports", "20123", 1, 1, 0, 0);
			ConfigParameter.addParameter(params, "secure.keystore-password", "Keystore password for the keystore given in secure.keystore-file", "changeme", 1, 1, 1, 2);
			ConfigParameter.addParameter(params, "secure.key-password", "Key password for the keys stored in the keystore given in secure.keystore-file", "changeme", 1, 1, 1, 2);
			ConfigParameter.addParameter(params, "secure.bind-address", "hostname or ip address of local interfaces to bind secure interfaces to", null, 1, 1, 0, 0);
			ConfigParameter.addParameter(params, "secure.client-auth", "Require client authentication before SSL connection", "yes", 1, 3, 1, 2);
			
			ConfigParameter.addParameter(params, "instance.lock-file", "filename for the lock to ensure one instance of C-Gate only", "cgate.lock", 1, 1, 0, 0);
			ConfigParameter.addParameter(params, "instance.lock-timeout", "stale timeout for instance lock file, in seconds", "20", 1, 1, 0, 0);
			
			ConfigParameter.addParameter(params, "application.show-command-failure", "Show SAL command failures in SCP and event port", "yes", 2, 3, 0, 1);
			ConfigParameter.addParameter(params, "application.model-change-events", "show events indicating model updates from sync processes", "yes", 2, 3, 0, 1);

			ConfigParameter.addParameter(params, "application.catalog.filename", "application catalog filename", "applications.xml", 1, 1, 0, 0);
			ConfigParameter.addParameter(params, "application.catalog.directory", "directory where application catalog is stored", "unitspec", 1, 1, 0, 0);

			ConfigParameter.addParameter(params, "command.encoding", "character encoding used for command, event, SCP and CCP ports", "utf-8", 1, 1, 0, 1);
			ConfigParameter.addParameter(params, "patchset.file", "name of the file containing patch sets", "patchset.zip", 1, 1, 0, 1);

			ConfigParameter.addParameter(params, "console.enable-commands", "allow command input on the console", "yes", 1, 1, 0, 0);

			ConfigParameter.addParameter(params, "command.show-time", "show execution time events for commands", "no", 1, 1, 0, 0);
			ConfigParameter.addParameter(params, "command.show-responses", "produce an event for each response to a command", "yes", 1, 1, 0, 1);
			ConfigParameter.addParameter(params, "transform.base", "base directory for xslt transforms", "transform/", 1, 1, 0, 0);

			ConfigParameter.addParameter(params, "network.bridge.mmi-failure-ceiling", "Max number of failed MMIs in a row before aborting net check_unravel on a bridged network", "10", 3, 3, 0, 0);
			ConfigParameter.addParameter(params, "network.bridge.mmi-fallback-delay", "Delay after failed bridge installation MMI when performing net check_unravel (milliseconds)", "1000", 3, 3, 0, 0);

			// The 1 to 5 range appears only in the description. setParameter and loadFile store
			// whatever string they are given.
			ConfigParameter.addParameter(params, "network.simultaneous-identifies", "Simultaneous Identify command being sent out during network scan (must be 1 to 5)", "5", 3, 2, 1, 0);
			ConfigParameter.addParameter(params, "dali.catalogue.dir.sys", "Base directory for Dali Catalogue definitions by Example Vendor", "dali_catalogue/", 1, 1, 1, 0);
			ConfigParameter.addParameter(params, "dali.catalogue.dir.user", "Base directory for Custom Dali Catalogue definitions by Users", "Dali Catalogue/", 1, 1, 0, 0);

		} catch (ConfigException e) {
			// Only the first failing entry is reported. Entries after it in the block are never
			// registered, so hasParameter answers false for them and loadFile treats them as
			// invalid keys.
			System.err.println("Error: Config exception in defaults: " + e.getMessage());
		}
		
	}
	
	/**
	 * Changes the active defaultValue of an entry that already exists and never adds a key. It
	 * skips both the store routing of setValueOrStore and the same-value check of setParameter.
	 */
	private void setValue(String parameterKey, String value) throws ConfigUnknownParameterException {
		// Guard for a null table: it rebuilds the built-in entries before the lookup.
		if (this.parameters == null) this.loadDefaults();
		ConfigParameters params = this.parameters;
		
		ConfigParameter param; 
		
		// An unknown key ends as ConfigUnknownParameterException, whether getParameter returns
		// null or throws it itself.
		if ((param = params.getParameter(parameterKey))!= null)
			param.defaultValue = value;
		else
			throw new ConfigUnknownParameterException("Unknown config parameter " + parameterKey);
	}
	
	/**
	 * Delegates to ConfigParameters.getValue, so that class decides which of the entry's values is
	 * returned. A null table is first rebuilt from the built-in entries.
	 */
	public final String getValue(String parameterKey) throws ConfigUnknownParameterException {
		if (this.parameters == null) this.loadDefaults();
		return this.parameters.getValue(parameterKey);
	}
	
	/**
	 * Never throws. A missing table answers false, just like an unknown key.
	 */
	public final boolean hasParameter(String parameterKey) {
		if (this.parameters != null)
			return this.parameters.containsParameter(parameterKey);
		else
			return false;
	}
	
	/**
	 * Keys come back in the order given by sortedKeyIterator. With no table the result is null,
	 * not an empty iterator, and checkParameters tests for that.
	 */
	public final Iterator parameterNames() {
		if (this.parameters != null)
			return this.parameters.sortedKeyIterator();
		else
			return null;
	}
	
	/**
	 * Throws directly only when there is no table. For an unknown key, the result or exception is
	 * whatever getParameter gives.
	 */
	public final ConfigParameter requireParameter(String parameterKey) throws ConfigException {
		if (this.parameters != null)
			return this.parameters.getParameter(parameterKey);
		else
			throw new ConfigException("No global parameters available");
	}
	
	/**
	 * Parameters reported by isProjectOrNetwork() go into the given store when one is passed, so
	 * they become per-project or per-network settings and the global active value is left alone.
	 * With a null store, as loadFile passes, every parameter sets the global active value.
	 */
	public final void setValueOrStore(String parameterKey, String value, ConfigParameters store) throws ConfigException {
		// The registered entry is looked up first, so an unknown key fails before any value is
		// written.
		ConfigParameter param = this.requireParameter(parameterKey);
		
		// Both conditions must hold. For example, a non-null store with a key whose
		// isProjectOrNetwork() is false still changes the global entry.
		if (param.isProjectOrNetwork() && (store != null)) {
			store.addParameter(param).defaultValue = value;
		} else {
			param.defaultValue = value;
		}
	}
	
	/**
	 * Returns a CommandResult whose enabled flag starts true. It turns false when any key is
	 * unknown, and values then holds one "Invalid key : name" line per such key. For example, a
	 * file with use-tags=no and foo=1 gives enabled false and values ["Invalid key : foo"], and
	 * use-tags is still set to "no".
	 */
	public final CommandResult loadFile(String filename, boolean noWarnings, boolean logWarnings) throws ConfigException {
		CommandResult r = new CommandResult(true);
		r.values = new Vector();
		
		
		// A null name means customFile if one is set, otherwise the default file inside
		// config-path.
		File f = resolveFile(filename);
		Properties props = new Properties();
		
		try {
			FileInputStream fs = new FileInputStream(f);
			
			// Properties.load reads the stream as ISO 8859-1 and treats backslashes as escapes.
			// This is why saveFile doubles them.
			props.load(fs);
			
			fs.close();
			
		} catch (FileNotFoundException e) {
			// A missing file is reported with its own exception type, separate from read errors,
			// and carries no path.
			throw new ConfigFileNotFoundException();
		} catch (IOException | IllegalArgumentException e) {
			throw new ConfigException("Can not read config file " + f.getAbsolutePath() + " (" + e.getMessage() + ")");
		}
		
		// Check that all the keys are valid before loading
		Enumeration enumeration = props.keys();
		// Unknown keys are removed from props instead of stopping the load, so one bad line does
		// not prevent the valid ones from being applied.
		Vector invalidKeys = new Vector();
		
		while (enumeration.hasMoreElements()) {
			String key = (String)(enumeration.nextElement());
			
			if (!this.parameters.containsParameter(key)) 
				invalidKeys.add(key);
		}
		
		if (invalidKeys.size() > 0) {
			// enabled serves as the load's success flag. It is false only when at least one key
			// was rejected.
			r.enabled = false;
			
			Iterator keyIterator = invalidKeys.iterator();
			while (keyIterator.hasNext()) {
				String key = (String)(keyIterator.next());
				props.remove(key);
				// The lines follow the Hashtable's key enumeration, not the order in the file. For
				// example, keys foo and bar give two lines in whichever order props.keys() yields
				// them.
				r.values.add("Invalid key : " + key);
			}
		}
		
		// Load all the keys from the properties file
		enumeration = props.keys();
		// Every key left is known, so each one goes to setValueOrStore with a null store and lands
		// on the global entry, even for project or network parameters.
		while (enumeration.hasMoreElements()) {
			String key = (String)(enumeration.nextElement());
			// Properties.load skips whitespace before a value but keeps trailing spaces, so "yes "
			// is stored with its space.
			String valueString = (String)(props.getProperty(key));
		
			this.setValueOrStore(key, valueString, null);
			
		}
		
		// Runs after every value is applied, so the checks see the final values. The warning
		// fields and the obsolete resets happen whatever logWarnings is. Only the logging depends
		// on it.
		this.checkParameters(Boolean.valueOf(logWarnings));
		
		
		return r;
	}
	
	/**
	 * Walks all entries in sorted order. Status 1 sets a warning when defaultValue differs from
	 * value: for example, value "no" and a loaded "yes" give "deprecated option has non-default
	 * value: name=yes". Status 2 always sets a warning and copies value back into defaultValue.
	 * Other statuses set nothing but may still log a warning already on the entry.
	 */
	private void checkParameters(Boolean logWarnings) {
		Iterator parameterIterator = this.parameterNames();
		
		// With no table there is nothing to check.
		if (parameterIterator == null) return;
		
		while (parameterIterator.hasNext()) {
			String parameterName = (String)(parameterIterator.next());
			
			try {
				ConfigParameter param = this.requireParameter(parameterName);

				switch (param.status) {
					case 1 :
					// Needs both fields to be non-null. A null on either side means no warning for
					// that entry.
					if ((param.value != null) && (param.defaultValue != null) && !param.value.equals(param.defaultValue))
						param.warning = "deprecated option has non-default value: " + param.name + "=" + param.defaultValue;
					break;
					case 2 :
						// Happens on every call. Each run therefore resets an obsolete entry's
						// defaultValue to value, which also undoes any earlier setParameter change
						// to it.
						param.warning = "obsolete option will be ignored: " + param.name;
						param.defaultValue = param.value;
					break;
				}
				
				// The warning text stays on the entry even when it is not logged here.
				if (logWarnings.booleanValue()) {
					param.logWarning();
				}
				
			} catch (ConfigException e) {
				// unknown parameters are skipped
			}
		}
	}
	
	/**
	 * Writes only the entries whose needsUpdate() is true. Each gets a comment block followed by
	 * key=defaultValue. The content goes to a temporary file first, so an error while writing it
	 * leaves the existing file untouched. After that, the existing file becomes name.0 and the
	 * temporary file takes its name.
	 */
	public final void saveFile(String filename) throws ConfigException {
		if (this.parameters == null) {
			throw new ConfigException("no global config available");
		}
		
		File f = resolveFile(filename);
		
		// A read-only existing file is refused before any temporary file or directory is created.
		if (f.exists() && !f.canWrite())
			throw new ConfigException("Unable to overwrite config file " + f.getAbsolutePath());
		
		// The backup is the full target path plus .0. For example, config/settings.txt is kept as
		// config/settings.txt.0.
		File oldF = new File(f.getAbsolutePath() + ".0");
		
		// getParentFile is null for a name with no directory part. File.createTempFile then uses
		// the system temporary directory.
		File directory = f.getParentFile();
		// A first start in an empty folder has no config directory yet.
		if (directory != null && !directory.exists()) directory.mkdirs();
		
		PrintWriter pw;
		File tempFile;
		
		try {
			// Creating the file beside the target keeps the final renameTo within one directory.
			// Its name starts with "temp" and ends with "conf".
			tempFile = File.createTempFile("temp", "conf", directory);
		} catch (IOException e) {
			throw new ConfigException("Unable to create temporary file: " + e.getMessage());
		}
		
		try {
			// PrintWriter methods do not throw IOException, so the catch below covers opening the
			// temporary file.
			pw = new PrintWriter(new FileOutputStream(tempFile));
			
			pw.println("##C-Gate Server Global Configuration File");
			pw.println("## This file was written automatically by a command issued to the server");
			// Date.toString uses the default time zone. Properties.load treats every line starting
			// with # as a comment, so this line only informs readers.
			pw.println("## Created:" + (new Date()).toString());
			pw.println("## File name: " + f.getAbsolutePath());
			pw.println("## Note, backslash characters in property values must be shown as '\\\\'");
			
			Iterator propertyIterator = this.parameters.sortedKeyIterator();
			
			while (propertyIterator.hasNext()) {
				String key = (String)(propertyIterator.next());
				ConfigParameter param = parameters.getParameter(key);
				
				// Entries with needsUpdate() false are left out, so loading the file into a
				// freshly built table leaves them at their built-in values.
				if (param.needsUpdate()) {
					pw.println("");
					pw.println("#### " + param.name + ":");
					pw.println("# " + param.description);
					// The value field appears only inside a comment. Only defaultValue becomes the
					// actual assignment.
					pw.println("# Default Value: " + escapeBackslashes(param.value));
					pw.println("# Scope:         " + param.getScopeName());
					pw.println("# Effective on:  " + param.getActionName());
					pw.println("###");
					// A null defaultValue is written as "key=" with nothing after it, so it loads
					// back as an empty string.
					pw.println(key + "=" + escapeBackslashes(param.defaultValue));
				}
			}
			
			pw.println("## End of configuration file");
			
			pw.flush();
			pw.close();

			//  Replace the temp file with the real file.  First delete the .0 version of the file
			
			oldF.delete();
			
			// The previous .0 backup has just been deleted, so this rename has a free target. If
			// the rename fails, the new content is deleted and the current file keeps its name,
			// but the old backup is already gone.
			if (f.exists()) {
				if (!f.renameTo(new File(f.getAbsolutePath() + ".0"))) {
					tempFile.delete();
					throw new ConfigException("Unable to replace existing config file " + f.getAbsolutePath());
				}
			}
			
			// If this rename fails after the old file was moved aside, nothing holds the target
			// name, and name.0 holds the previous content.
			if (!tempFile.renameTo(f)) {
				tempFile.delete();
				throw new ConfigException("Unable to replace existing config file " + f.getAbsolutePath());
			}
			
		} catch (IOException e) {
			throw new ConfigException("Config save failed: " + e.getMessage());
		}
	
	}
	
	/**
	 * A null name uses customFile as set, without resolving it. Otherwise the default file, or any
	 * given name, is placed inside the config-path value read through
	 * CbusMemoryRequest.getConfigValue with null as its second argument, not from this table.
	 */
	private File resolveFile(String filename) {
		File f;
		
		if (filename == null) {
			if (this.customFile == null) {
				f = new File(CbusMemoryRequest.getConfigValue("config-path",null), "C-GateConfig.txt");
				
			} else {
				f = customFile;
			}
		} else {
			f = new File(CbusMemoryRequest.getConfigValue("config-path", null), filename);
		}

		return f;
	}
	
	private File getCustomFile() {
		return this.customFile;
	}
	
	/**
	 * A file set here decides what loadFile(null) and saveFile(null) use. It is used exactly as
	 * given, not placed under config-path.
	 */
	private void setCustomFile(File customFile) {
		this.customFile = customFile;
	}
	
	/**
	 * True only for entries whose isProjectOrNetwork() is true, the same test setValueOrStore uses
	 * to send values to a store. An unknown key or a missing table gives false instead of an
	 * exception.
	 */
	public final boolean isConfigurable(String name) {
		try {
			ConfigParameter p = this.requireParameter(name);
			return p.isProjectOrNetwork();
		} catch (ConfigException e) {
			return false;
		}
	}
	
	/**
	 * Decides by the scope number alone: true when it is 2. Any lookup failure gives false.
	 */
	private boolean isObsolete(String name) {
		try {
			ConfigParameter p = this.requireParameter(name);
			if (p.scope == 2) {
				return true;
			} else {
				return false;
			}
		} catch (ConfigException e) {
			return false;
		}
	}
	
	/**
	 * Delegates to isNetworkScope(). Any lookup failure counts as not advanced.
	 */
	public final boolean isAdvanced(String name) {
		try {
			ConfigParameter p = this.requireParameter(name);
			return p.isNetworkScope();
		} catch (ConfigException e) {
			return false;
		}
	}
	
	/**
	 * Doubles each backslash so Properties.load reads the value back unchanged. For example,
	 * C:\data is written as C:\\data. A null input becomes an empty string.
	 */
	private static String escapeBackslashes(String in) {
		if (in == null) in = "";
		
		StringBuffer out = new StringBuffer();
		
		for (int i = 0; i < in.length(); i++) {
			char c;
			switch((c = in.charAt(i))) {
				case '\\' : out.append("\\\\"); break;
				default : out.append(c);
			}
		}
		
		return (out.length() > 0)?out.toString():"";
	}
	
	/* ConfigAccess Implementation */

	@Override
	public final ConfigParameters getNetworkConfig() {
		// Returns the live table itself, so changes made through it affect this object. After a
		// later loadDefaults, the caller still holds the old table.
		return this.parameters;
	}
	
	/**
	 * Turns an unknown key into null instead of an exception, unlike requireParameter.
	 */
	@Override
	public final ConfigParameter getParameter(String name) {
		try {
			return this.parameters.getParameter(name);
		} catch (ConfigUnknownParameterException e) {
			return null;
		}
	}
	
	/**
	 * Rejects a value equal to the current active value, so callers can tell that nothing changed.
	 * A null active value, as for parameters registered with a null built-in value, equals only
	 * a null value.
	 */
	@Override
	public final void setParameter(String name, String value) throws ConfigUnknownParameterException, ConfigValueNotDifferentException {
		ConfigParameter parameter;
		// Reports an unknown key whether getParameter returns null or throws
		// ConfigUnknownParameterException itself.
		if ((parameter = this.parameters.getParameter(name)) == null)
			throw new ConfigUnknownParameterException();
		
		// String equality is case-sensitive. For example, active "yes" with new value "yes"
		// throws, while new value "Yes" is accepted.
		if ((parameter.defaultValue == null) ? (value == null) : parameter.defaultValue.equals(value))
			throw new ConfigValueNotDifferentException();
		
		// Always writes the global entry, never a project or network store. The string is stored
		// as given, with no format or range check.
		parameter.defaultValue = value;
	}
}
