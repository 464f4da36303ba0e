package com.brinono.cgate;

import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.ParameterException;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.Socket;

import unnamed.BooleanParameter;
import unnamed.CGateManagerVersionBinding;
import unnamed.CGateStateRefresh;
import unnamed.CGroupsConfig;
import unnamed.CbusMemoryRequest;
import unnamed.CmdSession;
import unnamed.CommandContext;
import unnamed.ComponentLoader;
import unnamed.ConfigChangeListener;
import unnamed.EventBase;
import unnamed.EventServer;
import unnamed.DeviceListRefresh;
import unnamed.EventFileSizeRefresh;
import unnamed.EventSink;
import unnamed.HostAddressRefresh;
import unnamed.HostNameCollector;
import unnamed.IdentityRefresh;
import unnamed.IntState;
import unnamed.JvmArgsCollector;
import unnamed.LoadChangeServer;
import unnamed.MaxMemoryCollector;
import unnamed.MemoryMonitor;
import unnamed.MemoryUsageRefresh;
import unnamed.MemoryUsageTask;
import unnamed.NamedObjectRegistry;
import unnamed.PortPowerManager;
import unnamed.ProjectManager;
import unnamed.SceneLoader;
import unnamed.SessionRefreshTask;
import unnamed.TextState;
import unnamed.TotalMemoryCollector;
import unnamed.UsedMemoryCollector;
import unnamed.VersionInfo;

/**
  * This class is responsible for managing C-Bus networks - setting them up,
  * and starting the event, load change and config change services, CGroups
  * and scenes.
  * It registers itself in the namespace as "cgate".
  * <P>
  * This class also provides access to C-Gate's own parameters.
  * @see CBusNetworks#startNetworks
  * @see CBusNetworks#getNetwork
  */
public class CGateManager extends EventBase {
  public boolean serverMode;
  public ThreadGroup threadGroup;
  public CmdSession consoleSession;
  public ComponentLoader tagManager;
  public Thread tagThread;
  public ProjectManager projectController;
  public Thread projectThread;
  public CGroupsConfig cgroups;
  public SceneLoader scenes;
  EventServer es;
  Thread eventServer;
  Socket eskt;
  String eventMode;
  MemoryMonitor heart;
  int heartBeatTime;
  LoadChangeServer loadChangePort;
  Thread loadChangePortServer;
  ConfigChangeListener configChangePort;
  Thread configChangePortServer;
  // The gateway's own attributes (GET cgate NAME); each handler refreshes its field before a read.
  public Runtime runtime = Runtime.getRuntime();
  public IntState stateField;
  public IntState portDeviceField;
  public TextState eventFileSizeField;
  public TextState hostAddressField;
  public TextState hostNameParameter;
  public BooleanParameter identityField;
  public TextState jvmArgsParameter;
  public TextState maxMemoryParameter;
  public TextState freeMemoryField;
  public TextState totalMemoryParameter;
  public TextState usedMemoryParameter;
  public TextState freeMemoryStat;
  public TextState versionParameter;
  public TextState tagHolder;


  //----------
  // Constructor
  //
  /**
    * The constructor builds a set of supported C-Bus interface networks, each 
    * of which handles a separate C-Bus physical network.
    * These are initialised by the file named in the "networks-file" property.
    */
  public CGateManager() {
    attributes.add( stateField = new IntState( "CGateState", "The state of the gateway", 2, 8, new CGateStateRefresh( this ), 0, 0, 5 ) );
    attributes.add( portDeviceField = new IntState( "PortDevices", "The number of available port devices", 2, 8, new DeviceListRefresh( this ), 0, 0, Integer.MAX_VALUE ) );
    attributes.add( eventFileSizeField = new TextState( "EventFileSize", "The event log size", 2, 8, new EventFileSizeRefresh( this ), "unknown" ) );
    attributes.add( hostAddressField = new TextState( "HostAddress", "The address of the local host", 2, 8, new HostAddressRefresh( this ), "unknown" ) );
    attributes.add( hostNameParameter = new TextState( "HostName", "The machine name", 2, 8, new HostNameCollector( this ), "" ) );
    attributes.add( identityField = new BooleanParameter( "Identity", "The identity of the build (prerelease)", 2, 8, new IdentityRefresh( this ), false ) );
    attributes.add( jvmArgsParameter = new TextState( "JvmArgs", "The input arguments of the virtual machine", 2, 8, new JvmArgsCollector( this ), "" ) );
    attributes.add( maxMemoryParameter = new TextState( "MaxMemory", "The maximum heap memory of the virtual machine", 2, 8, new MaxMemoryCollector( this ), "" ) );
    attributes.add( freeMemoryField = new TextState( "FreeMemory", "The free space at the project path", 2, 8, new MemoryUsageRefresh( this ), "unknown" ) );
    attributes.add( totalMemoryParameter = new TextState( "TotalMemory", "The total heap memory of the virtual machine", 2, 8, new TotalMemoryCollector( this ), "" ) );
    attributes.add( usedMemoryParameter = new TextState( "UsedMemory", "The used heap memory of the virtual machine", 2, 8, new UsedMemoryCollector( this ), "" ) );
    attributes.add( freeMemoryStat = new TextState( "FreeHeap", "The free heap memory of the virtual machine", 2, 8, new MemoryUsageTask( this ), "" ) );
    attributes.add( versionParameter = new TextState( "Version", "The version of the gateway", 2, 8, new CGateManagerVersionBinding( this ), "" ) );
    attributes.add( tagHolder = new TextState( "DbVersion", "The version of the tag database", 2, 8, new SessionRefreshTask( this ), "" ) );
  }

