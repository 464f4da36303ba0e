/*
 * Answers 600 and returns false, so the session stays open. CommandTable records it as the last
 * command, which lets a following CONFIRM stop the process.
 */
package com.brinono.cgate.cmd;

import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.expose.AccessControl;

import java.io.PrintWriter;
import java.util.StringTokenizer;

/**
 *  shutdown <br>
 *
 */

class ShutdownCommand extends Command {
  
  ShutdownCommand() {
    super();
    accessControl = new AccessControl(4);
  }
  
  protected boolean runCommand(AccessContext accessContext, StringTokenizer stok, PrintWriter out) {
    new Response(600, out);
    return false;
  }
}
