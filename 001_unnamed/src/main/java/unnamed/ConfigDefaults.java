/*
 * Registers the server's built-in configuration parameters in a given ConfigTable, each with a
 * name, a default value, a description and three integers. defineDefaults makes one helper call
 * per parameter in a fixed order, and each helper forwards to ConfigParameter.create, so the table
 * is filled as a side effect and nothing is returned. Two directory prefixes that depend on the
 * environment are computed once when the class loads and are shared by the path defaults that use
 * them. The two helpers differ only in the value they pass as create's seventh argument: 0 for
 * defineParameter, 1 for defineFlaggedParameter.
 */
package unnamed;

import com.brinono.cgate.config.ConfigException;

public final class ConfigDefaults
{
   /**
    * Home-directory prefix: the CGATE_HOME environment value with a trailing slash, or the empty
    * string when the variable is unset or only whitespace, which leaves dependent defaults as
    * paths relative to the working directory. The blank test trims, but the appended value is not
    * trimmed, and getenv is read again for each check. Example: CGATE_HOME=/opt/srv gives
    * "/opt/srv/", making project.default.dir "/opt/srv/Projects/"; unset, it is just "Projects/".
    */
   private static final String cgateHomeDir = 
      System.getenv("CGATE_HOME") != null &&
      System.getenv("CGATE_HOME").trim().length() != 0
      ? System.getenv("CGATE_HOME") + "/" : "";
   /**
    * Same rule for CGATE_APPDATA: set and non-blank gives the value plus a slash, otherwise empty.
    * With it unset, config-path defaults to "config" and instance.lock-file to "cgate.lock", both
    * relative; with CGATE_APPDATA=/var/app they become "/var/app/config" and
    * "/var/app/cgate.lock".
    */
   private static final String cgateAppDataDir = 
      System.getenv("CGATE_APPDATA") != null &&
      System.getenv("CGATE_APPDATA").trim().length() != 0
      ? System.getenv("CGATE_APPDATA") + "/" : "";