  /**
    * The number of port devices the port library lists (0 when it has none or fails).
    */
  public static int getPortDevices() {
    try {
      String[] ports = PortPowerManager.getInstance().getSupporter().listPorts();
      return ports == null ? 0 : ports.length;
    }
    catch ( Exception e ) {
      return 0;
    }
  }

  /**
    * Names this object "cgate" and registers it, so that it can be addressed.
    */
  public void initialize() {
    // Add ourselves to namespace...
    NamedObjectRegistry.register( "cgate", this );
    log.setName( "cgate" );
  }

  /**
    * Starts the event service (event port or event socket, event printer, heartbeat).
    */
  public void startServices() {
    // Start the event service
    startEventService();
  }

  /**
    * Starts the load change and config change ports.
    */
  public void startListeners() {
      // Start up remote load change notifier service.
      startLoadChangePort( );
      // Start up the config change notifier service.
      startConfigChangePort( );
  }

  /**
    * Writes the version and the main settings to the event log at start-up.
    */
  public void dumpStartupEvents() {
    SysEvent.logEvent( 5, 807, log, "Version: " + VersionInfo.getVersion() );
    SysEvent.logEvent( 5, 807, log, "Java: " + System.getProperty( "java.version" ) + " " + System.getProperty( "java.vendor" ) );
    SysEvent.logEvent( 5, 807, log, "Working directory: " + System.getProperty( "user.dir" ) );
    SysEvent.logEvent( 5, 807, log, "Command port: " + CbusMemoryRequest.getConfigValue( "command-port", "20023" )
        + " event port: " + CbusMemoryRequest.getConfigValue( "event-port", "20024" )
        + " load change port: " + CbusMemoryRequest.getConfigValue( "load-change-port", "20025" )
        + " config change port: " + CbusMemoryRequest.getConfigValue( "config-change-port", "20026" ) );
  }

  private void startCGroups() {
      // Any value other than "yes", in any letter case, leaves CGroups off and cgroups null.
      if ( !CbusMemoryRequest.getConfigValue( "use-cgroups", "no" ).equalsIgnoreCase( "yes" ) ) {
          return;                       // We're not configured to run CGroups - bail out!
      }
      // Initialise global groups.
      cgroups = new CGroupsConfig();
      cgroups.loadFile( CbusMemoryRequest.getConfigValue( "cgroups-file", "Cgroups.txt" ) );
  }

  private void startScenes() {
      // As with CGroups, scenes stays null unless the property is "yes".
      if ( !CbusMemoryRequest.getConfigValue( "use-scenes", "no" ).equalsIgnoreCase( "yes" ) ) {
          return;                       // We're not configured - bail out!
      }
      // Initialise SceneManager.
      scenes = new SceneLoader();
      scenes.load();
  }

