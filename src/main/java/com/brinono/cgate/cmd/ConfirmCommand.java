/*
 * Answers 206, sends system event 801 and returns true. CommandTable runs it only when the
 * previous command was SHUTDOWN and the call does not come from a macro.
 */
package com.brinono.cgate.cmd;

import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.AccessControl;

import java.io.PrintWriter;
import java.util.StringTokenizer;

/**
 *<br>
 *  confirm<br>
 *
 */

class ConfirmCommand extends Command {

  ConfirmCommand() {
    super();
    accessControl = new AccessControl( 4 );
  }

  protected boolean runCommand( AccessContext accessContext, StringTokenizer stok, PrintWriter out) {
    new Response( 206, out );
    SysEvent.send( 801 );
    return true;
  }
}
