package com.brinono.cgate.cmd;

import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.expose.AccessControl;

import java.io.PrintWriter;
import java.util.StringTokenizer;

/**
<br>
 * Displays helptext for a command or, without an argument,
 * its own usage text.
 *
 */

class HelpCommand extends Command {

  public HelpCommand() {
    super();
    accessControl = new AccessControl(2);
    setHelpText( new String[] {
      "Type HELP <command> for help details for a command."
    } );

  }

  /**
   * The command name is looked up in lower case; a name that is not in the table gives a syntax
   * error.
   */
  protected boolean runCommand(AccessContext accessContext, StringTokenizer stok, PrintWriter out) {
    // Get the actual object stored for this command and display the help text stringbuf.

    String arg = nextArg( stok );
    Command cl;

    if( arg==null )
    {
      // With no argument, this command prints its own help text.
      displayHelp( out );
    }
    else
    {
      cl = (Command)CommandTable.commands.get( arg.toLowerCase() );
      if( cl==null )
      {
        syntaxError( out );
      }
      else
      {
        cl.displayHelp( out );
      }
    }
    return false;
  }
}