  //----------
  // Helper methods
  //
  /**
    * Start up the event service: optionally an event file, then either an
    * event socket or an event server on the requested port number (0 if the
    * port can't be read), optionally an event printer and the heartbeat.
    */
  private void startEventService() {

    // The event file (use-event-file) is written by SysEvent through the logback appender "ROLLING".
      
    eventMode = CbusMemoryRequest.getConfigValue( "event-mode", "server" );
    String host = CbusMemoryRequest.getConfigValue( "event-host", "localhost" );

    int port;

    try {
      // A port value that is not a number falls back to 0, not to the 20024 default.
      port = Integer.parseInt( CbusMemoryRequest.getConfigValue( "event-port", "20024" ) );
    }
    catch ( Exception e ) {
      port = 0;
    }

    // Only "socket" in some letter case selects the socket mode; any other value, including typos,
    // starts the server.
    if ( eventMode.equalsIgnoreCase( "socket" ) ) {
      // Then, start up the event service
      try {
        eskt = new Socket( host, port );
        SysEvent.addListener( new EventSink( new BufferedWriter( new OutputStreamWriter( eskt.getOutputStream(),
            CbusMemoryRequest.getConfigValue( "command.encoding", "utf-8" ) ) ), "EventSocket", "event socket", host, port ) );
      }
      catch ( IOException e ) {
        SysEvent.logEvent( 1, 910, log, "Can't open event interface at: " + host + " port: " + port );
      }
    }
    else {
      // Then, start up the event service
      es = new EventServer( port, false );
      eventServer = new Thread( threadGroup, es, "EventServer" );
      eventServer.start();
    }

	// If requested, start a printer-based event handler
	String printAddress = CbusMemoryRequest.getConfigValue( "event-printer", "" );
	// An empty value, which is also the default, means no printer is started.
	if ( printAddress != null && printAddress.length() != 0 ) {
		try {
			SysEvent.addListener( new EventSink( new BufferedWriter( new FileWriter( printAddress, true ) ), "EventPrinter" ) );
		}
		catch ( IOException e ) {
			SysEvent.logEvent( 1, 911, log, "event printer " + printAddress + " (" + e.getMessage() + ")" );
		}
	}

    // Initialise the 'Heartbeat' event service.  
    try {
        heartBeatTime = Integer.parseInt( 
            CbusMemoryRequest.getConfigValue( "heartbeat-time", "0" ) );
    }
    catch ( Exception e ) {
        heartBeatTime = 0;
    }

    // Zero, negative or unparsable heartbeat times all leave the heartbeat off and heart null.
    if ( heartBeatTime > 0 ) {
        // The event service is all set up.  Now hit it!
        heart = new MemoryMonitor( heartBeatTime );
        // Start it up.
        heart.start();
    }
    
}

    // Listen for object-load changes, and report them
    private void startLoadChangePort( ) {
        // First, make sure we CAN
        int port;
        if ( CbusMemoryRequest.getConfigValue( "use-load-change-port", "no" ).
               equalsIgnoreCase( "yes" ) ) {

            try {
                port = Integer.parseInt( 
                    CbusMemoryRequest.getConfigValue( "load-change-port", "20025" ) );
            }
            catch ( NumberFormatException nfe ) {
                // Unlike the event port, a bad value here falls back to the default 20025 rather
                // than 0.
                port = 20025;
            }
            // Now, the port number is set.  We can start the load change
            // notification service on this as a separate thread.
            loadChangePort = new LoadChangeServer( port, false );
            loadChangePortServer = new Thread( threadGroup, loadChangePort, "LoadChangeServer" );
            loadChangePortServer.start();
        }
    }

    // Listen for configuration changes, and report them
    private void startConfigChangePort( ) {
        // First, make sure we CAN
        int port;
        if ( CbusMemoryRequest.getConfigValue( "use-config-change-port", "no" ).
               equalsIgnoreCase( "yes" ) ) {

            try {
                port = Integer.parseInt( 
                    CbusMemoryRequest.getConfigValue( "config-change-port", "20026" ) );
            }
            catch ( NumberFormatException nfe ) {
                // A bad value falls back to the default 20026.
                port = 20026;
            }
            // Now, the port number is set.  We can start the config change
            // notification service on this as a separate thread.
            configChangePort = new ConfigChangeListener( port, false );
            configChangePortServer = new Thread( threadGroup,
                configChangePort, "ConfigChangePort" );
            configChangePortServer.start();
        }
    }



//----------
//
// Interface direct from CGate itself.
//
//----------
  public String get( String name, CommandContext accessContext ) 
    throws ParameterException
  {
    // Parameter access is checked against the caller's access level; the attribute table throws
    // ParameterException when the level or name is refused.
    return attributes.getValue( name, accessContext.id );
  }


  public void set( String name, String newValue, CommandContext accessContext )
    throws ParameterException
  {
    attributes.setValue( name, newValue, accessContext.id );
  }

}
