package com.brinono.cgate;

import com.brinono.cgate.cmd.CommandInterface;
import com.brinono.cgate.sys.Alarm;
import com.brinono.cgate.sys.CGateLicenseCertificate;
import com.brinono.cgate.sys.CGateProperties;
import com.brinono.cgate.sys.IGSysException;
import com.brinono.cgate.sys.ObjectSignature;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.version.CGateVersion;

import java.util.Date;
import java.util.GregorianCalendar;

/**
  * This is the main class.  It sets up the <TT>CGateManager</TT> and then
  * leaves the main thread waiting to be stopped.
  */
public class CGate {                // static
  public static CommandInterface cmdInt;
  public static CGateManager manager;
  public static Alarm alarm;
  public static NetworkControl control;
  public static int netLimit = 0;

  public static ThreadGroup iGateThreads = null;
  public static Thread iGateThread = null;
  public static SysEvent sysEvent;

  /**
    * Main entry point for the C-Gate system.  At startup, loads a file of 
    * properties, checks the licenses, then runs the command interface and
    * sets up the C-Gate manager (event service and networks).
    * The main thread then waits for the command interface to finish.
    * Use stop() to force C-Gate down.
    * @param args One optional filename is accepted, being the name of the 
    * properties file:this defaults to "config/C-GateConfig.txt".
    * @see com.brinono.cgate.CGate#stop
    * @see com.brinono.cgate.cmd.CommandInterface
    * @see com.brinono.cgate.sys.SysEvent
    * @see com.brinono.cgate.sys.CGateProperties
    */
  public static void main(String args[]) {
    String propFile = "config/C-GateConfig.txt";
    Thread cGateThread = Thread.currentThread();
    ThreadGroup cGateThreads = cGateThread.getThreadGroup();
    iGateThread = cGateThread;
    iGateThreads = cGateThreads;

    // Normally we display version info as CGate starts up
    System.err.println( new StringBuffer("Brinono C-Gate(TM) ").
                        append(CGateVersion.getVersionString()).toString () );

    // If we're pre-release, let everyone know!
    CGateVersion.checkPreRelease();

    // Do the arg list processing...
    if ( args.length == 9 ) {
        // Nine arguments - we'll check for the very-secret
        // generate-license command.
        // If arg1 is not license, C-Gate starts with the default properties file.
        // If arg1 is license, we produce a license and exit:
        if ( args[0].equals( "license" ) ) {
            // Licence creation - cgate-internal function
            generateLicense( args );
            // generateLicense already exits, so this line is only reached if that call returns
            // some other way.
            System.exit(0);
        }
    } else if ( args.length == 1 ) {
      // CGate's main should have only one parameter - property file!
      // Use that...
      propFile = args[0];
    } else if ( args.length > 1 ) {
      // Any count other than 0, 1 or 9 lands here; nine arguments whose first is not "license"
      // fall through and start with the default properties file.
      System.err.println(
        "C-Gate usage:\n"
        + "In normal use, use NO command line arguments\n"
        + "To specify a properties file:\nUse cgate <properties-file>\n"
        + "For license generation: use:\n"
        + "cgate license <key> < file> "
        + "<customer> <location> <type> <max_networks> <exp_month> <exp_year>\n"
      );
      System.exit(1);
    }

      // The alarm must exist before the properties are read, because a read failure raises alarm
      // 930 on it.
      alarm = new Alarm();

      // Try to open this file!
      try {
        // A missing or unreadable file is not fatal: startup continues and every later property
        // lookup falls back to its default.
        CGateProperties.readFromFile( propFile );
      }
      catch ( IGSysException e ) {
          // It didn't work!
        System.err.println( "Warning: Can't open C-Gate configuration file:"
                            + propFile ); 
        alarm.addAlarm( 930 );
      }

      // Set system parameter for version.
      CGateProperties.set( "version", CGateVersion.getVersionString() );
        
      //
      // Load the network license limits (hardware key plus software license).
      //
      control = new NetworkControl();
      int netCount = control.initialLicenseCheck();
      // The value 10794 is treated as "unlimited" throughout; addLicenses caps every sum at it, so
      // a count can only equal it by reaching the cap.
      if ( netCount == 10794 ) {
        System.err.println( "Total network licenses: unlimited" );
      }
      else if ( netCount <= 0 ) {
        System.err.println( "Total network licenses: 0" ); 
      }
      else {
        System.err.println( new StringBuffer("Total network licenses: ").
                                  append(Integer.toString(netCount)).toString() );
      }

      // Throws NumberFormatException and stops startup if the property holds a non-integer; there
      // is no fallback here, unlike the port settings.
      int level = Integer.parseInt( CGateProperties.get( "global-event-level", "5" ) );
      ObjectSignature.setGlobalEventLevel( level );

      sysEvent = new SysEvent();

      //
      // Set up the command interface
      //
      cmdInt = new CommandInterface();
      // The command interface runs in the caller's thread group, so it is a sibling of the thread
      // that called main.
      Thread cmdIntThread = new Thread( cGateThreads, cmdInt );
      cmdIntThread.start();

      //
      // Set up the manager, which starts the event service and the networks.
      //
      manager = new CGateManager();
      manager.initialize();
      manager.startServices();
      manager.startListeners();

      // Wait for the CLI to terminate!
      try {
        // main returns only when the command interface thread ends; the manager's threads keep
        // running independently.
        cmdIntThread.join();
      }
      catch (InterruptedException ie) {
        // An interrupt ends the wait early, and main then returns with the command interface still
        // running.
        alarm.addAlarm( 900 );
        System.out.println( "Main thread Interrupted" );
      }

  }

  /**
   * Expects the nine-argument layout from main: args[1] and args[2] go to createLicense, args[3]
   * to args[5] describe the customer, args[6] is the network limit, args[7] the month and args[8]
   * the year.
   */
  public static void generateLicense( String args[] ) {
      CGateLicenseCertificate ils = new CGateLicenseCertificate();
      ils.setCustomerName( args[3] );
      ils.setLocation( args[4] );
      ils.setType( args[5] );
      ils.setVersion( "1" );

      //
      // Find network limit
      //
      ils.setNetworkLimit( Integer.parseInt(args[6]) );

      //
      // Fill in valid dates
      //
      // Expiry ("valid to") date
      GregorianCalendar gc = new GregorianCalendar(
           Integer.parseInt(args[8]),   // Year 
           Integer.parseInt(args[7]),   // Month
           1                            // Day of month
      );

      // GregorianCalendar months are zero-based, so a month argument of 3 gives the first of
      // April, and 12 rolls over into January of the next year.
      Date d = gc.getTime();
      ils.setExpiry( d );             // Expiry date

      // A year above 10000 implies infinite date
      if ( Integer.parseInt(args[8]) > 10000 ) {
          // The expiry date is still set for these years; only the time-limited flag marks it as
          // ignored.
          ils.setTimeLimited( false );
      }

        // Write out the license
      ils.createLicense( args[1], args[2] );

      System.err.println( "License generated..." );
      // Exits the whole JVM, so callers never continue after a license is generated.
      System.exit(0);
  }


  /**
    * Stop and destroy all the threads which are running - this forcibly stops
    * C-Gate.
    * Use the command-line exit command for a means which will guarantee the 
    * correct items (like log files) are closed.
    */
  public static void stop() {
    // First - stop entire thread group
    if ( iGateThreads != null ) iGateThreads.stop();
    // Then, stop the single thread
    if ( iGateThread != null ) iGateThread.stop();
  }

}
