package com.brinono.cgate.cmd;

import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.expose.AccessControl;

import java.io.PrintWriter;
import java.util.StringTokenizer;

/**
 *
 * # Comment line
 */

class CommentCommand extends Command {
  
  CommentCommand() {
    super();
    // This command needs access level 2.
    accessControl = new AccessControl(2);
  }
  
  /**
   * Comment lines are filtered out by isComment before dispatch, so this method never runs for
   * them.
   */
  protected boolean runCommand( AccessContext accessContext, StringTokenizer stok, PrintWriter out) {
    // we never get here with a comment line.
    return false;
  }
}