   /**
    * Any ConfigException from a create call propagates at once, so parameters listed after the
    * failing one are never defined. Defaults are passed as strings (or null), including numbers
    * such as ports and timeouts, and the three trailing integers are forwarded unchanged as scope,
    * reload policy and lifecycle.
    */
   public static void defineDefaults(ConfigTable table) throws ConfigException
   {
      // The switch for the config change port and its port number are separate entries; the port
      // default 20026 is distinct from the command (20023), event (20024) and load change (20025)
      // port defaults further down.
      defineParameter(table, "use-config-change-port", "yes", "Enable the config change port operation", 
         1, 1, 0);

      defineParameter(table, "config-change-port", "20026", "Port number to use for the config change port", 
         1, 1, 0);

      // The ccp.* entries and the output-format entries that follow pass 1 as the lifecycle
      // argument, where the two port entries above pass 0.
      defineParameter(table, "ccp.display-oids", "yes", "Display OIDs in the config change port (CCP)", 
         1, 1, 1);

      defineParameter(table, "ccp.display-state", "yes", "Display object state changes in the config change port (CCP)", 
         1, 1, 1);

      defineParameter(table, "hide-project-names", "no", "Do not show project names in any output from the server", 
         1, 1, 1);

      defineParameter(table, "use-1.0-addressing", "no", "Use C-Gate 1.0-style addresses in any output from the server", 
         1, 1, 1);

      defineParameter(table, "tag-name-output", "no", "Show tag names in any output from the server", 
         1, 1, 1);

      defineParameter(table, "event-millis", "yes", "Show milliseconds in event outout displayed as .xxx after time", 
         1, 1, 0);

      defineParameter(table, "event.display-oids", "yes", "Display OIDs in event output if OID is available", 
         1, 1, 1);

      // Both project directories build on cgateHomeDir, so the archive directory sits inside the
      // default project directory: with CGATE_HOME unset they are "Projects/" and
      // "Projects/archived/".
      defineParameter(table, "project.default.dir", cgateHomeDir + "Projects/", "Default directory holding project files", 
         1, 1, 0);

      defineParameter(table, "project.default", "", "Name of the default project", 
         1, 1, 0);

      // Per its description the value is a space-separated list, so for example "home office"
      // would name two projects to start.
      defineParameter(table, "project.start", "", "Space-separated list of projects to start on server startup", 
         1, 1, 0);

      defineParameter(table, "project.default.archive-dir", cgateHomeDir + "Projects/archived/", "Directory where archived projects are stored", 
         1, 1, 0);

      defineParameter(table, "config-path", cgateAppDataDir + "config", "Path to directory where configuration files are held", 
         1, 1, 0);

      // Unlike config-path, macro-path does not use cgateAppDataDir and stays the bare relative
      // name "macros".
      defineParameter(table, "macro-path", "macros", "Path to directory where macro files are stored", 
         1, 3, 0);

      // The two unit-auto-* entries are the first in the table to pass 3 as both scope and reload
      // policy.
      defineParameter(table, "unit-auto-delete", "no", "Units are automatically deleted from the server if they are not found on the network", 
         3, 3, 1);

      defineParameter(table, "unit-auto-update-db", "no", "Units parameters are automatically updated to the project database", 
         3, 3, 1);

      // file.base falls back to "." rather than the empty string when CGATE_APPDATA is unset or
      // blank, so FILE commands get the current directory as their root; when it is set, the value
      // keeps its trailing slash, e.g. "/var/app/".
      defineParameter(table, "file.base", cgateAppDataDir.equals("") ? "." : cgateAppDataDir, "Root directory for FILE commands", 
         1, 3, 0);

      defineParameter(table, "networks-file", "networks.txt", "The base name of the networks file, which will be prefixed" +
         "by the project name to make the network filename ", 1, 1, 
         1);

      // sync-time is in seconds, so the default 3600 is one hour between the starts of successive
      // syncs. By the padding descriptions below, the 0.75 factor applied to it gives a
      // 2700-second padding period, with each gap between networks held between 5 and 300 seconds.
      defineParameter(table, "sync-time", "3600", "Time in seconds between the beginnings of successive sync operations", 
         3, 2, 0);

      defineParameter(table, "sync.sync-free.periods", "", "Periods during which to avoid performing background syncs.",
         3, 2, 0);

      defineParameter(table, "sync.padding.enabled", "yes", "Whether sync padding is enabled.",
         2, 2, 0);

      // Stored as the string "0.75"; the 0.1 to 1.0 range appears only in the description text.
      defineParameter(table, "sync.padding.sync-time-factor", "0.75", "A factor (0.1 to 1.0) applied to the project's sync-time to determine the overall padding period.",
         2, 2, 0);

      defineParameter(table, "sync.padding.minimum", "5", "The minimum padding distance between networks, in seconds.",
         2, 2, 0);

      defineParameter(table, "sync.padding.maximum", "300", "The maximum padding distance between networks, in seconds.",
         2, 2, 0);

      // Per the descriptions, 25 concurrent background syncs are allowed across the server and 3
      // per local gateway, so a single gateway can occupy at most 3 of the 25 slots.
      defineParameter(table, "sync.global-pool-size", "25", "Maximum number of concurrent background syncs", 
         1, 1, 0);

      defineParameter(table, "sync.gateway-pool-size", "3", "Maximum number of concurrent background syncs per local gateway", 
         1, 1, 0);

      // The seven sync.unit-parameter.* levels and sync.app-stage.psync go through
      // defineFlaggedParameter, so they are created with 1 instead of 0 as create's seventh
      // argument; all seven levels share the default "5".
      defineFlaggedParameter(table, "sync.unit-parameter.project", "5", "Sync level for a unit's Project parameter", 
         1, 1, 0);
      
      defineFlaggedParameter(table, "sync.unit-parameter.areaaddress", "5", "Sync level for a unit's AreaAddress parameter", 
         1, 1, 0);
      
      defineFlaggedParameter(table, "sync.unit-parameter.patchversion", "5", "Sync level for a unit's PatchVersion parameter", 
         1, 1, 0);
      
      defineFlaggedParameter(table, "sync.unit-parameter.currentsenselevels", "5", "Sync level for a unit's CurrentSenseLevels parameter.", 
         1, 1, 0);

      defineFlaggedParameter(table, "sync.unit-parameter.unitsummary", "5", "Sync level for a unit's UnitSummary parameter.", 
         1, 1, 0);

      defineFlaggedParameter(table, "sync.unit-parameter.physicaloutputlevels", "5", "Sync level for a unit's PhysicalOutputLevels parameter.", 
         1, 1, 0);

      defineFlaggedParameter(table, "sync.unit-parameter.targetlevels", "5", "Sync level for a unit's TargetLevels parameter.", 
         1, 1, 0);
   
      // psync is a yes/no switch rather than a level, yet it is flagged the same way as the levels
      // above.
      defineFlaggedParameter(table, "sync.app-stage.psync", "yes", "If yes, performs a final psync of all units", 
         1, 1, 0);
         
      defineParameter(table, "unravel.readdress-bridge", "yes", "During an unravel, automatically readdress the bridge to match the near side network", 
         3, 3, 1);

      // response-delay is in milliseconds, so 5500 means 5.5 seconds of waiting before a command
      // is resent or treated as failed.
      defineParameter(table, "response-delay", "5500", "Time in milliseconds to wait for a response before errors or resending", 
         3, 2, 0);

      // Per the descriptions, a command is retried 2 times before it fails, PCI checking starts at
      // the first retry, and 3 failed commands or 3 failed units during sync put a network in
      // error; the hysteresis default of 0 sets how many units must recover before it counts as OK
      // again.
      defineParameter(table, "network.retries", "2", "Number of times commands are retried before the command is deemed to have failed", 
         3, 2, 0);

      defineParameter(table, "network.retries.pci-check", "1", "PCI Checking begins at this number of retries", 
         3, 2, 0);

      defineParameter(table, "network.error.commands-failed", "3", "Number of times commands should fail before the network is deemed to be in error", 
         3, 2, 0);

      defineParameter(table, "network.error.units-failed", "3", "Number of units to fail during sync before the network is deemed to be in error", 
         3, 2, 0);

      defineParameter(table, "network.error.units-failed-hysteresis", "0", "Number of units to recover during sync before the network is deemed OK again", 
         3, 2, 0);

      defineParameter(table, "network.auto-phantom-bridge", "yes", "Automatically create phantom bridge units and networks when messages are received", 
         3, 2, 0);

      defineParameter(table, "network.pci.poll-interval", "60", "Interval to poll gateway to check the connection", 
         3, 2, 0);

      // Per its description this 250 ms spacing applies only when neither flow control nor
      // pci-sync paces sending, and it limits output to about 4 commands per second.
      defineParameter(table, "cbus-tx-delay", "250", "Time in milliseconds between commands sent to the network if there is no other mechanism in use (flow control, pci-sync)", 
         3, 2, 0);

      defineParameter(table, "cbus.tx-compress", "yes", "Perform header compression on outgoing commands", 
         3, 2, 0);

      defineParameter(table, "cbus.tx-cache", "yes", "Cache outgoing identical commands", 
         3, 2, 0);

      defineParameter(table, "use-queue-sweeper", "yes", "Run the queue sweeper to remove stale commands", 
         3, 2, 1);

      // With use-queue-sweeper set to yes, the 2000 ms sweep-timeout runs the queue sweeper every
      // 2 seconds.
      defineParameter(table, "sweep-timeout", "2000", "Time in milliseconds between executions of the queue sweeper", 
         3, 2, 0);

      defineParameter(table, "cbus-application", "56", "The default application number for this network. This should be left set to 56", 
         3, 2, 0);

      defineParameter(table, "report-new-objects", "no", "Sends events indicating when new units are located on the network", 
         3, 2, 0);

      defineParameter(table, "network.source", "db", "The default source of networks definitions.  Valid values are db or file", 
         2, 1, 1);

      defineParameter(table, "network.state-interval", "0", "Interval (seconds) between network status events being sent for all networks", 
         1, 1, 0);

      defineParameter(table, "auto-reopen", "yes", "Automatically attempt to re-open networks that have been closed due to failures.", 
         3, 2, 0);

      // With auto-reopen set to yes, the 15000 ms reopen-delay spaces re-open attempts 15 seconds
      // apart.
      defineParameter(table, "reopen-delay", "15000", "Delay time in milliseconds between attempted re-opens of a network", 
         3, 2, 0);

      defineParameter(table, "speed-write", "yes", "Enable fast writing of on/off/ramp commands with instant returns", 
         3, 2, 1);

      defineParameter(table, "pci-flow-control", "yes", "Enable XON/XOFF flow control by the PCI", 
         3, 2, 1);

      defineParameter(table, "local-flow-control", "no", "Perform flow control in the server rather than the serial port", 
         3, 2, 1);

      defineParameter(table, "sync-fast-pci", "yes", "Operate PCI in a synchronous mode (wait for response before sending)", 
         3, 2, 1);

      defineParameter(table, "startup-delay", "0", "(DEPRECATED) Delay (in seconds) before opening a network", 
         3, 2, 0);

      defineParameter(table, "pci.local-sal", "yes", "Send Application-Connect compatible messages via this PCI", 
         3, 2, 1);

      defineParameter(table, "network.application-connect", "yes", "Model application connect and forwarding for bridges", 
         3, 2, 0);

      defineParameter(table, "comms-debug", "no", "Enable write of comms debug log", 
         3, 2, 0);

      defineParameter(table, "enable-xml-to-sql-background-job", "yes", "Enable the background job of converting XML to SQL.", 
         1, 2, 0);

      defineParameter(table, "memory-report", "no", "Write memory reports along with heartbeat", 
         1, 2, 0);

      defineParameter(table, "allow-fast-start", "no", "Allow networks to use database for fast startup", 
         3, 2, 1);

      defineParameter(table, "allow-v3-pci", "yes", "Allow network to use version 3 or later PCI advanced features", 
         3, 2, 1);

      defineParameter(table, "serial.fixbaud", "yes", "Serial network connection will attempt to fix buad rate if no response", 
         3, 2, 1);

      // With the documented 0-9 range and the default 5, events at levels 0 through 5 are reported
      // and 6 through 9 are not; the event file has its own event-file.event-level, defaulting to
      // 9, which covers every level.
      defineParameter(table, "global-event-level", "5", "Global event reporting level (events <= event level will be reported (range 0-9)", 
         1, 3, 0);

      defineParameter(table, "cgate-name", "Example Vendor C-Gate", "Name of this server", 
         1, 1, 1);

      // The description resolves this name against the config directory, so with config-path left
      // at "config" the default refers to config/access.txt.
      defineParameter(table, "access-control-file", "access.txt", "Name of this access control file relative to the config directory", 
         1, 1, 0);

      defineParameter(table, "unitcatalog.filename", "cbusunits.xml", "Name of the unit catalog file", 
         1, 1, 0);

      // unitcatalog.directory, pp.spec-base-directory and application.catalog.directory all
      // default to the unitspec directory, the second one written with a trailing slash.
      defineParameter(table, "unitcatalog.directory", "unitspec", "Directory where the unit catalog is stored (relative to server home directory)", 
         1, 1, 0);

      defineParameter(table, "tag-validate-db", "yes", "Perform XML validation on tag databases", 
         1, 1, 1);

      defineParameter(table, "use-tags", "yes", "Use tag databases", 
         1, 1, 1);

      defineParameter(table, "tag-use-zip", "no", "Store tag databases as zip files", 
         1, 1, 1);

      defineParameter(table, "tag-autosave", "no", "If project (tag) database is updated by learn mode, then automatically save the database to disk", 
         1, 3, 1);

      defineParameter(table, "default-tag-db", "", "(DEPRECATED -- only supported to prevent errors for old configs", 
         1, 3, 0);

      defineParameter(table, "tagname-prefix", "yes", "Require prefix before tag names in address paths", 
         1, 1, 1);

      defineParameter(table, "pp.spec-base-directory", "unitspec/", "Base directory for unit specifications", 
         1, 1, 0);

      defineParameter(table, "allow-recall-write", "yes", "Enable the recall from command sessions", 
         1, 1, 1);

      // command-local-address, event-printer and secure.bind-address are the only entries defined
      // with a null default instead of a string; the null is passed to create as given.
      defineParameter(table, "command-local-address", null, "If set, gives the IP address that the command interface server will be started on", 
         1, 1, 0);

      defineParameter(table, "accept-connections-from", "all", "Space separated list of IP addresses or hostnames from which to accept command connections", 
         1, 1, 1);

      defineParameter(table, "command-port", "20023", "TCP port number for the command interface", 
         1, 1, 0);

      defineParameter(table, "event-port", "20024", "TCP port number for the event interface", 
         1, 1, 0);

      defineParameter(table, "clock.master", "no", "Operate the clock application in master mode", 
         3, 2, 0);

      defineParameter(table, "clock.mastermode", "secondary", "Selects primary or secondard master mode", 
         3, 2, 0);
      
      // clock.update-interval is counted in minutes, unlike the second and millisecond timings
      // elsewhere, so 30 means one message every half hour.
      defineParameter(table, "clock.update-interval", "30", "Interval in minutes between clock and timekeeping messages", 
         3, 2, 0);

      defineParameter(table, "enable.save-state", "no", "Allow the Control Enable application to save state to disk and restore it", 
         3, 2, 0);

      defineParameter(table, "lighting.learn-update", "no", "Allow the Lighting Application to perform database updates from Learn mode", 
         3, 2, 0);

      defineParameter(table, "lighting.auto-phantom-groups", "yes", "Automatically create phantom groups when lighting commands received from the network", 
         3, 3, 0);
         
      defineParameter(table, "use-cgroups", "no", "Use C-Groups", 
         2, 2, 1);      
      
      defineParameter(table, "cgroups-file", "cgroups.txt", "Name of the C-Groups file in the config directory", 
         2, 2, 1);

      // The two prerelease entries, the serial plugin entry and the six logging-output entries
      // after them all use defineFlaggedParameter.
      defineFlaggedParameter(table, "prerelease.use-api-file", "no", "Load api versions from api.txt in the config directory (prerelease only)", 
         1, 1, 0);

      defineFlaggedParameter(table, "prerelease.custom-version", "", "Produce a custom version string (prerelease only)", 
         1, 1, 0);

      defineFlaggedParameter(table, "serial.plugin-id", "jserialcomm", "Name of the serial port plugin library to use", 
         1, 1, 0);

      defineFlaggedParameter(table, "smartinspect-mode", "none", "SmartInspect mode", 
         1, 1, 0);
      
      defineFlaggedParameter(table, "smartinspect-file", "event9.sil", "The file to send the SmartInspect messages to", 
         1, 1, 0);
      
      // The size limit is kept as the text "100MB", with its unit inside the string, unlike the
      // plain byte count used by event-file.split-size.
      defineFlaggedParameter(table, "smartinspect-file-max", "100MB", "The maximum size (if any) to use in SmartInspect file mode", 
         1, 1, 0);
      
      defineFlaggedParameter(table, "smartinspect-file-rotate", "none", "The rotation (if any) to use in SmartInspect file mode", 
         1, 1, 0);
      
      defineFlaggedParameter(table, "smartinspect-tcp-host", "localhost", "The host to send messages to in SmartInspect tcp mode", 
         1, 1, 0);
      
      defineFlaggedParameter(table, "smartinspect-tcp-port", "4228", "The port to send messages to in SmartInspect tcp mode", 
         1, 1, 0);
      
      // use-event-file and event-filename work as a pair: by their descriptions the file name only
      // matters while the switch is yes.
      defineParameter(table, "use-event-file", "yes", "Save events to a file (filename specified in event-filename)", 
         1, 1, 0);

      defineParameter(table, "event-filename", "event.log", "Filename for the event log (if enabled by use-event-file)", 
         1, 1, 0);

      // By the descriptions, "server" serves events on event-port, while "socket" pushes them to
      // event-host instead.
      defineParameter(table, "event-mode", "server", "Set to server to run an event server, or as socket to deliver events to another host/port", 
         1, 1, 0);

      defineParameter(table, "event-host", "localhost", "Hostname to send events to, if event-mode is set to socket", 
         1, 1, 0);

      defineParameter(table, "event-printer", null, "Name of device to use as event printer (eg. LPT1)", 
         1, 1, 1);

      // The memory-report entry defined earlier writes its reports alongside this heartbeat, per
      // its description.
      defineParameter(table, "heartbeat-time", "0", "Number of seconds between heartbeat events", 
         1, 1, 0);

      defineParameter(table, "use-load-change-port", "yes", "Start the load change port", 
         1, 1, 0);

      defineParameter(table, "load-change-port", "20025", "TCPIP port to use for load change port", 
         1, 1, 0);

      // These buffer sizes are counted in lines, not bytes: 500 lines per event sink and for load
      // changes, 2000 lines for the event file.
      defineParameter(table, "event-sink.buffer-size", "500", "Maximum number of lines in each event-sink by default", 
         1, 1, 0);

      defineParameter(table, "load-change.buffer-size", "500", "Maximum number of lines in the load change event buffer", 
         1, 1, 0);

      defineParameter(table, "event-file.buffer-size", "2000", "Maximum number of lines in the event-file buffer", 
         1, 1, 0);

      defineParameter(table, "event-file.split", "yes", "Determines whether the event-file will be split", 
         1, 1, 0);

      // Per the descriptions, the event file splits at 5000000 bytes (about 4.8 MiB) and at most
      // 50 split files exist, so the split files top out near 250000000 bytes (about 238 MiB);
      // keep-days separately limits them to 30 days.
      defineParameter(table, "event-file.split-size", "5000000", "Size in bytes at which to split the event-file", 
         1, 1, 0);

      defineParameter(table, "event-file.split-count", "50", "Maximum number of split event-files", 
         1, 1, 0);

      defineParameter(table, "event-file.keep-days", "30", "Number of days worth of event files to keep", 
         1, 1, 0);

      defineParameter(table, "event-file.startup-dump", "yes", "Dump useful information to the event file on startup", 
         1, 1, 0);
   
      // event-file.asynchronous is the only event-file entry created through
      // defineFlaggedParameter.
      defineFlaggedParameter(table, "event-file.asynchronous", "yes", "Enable asynchronous logging to the event file.",
         1, 1, 0);

      defineParameter(table, "event-file.event-level", "9", "Event level to log to the event file.",
         1, 1, 0);

      defineParameter(table, "use-scenes", "no", "Enable CGate server scenes", 
         1, 1, 1);
      
      defineParameter(table, "scene-base", "scene", "Path to scene files (relative to server base directory)", 
         1, 1, 1);
   
      // These secure.* entries are the only ones in the table that pass 2 as the last argument,
      // and each goes through defineFlaggedParameter; secure.port-base and secure.bind-address use
      // defineParameter with 0 instead.
      defineFlaggedParameter(table, "secure.keystore-dir", "key", "Directory where keystores are held", 
         1, 3, 2);

      defineFlaggedParameter(table, "secure.keystore-file", "cis.ks", "Default keystore file relative to secure.keystore-dir", 
         1, 3, 2);

      defineFlaggedParameter(table, "secure.enable", "yes", "Enable secure (SSL) communication ports", 
         1, 1, 2);

      defineParameter(table, "secure.port-base", "20123", "Base port number for SSL secured ports", 
         1, 1, 0);

      defineFlaggedParameter(table, "secure.keystore-password", "CHANGE_ME", "Keystore password for the keystore given in secure.keystore-file", 
         1, 1, 2);

      defineFlaggedParameter(table, "secure.key-password", "CHANGE_ME", "Key password for the keys stored in the keystore given in secure.keystore-file", 
         1, 1, 2);

      defineParameter(table, "secure.bind-address", null, "hostname or ip address of local interfaces to bind secure interfaces to", 
         1, 1, 0);

      defineFlaggedParameter(table, "secure.client-auth", "yes", "Require client authentication before SSL connection", 
         1, 3, 2);

      // Because the lock file path is built on cgateAppDataDir, servers run with different
      // CGATE_APPDATA values get different lock files; the 20-second lock-timeout sets when a lock
      // is treated as stale, per its description.
      defineParameter(table, "instance.lock-file", cgateAppDataDir + "cgate.lock", "filename for the lock to ensure one instance of C-Gate only", 
         1, 1, 0);
      
      defineParameter(table, "instance.lock-timeout", "20", "stale timeout for instance lock file, in seconds", 
         1, 1, 0);
      
      defineParameter(table, "application.show-command-failure", "yes", "Show SAL command failures in SCP and event port", 
	     2, 3, 1);   
      
      defineParameter(table, "application.model-change-events","yes", "show events indicating model updates from sync processes", 
         2, 3, 1);
      
      defineParameter(table, "application.catalog.filename", "applications.xml", "application catalog filename", 
          1, 1, 0);
       
      defineParameter(table, "application.catalog.directory", "unitspec", "directory where application catalog is stored", 
          1, 1, 0);
       
      defineParameter(table, "command.encoding","utf-8", "character encoding used for command, event, SCP and CCP ports", 
    		  1, 1, 1);
      
      defineParameter(table, "patchset.file", "patchset.zip", "name of the file containing patch sets", 
   		  1, 1, 1);
      
      defineParameter(table, "console.enable-commands", "yes", "allow command input on the console", 
   		  1, 1, 0);
      
      defineParameter(table, "command.show-time", "no", "show execution time events for commands", 
   		  1, 1, 0);
      
      defineParameter(table, "command.show-responses", "yes", "produce an event for each response to a command", 
   		  1, 1, 1);
      
      defineParameter(table, "transform.base","transform/", "base directory for xslt transforms", 
   		  1, 1, 0);
      
      // Per the descriptions, a net check_unravel on a bridged network is aborted after 10 failed
      // MMIs in a row, and each failed bridge installation MMI is followed by a 1000 ms delay.
      defineParameter(table, "network.bridge.mmi-failure-ceiling", "10", "Max number of failed MMIs in a row before aborting net check_unravel on a bridged network", 
         3, 3, 0);
         
      defineParameter(table, "network.bridge.mmi-fallback-delay", "1000", "Delay after failed bridge installation MMI when performing net check_unravel (milliseconds)", 
    	  3, 3, 0);
      
      // Its description limits the value to 1 through 5, and the default 5 sits at the top of that
      // range.
      defineFlaggedParameter(table, "network.simultaneous-identifies", "5", "Simultaneous Identify command being sent out during network scan (must be 1 to 5)", 
    		  3, 2, 0);
     
      // The system catalogue directory stays relative, while the user one below is prefixed with
      // cgateHomeDir, e.g. "/opt/srv/Dali Catalogue/" when CGATE_HOME is /opt/srv; the user
      // directory name contains a space.
      defineFlaggedParameter(table, "dali.catalogue.dir.sys", "dali_catalogue/", "Base directory for Dali Catalogue definitions by Example Vendor", 
    		  1, 1, 0);
      
      defineParameter(table, "dali.catalogue.dir.user", cgateHomeDir + "Dali Catalogue/", "Base directory for Custom Dali Catalogue definitions by Users", 
    		  1, 1, 0);
   }

   /**
    * Registers an unflagged parameter. The helper takes value before description, but
    * ConfigParameter.create takes description before value, so the two are swapped in the call;
    * the fixed 0 fills create's seventh argument, between reload policy and lifecycle.
    */
   private static void defineParameter(ConfigTable table, String name, String value, String description, 
         int scope, int reloadPolicy, int lifecycle) throws ConfigException
   {
      ConfigParameter.create(table, name, description, value, scope, reloadPolicy, 0, lifecycle);
   }

   /**
    * Same forwarding as defineParameter, differing only in passing 1 instead of 0 as create's
    * seventh argument; the value and description are swapped in the same way.
    */
   private static void defineFlaggedParameter(ConfigTable table, String name, String value, String description, 
         int scope, int reloadPolicy, int lifecycle) throws ConfigException
   {
      ConfigParameter.create(table, name, description, value, scope, reloadPolicy, 1, lifecycle);
   }   
}
