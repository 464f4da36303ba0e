package com.brinono.cgate.cmd;

import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.AccessControl;

import java.io.PrintWriter;
import java.util.StringTokenizer;

/**
 ********************************
 *  Syntax: EVENT [ON | OFF] <br>
 *  This command will turn event display on or off for this particular
 *  command session.
 */
 
class EventCommand extends Command {
  
  EventCommand() {
    super();
    accessControl = new AccessControl( 2 );
  }
  
  /**
   * The command takes exactly one argument, ON or OFF; it is not case-sensitive, and anything
   * else, or no argument, is a syntax error.
   */
  protected boolean runCommand( AccessContext accessContext, StringTokenizer stok, PrintWriter out) {
    String next = nextArg( stok );
    if( next==null ) {
      syntaxError( out );
      return false;
    }
    if( next.equalsIgnoreCase( "on" ) ) {
      // Events are written to this session's output writer until OFF is given or the session ends.
      SysEvent.registerEventOutput( out );
      ok( out );
      return false;
    }
    if( next.equalsIgnoreCase( "off" ) ) {
      SysEvent.unregisterEventOutput( out );
      ok( out );
      return false;
    }
    syntaxError( out );
    return false;
  }
}
