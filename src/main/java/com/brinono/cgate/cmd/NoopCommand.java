/*
 * Answers 200 and returns false, so the session continues; its access level of 1 is the lowest a
 * socket session is allowed to hold.
 */
package com.brinono.cgate.cmd;

import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.expose.AccessControl;

import java.io.PrintWriter;
import java.util.StringTokenizer;

/**

 *  noop
 *  No operation command - does nothing.
 *
 */

class NoopCommand extends Command {

  NoopCommand() {
    super();
    accessControl = new AccessControl(1);
  }
  
  protected boolean runCommand( AccessContext accessContext, StringTokenizer stok, PrintWriter out ) {
    new Response( 200, out );
    return false;
  }
}
