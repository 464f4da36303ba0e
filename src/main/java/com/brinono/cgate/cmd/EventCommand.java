package com.brinono.cgate.cmd;

import java.util.StringTokenizer;

import unnamed.AccessLevel;
import unnamed.CommandContext;
import unnamed.CommandSession;

/**
 ********************************
 *  Syntax: EVENT [ON | OFF | mode] <br>
 *  This command will turn event display on or off for this particular
 *  command session (a mode such as "e5s0c+" sets each event channel's level).
 */
 
public class EventCommand extends Command {
  
  public EventCommand() {
    super();
    accessControl = new AccessLevel( 2 );
  }
  
  /**
   * The command takes exactly one argument, ON, OFF or a mode; it is not case-sensitive, and
   * anything else, or no argument, is a syntax error.
   */
  protected boolean execute( CommandContext accessContext, StringTokenizer stok, CommandSession out) {
    String next = nextArg( stok );
    if( next==null || out.getSettings()==null ) {
      reportError( out );
      return false;
    }
    try {
      // Events are written to this session's output until OFF is given or the session ends.
      out.getSettings().setMode( next );
    }
    catch( EventManagerException e ) {
      reportError( out );
      return false;
    }
    reportSuccess( out );
    return false;
  }
}
