/*
 * Handles LOGIN, which CommandTable routes to runCommandAccessChange rather than the usual run
 * path so that it can replace the session's access context. With no arguments it reports the
 * current level with 210. A username without a password is a syntax error. Otherwise the pair is
 * checked against AccessControlFile: a match installs a new AccessContext at that level and
 * replies 211, and no match replies 422.
 */
package com.brinono.cgate.cmd;

import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.AccessControlFile;
import com.brinono.cgate.sys.AccessNoMatchException;
import com.brinono.cgate.sys.expose.AccessControl;

import java.io.PrintWriter;
import java.util.StringTokenizer;

/**
 ********************** <br>
 *  Syntax: LOGIN [ &lt;username&gt; &lt;password&gt; ] <br>
 *
 */
 
public class LoginCommand extends Command {

  public LoginCommand() {
    super();
    accessControl = new AccessControl(1);
    setHelpText( new String[] { 
      "Syntax:  LOGIN  [<username> <password>]",
      "Enter a valid username and password to be allocated the",
      "access level of the username you give.",
      "Leaving out the username and password gives a response indicating",
      "the current access level." } );
  }
  
  public boolean runCommandAccessChange( AccessContext context, StringTokenizer stok, PrintWriter out, CmdSocket sok ) {
    int newAccessLevel = 0;

    String username = nextArg( stok );
    if( username==null ) {
      new Response( 210, out, true, AccessControl.getStringFromLevel( context.getAccessLevel() ) );
      return false;
    }

    String password = nextArg( stok );
    if( password==null ) {
      syntaxError( out );
      return false;
    }

    AccessControlFile ac = new AccessControlFile();

    int oldAccessLevel = context.getAccessLevel();

    try{
      newAccessLevel = ac.getAccessLevel( username, password, null );
    } catch( AccessNoMatchException ane ) {
      new Response( 422, out );
      return false;
    }

    // The new context is built from the level alone, and sok must not be null. Macro execution
    // passes null for it.
    sok.setAccessContext( new AccessContext( newAccessLevel ) );
    new Response( 211, out, true, AccessControl.getStringFromLevel( newAccessLevel ) );
    return false;
    }
}
