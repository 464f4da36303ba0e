/*
 * Registers the server's default configuration parameters into a ConfigParameters object, one call
 * per parameter, in a fixed order. addDefaults drives two private helpers, addParam and
 * addFlaggedParam. Both take the value before the description and reorder the two for
 * ConfigParameter.addParameter. They differ only in the constant they pass after the display
 * number, 0 or 1. Every value is passed as a String, numeric ones included, so parsing is left to
 * the code that reads them; NetworkErrorTracker, for example, parses network.error.units-failed
 * itself.
 */
package unnamed;

import com.brinono.cgate.config.ConfigException;

/**
 * Sets default values for configuration parameters.
 */
final public class ConfigDefaults {
    
	/**
	 * Each call passes its three trailing integers through unchanged. In this list the first two
	 * range over 1 to 3 and the last over 0 to 2, and 2 is used only by flagged secure.* entries.
	 * The calls run top to bottom, so when one throws ConfigException the entries after it are
	 * never registered by this call.
	 */
	public static void addDefaults(ConfigParameters c) throws ConfigException {
    	// The config change port has its on/off switch here and its number on the next entry. The
    	// plain TCP ports are consecutive: 20023 for command, 20024 for event, 20025 for load
    	// change and 20026 for config change.
    	addParam(c, "use-config-change-port", "yes", "Enable the config change port operation", 
    				1, 1, 0);
    	addParam(c, "config-change-port", "20026", "Port number to use for the config change port", 
					1, 1, 0);
    	addParam(c, "ccp.display-oids", "yes", "Display OIDs in the config change port (CCP)", 
    			1, 1, 1);
    	addParam(c, "ccp.display-state", "yes", "Display object state changes in the config change port (CCP)", 
    			1, 1, 1);
    	addParam(c, "hide-project-names", "no", "Do not show project names in any output from the server",
    			1, 1, 1);
		addParam(c, "use-1.0-addressing", "no", "Use C-Gate 1.0-style addresses in any output from the server",
				1, 1, 1);
		addParam(c, "tag-name-output", "no", "Show tag names in any output from the server",
				1, 1, 1);
		addParam(c, "event-millis", "no", "Show milliseconds in event outout displayed as .xxx after time", 
				1, 1, 0);
		addParam(c, "event.display-oids", "yes", "Display OIDs in event output if OID is available", 
    			1, 1, 1);
		// Directory defaults do not share one form: tag/ here and transform/ end in a slash, while
		// config and macros do not.
		addParam(c, "project.default.dir", "tag/", "Default directory holding project files", 
    			1, 1, 0);    	
		// An empty string, not null, is registered for project.default and project.start. null is
		// used for other entries, such as command-local-address.
		addParam(c, "project.default", "", "Name of the default project", 
    			1, 1, 0);
		addParam(c, "project.start", "", "Space-separated list of projects to start on server startup", 
    			1, 1, 0);    	
 		addParam(c, "project.default.archive-dir", "tag/archived", "Directory where archived projects are stored", 
    			1, 1, 0);    	
     	addParam(c, "config-path", "config", "Path to directory where configuration files are held",
    			1, 1, 0);    	
     	addParam(c, "macro-path", "macros", "Path to directory where macro files are stored",
     			1, 3, 0);    	
     	addParam(c, "unit-auto-delete", "no", "Units are automatically deleted from the server if they are not found on the network",
     			3, 3, 1);
    	addParam(c, "unit-auto-update-db", "no", "Units parameters are automatically updated to the project database", 
     			3, 3, 1);    	

     	addParam(c, "file.base", ".", "Root directory for FILE commands",
     			1, 3, 0);    	

     	addParam(c, "networks-file", "networks.txt", "The base name of the networks file, which will be prefixed" +
				"by the project name to make the network filename ",
				1, 1, 1); 	

	
     	// 3600 seconds is one hour from the start of one sync to the start of the next.
     	addParam(c, "sync-time", "3600", "Time in seconds between the beginnings of successive sync operations",
     			3, 2, 0);    	
     	// The global pool is 25 and each gateway is capped at 3, so a single gateway can occupy at
     	// most 3 of the 25 concurrent background syncs.
     	addParam(c, "sync.global-pool-size", "25", "Maximum number of concurrent background syncs",
     			1, 1, 0);
     	addParam(c, "sync.gateway-pool-size", "3", "Maximum number of concurrent background syncs per local gateway",
     			1, 1, 0);
     	addParam(c, "unravel.readdress-bridge", "yes", "During an unravel, automatically readdress the bridge to match the" +
				" near side network",
				3, 3, 1);    	
     	// 5500 ms is 5.5 seconds of waiting for a reply before a resend or an error.
     	addParam(c, "response-delay", "5500", "Time in milliseconds to wait for a response before errors or resending", 
     			3, 2, 0);    	
    	// With 2 retries a command is tried up to 3 times in all, and PCI checking begins from the
    	// first retry.
    	addParam(c, "network.retries", "2", "Number of times commands are retried before the command is deemed to have failed",
     			3, 2, 0);    	
    	addParam(c, "network.retries.pci-check", "1", "PCI Checking begins at this number of retries", 
     			3, 2, 0);    	
    	addParam(c, "network.error.commands-failed", "3", "Number of times commands should fail before the network is deemed to be in error",
     			3, 2, 0);    	
    	// This default matches the fallback "3" that NetworkErrorTracker passes to getLocalConfig.
    	// There a failure count of 3 or more falls outside the limit.
    	addParam(c, "network.error.units-failed", "3", "Number of units to fail during sync before the network is deemed to be in error",
     			3, 2, 0);    	
    	// A hysteresis of 0 adds no recovery margin before the network counts as OK again.
    	addParam(c, "network.error.units-failed-hysteresis", "0", "Number of units to recover during sync before the network is deemed OK again",
     			3, 2, 0);    	
    	addParam(c, "network.auto-phantom-bridge", "yes", "Automatically create phantom bridge units and networks when messages are received",
     			3, 2, 0);    	
    	addParam(c, "network.pci.poll-interval", "60", "Interval to poll gateway to check the connection",
     			3, 2, 0);    	
    	// A 250 ms gap allows about four commands per second when this delay alone paces sending.
    	addParam(c, "cbus-tx-delay", "250", "Time in milliseconds between commands sent to the network if there is no other mechanism in use (flow control, pci-sync)",
     			3, 2, 0);     
    	addParam(c, "cbus.tx-compress", "yes", "Perform header compression on outgoing commands",
     			3, 2, 0);    	
    	addParam(c, "use-queue-sweeper", "yes", "Run the queue sweeper to remove stale commands",
     			3, 2, 1);
    	// The sweeper runs every 2000 ms, that is every 2 seconds, while use-queue-sweeper is yes.
    	addParam(c, "sweep-timeout", "2000", "Time in milliseconds between executions of the queue sweeper",
			 	3, 2, 0);
		addParam(c, "cbus-application", "56", "The default application number for this network. This should be left set to 56",
			 	3, 2, 0);
		addParam(c, "report-new-objects", "no", "Sends events indicating when new units are located on the network", 
     			3, 2, 0);    	
    	// network.source is the only entry with 2 as its first integer and 1 as its display value.
    	// Its text is meant to be db or file.
    	addParam(c, "network.source", "db", "The default source of networks definitions.  Valid values are db or file", 
     			2, 1, 1);    	
    	addParam(c, "network.state-interval", "0", "Interval (seconds) between network status events being sent for all networks", 
     			1, 1, 0);    	
    	addParam(c, "auto-reopen", "yes", "Automatically attempt to re-open networks that have been closed due to failures.", 
     			3, 2, 0);
 		// 15000 ms is 15 seconds between reopen attempts while auto-reopen is yes.
 		addParam(c, "reopen-delay", "15000", "Delay time in milliseconds between attempted re-opens of a network", 
     			3, 2, 0);    	
     	addParam(c, "speed-write", "yes", "Enable fast writing of on/off/ramp commands with instant returns", 
     			3, 2, 1);    	
    	addParam(c, "pci-flow-control", "yes", "Enable XON/XOFF flow control by the PCI", 
     			3, 2, 1);    	
      	addParam(c, "local-flow-control", "no", "Perform flow control in the server rather than the serial port", 
     			3, 2, 1);    	
    	addParam(c, "sync-fast-pci", "yes", "Operate PCI in a synchronous mode (wait for response before sending)", 
     			3, 2, 1);    	
    	// Deprecated entries such as this one and default-tag-db stay registered, so older
    	// configuration files that still name them do not cause errors.
    	addParam(c, "startup-delay", "0", "(DEPRECATED) Delay (in seconds) before opening a network", 
     			3, 2, 0);    	
    	addParam(c, "pci.local-sal", "yes", "Send Application-Connect compatible messages via this PCI", 
     			3, 2, 1);    	
 		addParam(c, "network.application-connect", "yes", "Model application connect and forwarding for bridges", 
     			3, 2, 0);    	
    	addParam(c, "comms-debug", "no", "Enable write of comms debug log", 
     			3, 2, 0);    	
       	addParam(c, "memory-report", "no", "Write memory reports along with heartbeat", 
      			1, 2, 0);    	
     	addParam(c, "allow-fast-start", "no", "Allow networks to use database for fast startup", 
      			3, 2, 1);    	
    	addParam(c, "allow-v3-pci", "yes", "Allow network to use version 3 or later PCI advanced features", 
     			3, 2, 1);    	
     	addParam(c, "serial.fixbaud", "yes", "Serial network connection will attempt to fix buad rate if no response", 
     			3, 2, 1);    	
      	
 		// Events at or below the level are reported, so the default 5 covers levels 0 to 5 of the
 		// 0-9 range. event-file.event-level, set to 9 further down, sends all of them to the file.
 		addParam(c, "global-event-level", "5", "Global event reporting level (events <= event level will be reported (range 0-9)", 
     			1, 3, 0);    	
    	addParam(c, "cgate-name", "Example C-Gate", "Name of this server", 
     			1, 1, 1);    	
		addParam(c, "access-control-file", "access.txt", "Name of this access control file relative to the config directory", 
     			1, 1, 0);    	
		    	
		addParam(c, "unitcatalog.filename", "cbusunits.xml", "Name of the unit catalog file",
    			1, 1, 0);
    	addParam(c, "unitcatalog.directory", "unitspec", "Directory where the unit catalog is stored (relative to server home directory)",
    			1, 1, 0);
    	addParam(c, "tag-validate-db", "yes", "Perform XML validation on tag databases",
    			1, 1, 1);
    	addParam(c, "use-tags", "yes", "Use tag databases",
    			1, 1, 1);
    	addParam(c, "tag-use-zip", "no", "Store tag databases as zip files", 
				1, 1, 1);
		addParam(c, "tag-autosave", "no", "If project (tag) database is updated by learn mode, then automatically save the database to disk", 
				1, 3, 1);
		addParam(c, "default-tag-db", "", "(DEPRECATED -- only supported to prevent errors for old configs", 
				1, 3, 0);    	
		
		addParam(c, "tagname-prefix", "yes", "Require prefix before tag names in address paths",
				1, 1, 1);    	
    	addParam(c, "pp.spec-base-directory", "unitspec/", "Base directory for unit specifications",
     			1, 1, 0);    	

    	addParam(c, "allow-recall-write", "yes", "Enable the recall from command sessions",
				1, 1, 1);
		// This entry, event-printer and secure.bind-address register null rather than a string, so
		// code reading them has to handle a missing value.
		addParam(c, "command-local-address", null, "If set, gives the IP address that the command interface server will be started on",
					1, 1, 0);
		addParam(c, "accept-connections-from", "all", "Space separated list of IP addresses or hostnames from which to accept command connections",
					1, 1, 1);
		// The secure ports start at secure.port-base 20123, exactly 100 above this command port
		// 20023.
		addParam(c, "command-port", "20023", "TCP port number for the command interface",
    			1, 1, 0);    	
		addParam(c, "event-port", "20024", "TCP port number for the event interface",
    			1, 1, 0);
		

		addParam(c, "clock.master", "no", "Operate the clock application in master mode", 
     			3, 2, 0);
		addParam(c, "clock.mastermode", "secondary", "Selects primary or secondard master mode", 
     			3, 2, 0);
		// 30 minutes between clock messages is 1800 seconds.
		addParam(c, "clock.update-interval", "30", "Interval in minutes between clock and timekeeping messages",
				3, 2, 0);    	
		addParam(c, "enable.save-state", "no", "Allow the Control Enable application to save state to disk and restore it",
				3, 2, 0);    	
		addParam(c, "lighting.learn-update", "no", "Allow the Lighting Application to perform database updates from Learn mode", 
     			3, 2, 0);
      	addParam(c, "lighting.auto-phantom-groups", "yes", "Automatically create phantom groups when lighting commands received from the network", 
     			3, 3, 0);
    	

		addParam(c, "use-cgroups", "no", "Use C-Groups", 
     			2, 2, 1);
		addParam(c, "cgroups-file", "cgroups.txt", "Name of the C-Groups file in the config directory", 
     			2, 2, 1);
		
    	// flagged parameters
    	
		addFlaggedParam(c, "prerelease.use-api-file", "no", "Load api versions from api.txt in the config directory (prerelease only)", 
     			1, 1, 0);
		// Flagged parameters go through addFlaggedParam, which differs from addParam only in
		// passing 1 instead of 0 to ConfigParameter.addParameter.
		addFlaggedParam(c, "prerelease.custom-version", "", "Produce a custom version string (prerelease only)", 
     			1, 1, 0);
		addFlaggedParam(c, "serial.plugin-id", "serialio", "Name of the serial port plugin library to use", 
     			1, 1, 0);

    	// The file and tcp settings below apply only in their matching modes, and the mode itself
    	// defaults to none.
    	addFlaggedParam(c, "smartinspect-mode", "none", "SmartInspect mode", 
     			1, 1, 0);
    	addFlaggedParam(c, "smartinspect-file", "event9.sil", "The file to send the SmartInspect messages to", 
     			1, 1, 0);
    	// The maximum is text with a unit suffix, 100MB, unlike plain byte counts elsewhere such
    	// as event-file.split-size.
    	addFlaggedParam(c, "smartinspect-file-max", "100MB", "The maximum size (if any) to use in SmartInspect file mode", 
     			1, 1, 0);
    	addFlaggedParam(c, "smartinspect-file-rotate", "none", "The rotation (if any) to use in SmartInspect file mode", 
     			1, 1, 0);
    	addFlaggedParam(c, "smartinspect-tcp-host", "localhost", "The host to send messages to in SmartInspect tcp mode", 
     			1, 1, 0);
    	addFlaggedParam(c, "smartinspect-tcp-port", "4228", "The port to send messages to in SmartInspect tcp mode", 
     			1, 1, 0);
    	
    	// The event file is on by default and named event.log. It is buffered up to 2000 lines,
    	// four times the 500-line event-sink and load-change buffers.
    	addParam(c, "use-event-file", "yes", "Save events to a file (filename specified in event-filename)", 
     			1, 1, 0);
    	addParam(c, "event-filename", "event.log", "Filename for the event log (if enabled by use-event-file)", 
     			1, 1, 0);
    	addParam(c, "event-mode", "server", "Set to server to run an event server, " +
				"or as socket to deliver events to another host/port", 
				1, 1, 0);
		addParam(c, "event-host", "localhost", "Hostname to send events to, if event-mode is set to socket", 
				1, 1, 0);
     	addParam(c, "event-printer", null, "Name of device to use as event printer (eg. LPT1)", 
     			1, 1, 1);
    	addParam(c, "heartbeat-time", "0", "Number of seconds between heartbeat events", 
     			1, 1, 0);
       	addParam(c, "use-load-change-port", "yes", "Start the load change port", 
     			1, 1, 0);
    	addParam(c, "load-change-port", "20025", "TCPIP port to use for load change port", 
     			1, 1, 0);
    	addParam(c, "event-sink.buffer-size", "500", "Maximum number of lines in each event-sink by default", 
     			1, 1, 0);
    	addParam(c, "load-change.buffer-size", "500", "Maximum number of lines in the load change event buffer", 
     			1, 1, 0);
     	addParam(c, "event-file.buffer-size", "2000", "Maximum number of lines in the event-file buffer", 
      			1, 1, 0);
    	addParam(c, "event-file.split", "yes", "Determines whether the event-file will be split", 
      			1, 1, 0);
    	// 5000000 bytes is about 5 MB per split file. At most 50 splits of that size come to
    	// 250,000,000 bytes, and keep-days limits their age to 7 days.
    	addParam(c, "event-file.split-size", "5000000", "Size in bytes at which to split the event-file", 
      			1, 1, 0);
    	addParam(c, "event-file.split-count", "50", "Maximum number of split event-files", 
      			1, 1, 0);
     	addParam(c, "event-file.keep-days", "7", "Number of days worth of event files to keep", 
      			1, 1, 0);
    	addParam(c, "event-file.startup-dump", "yes", "Dump useful information to the event file on startup", 
      			1, 1, 0);
    	addParam(c, "event-file.event-level", "9", "Event level to log to the event file.", 
      			1, 1, 0);

    	addParam(c, "use-scenes", "no", "Enable CGate server scenes", 
      			1, 1, 1);
    	addParam(c, "scene-base", "scene", "Path to scene files (relative to server base directory)", 
      			1, 1, 1);
     	
    	// SSL security parameters
    	addFlaggedParam(c, "secure.keystore-dir", "key", "Directory where keystores are held", 
      			1, 3, 2);
    	// The keystore file is named relative to secure.keystore-dir, so with both defaults it is
    	// cis.ks inside key.
    	addFlaggedParam(c, "secure.keystore-file", "cis.ks", "Default keystore file relative to secure.keystore-dir", 
      			1, 3, 2);
    	addFlaggedParam(c, "secure.enable", "yes", "Enable secure (SSL) communication ports", 
      			1, 1, 2);
    	// secure.port-base and secure.bind-address go through addParam with a last integer of 0,
    	// while the other secure entries are flagged with 2.
    	addParam(c, "secure.port-base", "20123", "Base port number for SSL secured ports", 
      			1, 1, 0);
    	addFlaggedParam(c, "secure.keystore-password", "<keystore-password>", "Keystore password for the keystore given in secure.keystore-file", 
      			1, 1, 2);
    	addFlaggedParam(c, "secure.key-password", "<key-password>", "Key password for the keys stored in the keystore given in secure.keystore-file", 
      			1, 1, 2);
    	addParam(c, "secure.bind-address", null, "hostname or ip address of local interfaces to bind secure interfaces to", 
      			1, 1, 0);
      	addFlaggedParam(c, "secure.client-auth", "yes", "Require client authentication before SSL connection", 
      			1, 3, 2);
     	
      	// The lock file keeps to one running instance. A lock older than instance.lock-timeout, 20
      	// seconds, counts as stale.
      	addParam(c, "instance.lock-file", "cgate.lock", "filename for the lock to ensure one instance of C-Gate only", 
      			1, 1, 0);
      	addParam(c, "instance.lock-timeout", "20", "stale timeout for instance lock file, in seconds", 
      			1, 1, 0);

 	
      	addParam(c, "application.show-command-failure", "yes", "Show SAL command failures in SCP and event port", 
      			2, 3, 1);
      	addParam(c, "application.model-change-events", "yes", "show events indicating model updates from sync processes", 
      			2, 3, 1);

      	// application catalog
     	addParam(c, "application.catalog.filename", "applications.xml", "application catalog filename", 
      			1, 1, 0);
     	addParam(c, "application.catalog.directory", "unitspec", "directory where application catalog is stored", 
      			1, 1, 0);

    	addParam(c, "command.encoding", "utf-8", "character encoding used for command, event, SCP and CCP ports", 
      			1, 1, 1);
    	addParam(c, "patchset.file", "patchset.zip", "name of the file containing patch sets", 
      			1, 1, 1);

    	addParam(c, "console.enable-commands", "yes", "allow command input on the console", 
      			1, 1, 0);
    	
     	addParam(c, "command.show-time", "no", "show execution time events for commands", 
      			1, 1, 0);
     	addParam(c, "command.show-responses", "yes", "produce an event for each response to a command", 
      			1, 1, 1);

     	addParam(c, "transform.base", "transform/", "base directory for xslt transforms", 
      			1, 1, 0);

     	// With a ceiling of 10 failed MMIs in a row, each followed by the 1000 ms fallback delay,
     	// a check_unravel spends at least 10 seconds in those delays before it aborts.
     	addParam(c, "network.bridge.mmi-failure-ceiling", "10", "Max number of failed MMIs in a row before aborting net check_unravel on a bridged network", 
      			3, 3, 0);
     	addParam(c, "network.bridge.mmi-fallback-delay", "1000", "Delay after failed bridge installation MMI when performing net check_unravel (milliseconds)", 
      			3, 3, 0);
     	
      	// The description limits this to 1 through 5, and the default 5 is the top of that range;
      	// nothing here checks the range.
      	addFlaggedParam(c, "network.simultaneous-identifies", "5", "Simultaneous Identify command being sent out during network scan (must be 1 to 5)",
      			3, 2, 0);
      	addFlaggedParam(c, "dali.catalogue.dir.sys", "dali_catalogue/", "Base directory for Dali Catalogue definitions by Example Vendor",
      			1, 1, 0);
      	addParam(c, "dali.catalogue.dir.user", "Dali Catalogue/", "Base directory for Custom Dali Catalogue definitions by Users",
      			1, 1, 0);

	}
	
	/**
	 * Callers give name, value, description, but addParameter takes name, description, value, then
	 * the two numbers, a fixed 0 and flags.
	 */
	private static void addParam(ConfigParameters c, String name, String value, 
			String description, int defaultl, int display, int flags) throws ConfigException {
		ConfigParameter.addParameter(c, name, description, value, defaultl, display, 0, flags);
	}
	/**
	 * Identical to addParam except for the constant 1 passed before flags, which is what marks a
	 * parameter as flagged.
	 */
	private static void addFlaggedParam(ConfigParameters c, String name, String value, 
			String description, int defaultl, int display, int flags) throws ConfigException {
		ConfigParameter.addParameter(c, name, description, value, defaultl, display, 1, flags);
	}
	
}
