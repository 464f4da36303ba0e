/*
 * Shared by QUIT and EXIT in CommandTable; it answers 204 and returns true, the value the session
 * loop treats as a request to quit.
 */
package com.brinono.cgate.cmd;

import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.expose.AccessControl;

import java.io.PrintWriter;
import java.util.StringTokenizer;

/**
 *
 *  exit , quit
 *  Close down session, return to invoking environment
 *
 */

class QuitCommand extends Command {
  
  QuitCommand() {
    super();
    accessControl = new AccessControl(1);
    }
  
  protected boolean runCommand(AccessContext accessContext, StringTokenizer stok, PrintWriter out) {
    new Response( 204, out );
    return true;
  }
}
