/*
 * Serves one accepted command connection on its own thread. run registers the session under a name
 * built from a shared counter and looks up the caller's access level. It refuses the caller with
 * 421 if the level is below 1; otherwise it sends a 201 welcome and reads lines until the client
 * quits or the stream ends. Each line has backspace and delete applied, is logged with LOGIN
 * arguments masked, and is dispatched through this session's own CommandTable. setAccessContext
 * lets LOGIN replace the context that the loop passes to later commands.
 */
package com.brinono.cgate.cmd;

import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.AccessNoMatchException;
import com.brinono.cgate.sys.CGateNamespace;
import com.brinono.cgate.sys.CGateObject;
import com.brinono.cgate.sys.CGateProperties;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.version.CGateVersion;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * The object created to deal with each socket that is created.
 *
 */

class CmdSocket extends CGateObject implements Runnable {
  
  /**
   * These are the values processCommand returns; quitNow (true) ends the read loop in run.
   */
  static final boolean quitNow = true;
  static final boolean noQuit = false;

  String prompt="";
  /**
   * This counter is shared by all sessions and incremented in each constructor; run reads its
   * value at that time, not at construction, to build "cmdN" and the session id.
   */
  static int interfaceCount = 0;

  public Socket cmdConnection=null;
  int myPort;

  CommandTable cmdTable=null;
  AccessContext accessContext;
  /**
   * LoginCommand calls this to install a new context; run reads the field for each command, so the
   * new level applies from the next line.
   */
  public void setAccessContext( AccessContext ac )
  {
    accessContext = ac;
  }

  public CmdSocket (Socket cmdSocket) {
    super();
    interfaceCount += 1;
    cmdConnection = cmdSocket;
    cmdTable = new CommandTable();
  }

  public void run() {
    BufferedReader sin;  // socket input
    OutputStream sout;   // socket output
    String thisCmd = "";
    sig.addMe("cmd" + Integer.toString(interfaceCount));
    CGateNamespace.add( "cmd" + Integer.toString(interfaceCount), this);
    InetAddress hostAddr = cmdConnection.getInetAddress();

    try {
      sin = new BufferedReader(new InputStreamReader(cmdConnection.getInputStream()));
      sout = cmdConnection.getOutputStream();
      PrintWriter out = new PrintWriter(sout,true);
      String localMachine = " ";
      try {
        localMachine = InetAddress.getLocalHost().getHostName();
      } catch (UnknownHostException e) {}
      myPort = cmdConnection.getPort();

      try {
        // If no rule matches, the context falls back to level 0, which the check below refuses.
        accessContext = AccessContext.getAccessContext( null, null, cmdConnection );
      }
      catch( AccessNoMatchException ane ) {
        accessContext = new AccessContext(0);
      }

      if( accessContext.getAccessLevel() < 1 ) {
        // Access control restricted this connection
        new Response( 421, out );
        cmdConnection.close();
        SysEvent.send( 4, 805, sig, "Access control refused connection from " + hostAddr.toString() );
        CGateNamespace.remove( this );
        return;
      }

      SysEvent.send( 5, 803, sig, "Host:"+ hostAddr.toString() + " opened command interface from port: "+ myPort );

      String welcomeString = CGateProperties.get( "cgate-name","Brinono C-Gate")
          + " Version: " + CGateVersion.getVersionString();

      accessContext.setSessionId( new StringBuffer().append( hostAddr ).append( "#" ).append( Integer.toString(interfaceCount) ).toString() );

      new Response( 201, out, true, welcomeString );

      boolean doQuit;
      doQuit = noQuit;
    
      while( doQuit==noQuit ) {
        thisCmd = sin.readLine();
        // A null line means the client closed the stream; throwing routes this to the same
        // close-and-log handler as a read error.
        if (thisCmd == null) 
          throw new IOException();

        thisCmd = processBackspaces(thisCmd);
        doQuit = processCommand( accessContext, thisCmd, out );
        if( doQuit == quitNow ) {
          SysEvent.send( 5, 804, sig, "Host:"+ hostAddr.toString() + " closed command interface from port: "+ myPort );
          cmdConnection.close();
          break;
        }
        out.flush();
      }
    } catch (java.io.IOException e) {
      try {
        cmdConnection.close();
      } catch (IOException ce) {}
      SysEvent.send( 5, 804, sig, "Host:"+ hostAddr.toString() + " closed command interface from port: "+ myPort );
    }
    CGateNamespace.remove( this );
  }
  
  /**
   * Comment lines, and lines with no first token, are ignored and keep the session open. Otherwise
   * the first token is the command name, and the rest of the tokenizer goes to the CommandTable.
   */
  private boolean processCommand (AccessContext accessContext, String thisCommand, PrintWriter out) {
    String logged = thisCommand;
    // Keep LOGIN passwords out of the event log
    if( thisCommand.trim().regionMatches( true, 0, "login", 0, 5 ) )
      logged = "login ****";
    SysEvent.send( 9, 761, sig, "Command: " + logged );
    CommandLine cLine = new CommandLine(thisCommand);

    if( cLine.isComment() )
      return noQuit;

    String cmd = cLine.nextParam();

    if (cmd!=null)
      return cmdTable.processCommand( accessContext, cmd, cLine.stok, out, false, this );
    else
      return noQuit;
  }
  
  /**
   * Each backspace (0x08) or DEL (0x7F) drops the last kept character. For example, "ab\bc"
   * becomes "ac", and a backspace with nothing kept yet is ignored.
   */
  private String processBackspaces (String strIn) {
    char ch;
    char thisChar[] = new char[strIn.length()];
    int t = 0;
    for (int i=0; i<strIn.length(); i++) {
      ch = strIn.charAt(i);
      if (ch == '\010' || ch == '\177') {
        if (t>0)
          t--;
      } else {
        thisChar[t] = ch;
        t++;
      }
    }
    return new String (thisChar,0,t);
  }
}
