package com.brinono.cgate;

import com.brinono.cgate.cbus.CBusNetworks;
import com.brinono.cgate.cbus.CGroupManager;
import com.brinono.cgate.cbuscmd.PackageRegister;
import com.brinono.cgate.scene.SceneManager;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.CGateNamespace;
import com.brinono.cgate.sys.CGateObject;
import com.brinono.cgate.sys.CGateProperties;
import com.brinono.cgate.sys.ConfigChangePort;
import com.brinono.cgate.sys.EventFile;
import com.brinono.cgate.sys.EventPrinter;
import com.brinono.cgate.sys.EventServer;
import com.brinono.cgate.sys.EventSocket;
import com.brinono.cgate.sys.Heartbeat;
import com.brinono.cgate.sys.LoadChangePort;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.SystemParameterSet;
import com.brinono.cgate.sys.expose.ParameterException;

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
class CGateManager extends CGateObject {
  CBusNetworks networks;
  CGroupManager igm;
  SceneManager sm;
  EventServer es;
  Thread eventServer;
  EventSocket eskt;
  String eventMode;
  Heartbeat heart;
  int heartBeatTime;
  LoadChangePort loadChangePort;
  Thread loadChangePortServer;
  ConfigChangePort configChangePort;
  Thread configChangePortServer;
  Thread tagManagerThread;


  //----------
  // Constructor
  //
  /**
    * The constructor builds a set of supported C-Bus interface networks, each 
    * of which handles a separate C-Bus physical network.
    * These are initialised by the file named in the "networks-file" property.
    */
  public CGateManager() {
    // Add ourselves to namespace...
    CGateNamespace.add( "cgate", this );
    // Registration comes first so that the event sent below can carry this object's signature.
    sig.addMe( "cgate" );

    // Set up parameter set for the CGateManager
    pset = new SystemParameterSet();

	// Start the event service
    startEventService();

    // Sent only after the event service is started, so that listeners can receive it.
    SysEvent.send( 5, 800, sig, "" );

    // Initialise the known package types (ie: messages!)
    PackageRegister.initialize();

    // Initialise the network store...
    networks = new CBusNetworks();

    // Start up the license monitor (requires the networks objects to be created)
    CGate.control.setNetworks( networks );
    // The monitor calls networks.getNetworkCount straight away, so setNetworks must run before
    // this thread starts.
    Thread keyThread = new Thread( CGate.control );
    keyThread.start();
      // Start up remote load change notifier service before the networks
      // are started.
      startLoadChangePort( );
      // Start up the config change notifier service.
      startConfigChangePort( );
    // The load and config change ports start first so that changes made while the networks load
    // are reported.
    networks.startNetworks( 
        CGateProperties.get( "networks-file", "networks.txt" ), false );

    // Start cgroups!
    startCGroups();

    // Start scenes
    startScenes();

  }

  private void startCGroups() {
      // Any value other than "yes", in any letter case, leaves CGroups off and igm null.
      if ( !CGateProperties.get( "use-cgroups", "no" ).equalsIgnoreCase( "yes" ) ) {
          return;                       // We're not configured to run CGroups - bail out!
      }
      // Initialise global groups.
      igm = new CGroupManager();
      igm.initCGroups( CGateProperties.get( "cgroups-file", "Cgroups.txt" ), false );
  }

  private void startScenes() {
      // As with CGroups, sm stays null unless the property is "yes".
      if ( !CGateProperties.get( "use-scenes", "no" ).equalsIgnoreCase( "yes" ) ) {
          return;                       // We're not configured - bail out!
      }
      // Initialise SceneManager.
      sm = new SceneManager();
      sm.startScenes();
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

    // Start up event file!
    if ( CGateProperties.get( "use-event-file", "no" ).equalsIgnoreCase( "yes" ) ) {
        EventFile ef = new EventFile();
        ef.startEventFile( CGateProperties.get( "event-filename", "event.log" ) );
    }
      
    eventMode = CGateProperties.get( "event-mode", "server" );
    String host = CGateProperties.get( "event-host", "localhost" );

    int port;

    try {
      // A port value that is not a number falls back to 0, not to the 20024 default.
      port = Integer.parseInt( CGateProperties.get( "event-port", "20024" ) );
    }
    catch ( Exception e ) {
      port = 0;
    }

    // Only "socket" in some letter case selects the socket mode; any other value, including typos,
    // starts the server.
    if ( eventMode.equalsIgnoreCase( "socket" ) ) {
      // Then, start up the event service
      eskt = new EventSocket( );
      eskt.startEventSocket( host, port );
    }
    else {
      // Then, start up the event service
      es = new EventServer( port );
      eventServer = new Thread( es );
      eventServer.start();
    }

	// If requested, start a printer-based event handler
	String printAddress = CGateProperties.get( "event-printer", "" );
	// An empty value, which is also the default, means no printer is started.
	if ( printAddress != null && printAddress.length() != 0 ) {
		EventPrinter ep = new EventPrinter();
		ep.startEventPrinter( printAddress );
	}

    // Initialise the 'Heartbeat' event service.  
    try {
        heartBeatTime = Integer.parseInt( 
            CGateProperties.get( "heartbeat-time", "0" ) );
    }
    catch ( Exception e ) {
        heartBeatTime = 0;
    }

    // Zero, negative or unparsable heartbeat times all leave the heartbeat off and heart null.
    if ( heartBeatTime > 0 ) {
        // The event service is all set up.  Now hit it!
        heart = new Heartbeat( heartBeatTime );
        // Start it up.
        heart.start();
    }
    
}

    // Listen for object-load changes, and report them
    private void startLoadChangePort( ) {
        // First, make sure we CAN
        int port;
        if ( CGateProperties.get( "use-load-change-port", "no" ).
               equalsIgnoreCase( "yes" ) ) {

            try {
                port = Integer.parseInt( 
                    CGateProperties.get( "load-change-port", "20025" ) );
            }
            catch ( NumberFormatException nfe ) {
                // Unlike the event port, a bad value here falls back to the default 20025 rather
                // than 0.
                port = 20025;
            }
            // Now, the port number is set.  We can start the load change
            // notification service on this as a separate thread.
            loadChangePort = new LoadChangePort( port );
            loadChangePortServer = new Thread( loadChangePort );
            loadChangePortServer.start();
        }
    }

    // Listen for configuration changes, and report them
    private void startConfigChangePort( ) {
        // First, make sure we CAN
        int port;
        if ( CGateProperties.get( "use-config-change-port", "no" ).
               equalsIgnoreCase( "yes" ) ) {

            try {
                port = Integer.parseInt( 
                    CGateProperties.get( "config-change-port", "20026" ) );
            }
            catch ( NumberFormatException nfe ) {
                // A bad value falls back to the default 20026.
                port = 20026;
            }
            // Now, the port number is set.  We can start the config change
            // notification service on this as a separate thread.
            configChangePort = new ConfigChangePort( port );
            configChangePortServer = new Thread( 
                configChangePort, "ConfigChangePort" );
            configChangePortServer.start();
        }
    }



//----------
//
// Interface direct from CGate itself.
//
//----------
  public String get( String name, AccessContext accessContext ) 
    throws ParameterException
  {
    // Parameter access is checked against the caller's access level; pset throws
    // ParameterException when the level or name is refused.
    return pset.get( name, accessContext.getAccessLevel() );
  }


  public void set( String name, String newValue, AccessContext accessContext )
    throws ParameterException
  {
    pset.set( name, newValue, accessContext.getAccessLevel() );
  }

}
