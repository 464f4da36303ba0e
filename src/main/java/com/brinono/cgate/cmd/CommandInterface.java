package com.brinono.cgate.cmd;

import com.brinono.cgate.sys.CGateNamespace;
import com.brinono.cgate.sys.CGateProperties;
import com.brinono.cgate.sys.CGateSystemObject;
import com.brinono.cgate.sys.SysEvent;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

/**
 * Implementation of CGate socket based command connection.
 * TCP port 20023 (or 7884 as a fallback) is used for CGate command connections.
 *
 */
public class CommandInterface extends CGateSystemObject implements Runnable{

  ServerSocket cmdServer=null;
  
  public CommandInterface() {
    super();
    sig.addMe("cmdint");
    CGateNamespace.add("cmdint",this);
   }

  public void run() {
    int i,portToUse;

    // The first try uses the configured port, or 20023 by default; the second try falls back to
    // 7884.
    portToUse = Integer.parseInt( CGateProperties.get("command-port","20023") );
    i = 0;
    // The loop runs with i set to 1 and then 2, so there are at most two attempts, and the second
    // is made only after an IOException on the first.
    while( i++ < 2 ) 
    {
      if( i == 2 )
        portToUse = 7884;

      try { 
        String localAddress = CGateProperties.get("command-local-address");
        if( localAddress!=null && localAddress.length()>0 ) 
        {
          try
          {
            InetAddress localAddr = InetAddress.getByName( localAddress );
            // The backlog is 50 connections; if the local address cannot be resolved, the server
            // listens on all addresses instead. A failure to bind it goes to the handler below.
            cmdServer = new ServerSocket( portToUse, 50, localAddr );
          } 
        catch( UnknownHostException e1 ) 
          {
            SysEvent.send( 1, 981, sig, "Bad bind address for interfaces, binding to ALL local interfaces" );
            cmdServer = new ServerSocket( portToUse );
          }
        } 
        else 
        {
          cmdServer = new ServerSocket( portToUse );
        }
        
        while( true )
        {
          Socket sok;
          sok = cmdServer.accept();

          // The property is read again for every connection, so changes take effect without a
          // restart.
          String accept = CGateProperties.get( "accept-connections-from", "all" );
          if( !accept.equalsIgnoreCase( "all" ) )
          {
            StringTokenizer addrList = new StringTokenizer( accept, " ", false );
            InetAddress caller = sok.getInetAddress();

            // Iterate through list of acceptable addresses,
            // looking for match with the caller's address

            boolean match = false;
            while( addrList.hasMoreTokens() )
            {
              String nextName = addrList.nextToken();
              // Every name is resolved with DNS on each accept; a name that cannot be resolved is
              // skipped.
              try
              {
                if( caller.equals( InetAddress.getByName( nextName ) ) )
                  match = true;
              }
              catch( UnknownHostException uhe )
              {
              }
            }

            if( !match )
            {
              SysEvent.send( 5, 806, sig, "Host: " + caller.toString() + " command connection refused." );
              // A refused socket is closed here.
              try { sok.close(); } catch( IOException ce ) { }
              continue;
            }
          }

          // Each connection is served on its own thread.
          CmdSocket se = new CmdSocket(sok);
          Thread t = new Thread(se);
          t.start();

        } // while true
        
      } catch (java.io.IOException io) {
        SysEvent.send( 1, 912, sig, "Can't open command interface server on port: " + Integer.toString(portToUse) );
      }
    }
  }        
}
