package com.brinono.cgate.cmd;

import com.brinono.cgate.sys.AccessContext;

import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 *  Command table for CGATE.
 *  processCommand() executes the command as found in the table.
**/

public class CommandTable {

  /**
   * The table is static and shared by all sessions, so every CommandTable instance writes into the
   * same map.
   */
  public static Hashtable commands = null;

  // Variables specific to a particular CommandTable instance
  // = each client has its own.
  String lastCommand = "";

  // If passing in the class of the command, then what kind of object does
  // it need to be to act as a command?
  // Could use macros, where the command is a string, or they can just
  // be java classes. We'll use the java classes.

  CommandTable() {  // new instance of CommandTable

    // Each new instance puts the built-in commands again, replacing any command registered under
    // the same name.
    if (commands == null) commands = new Hashtable();

    commands.put("noop", new NoopCommand());

    QuitCommand qc = new QuitCommand();
    commands.put("quit", qc);
    commands.put("exit", qc );

    commands.put("confirm", new ConfirmCommand());

    commands.put("run", new RunCommand());

    HelpCommand hc = new HelpCommand();
    commands.put("help", hc);
    commands.put("?", hc);

    commands.put("shutdown", new ShutdownCommand());

    EventCommand ec = new EventCommand();
    commands.put("event", ec );
    commands.put("events", ec );

    commands.put("login", new LoginCommand());

    commands.put("lock", new LockCommand());
    commands.put("unlock", new UnlockCommand());
  }

  boolean processCommand(AccessContext accessContext, String cmd, StringTokenizer stok, PrintWriter out, boolean macro, CmdSocket cmdSocket) {

    // Is there such a command in the command table?
    Command command = (Command)CommandTable.commands.get(cmd.toLowerCase());

    if (command != null) {
      // CONFIRM is not run directly; it takes effect only when the previous command in this table
      // was SHUTDOWN.
      if (!cmd.equalsIgnoreCase("confirm")) {
        if( cmd.equalsIgnoreCase("login") ) {
          // LoginCommand uses a special method
          LoginCommand lc = (LoginCommand)command;
          // LOGIN bypasses checkRunCommand so that it can replace the session's access context.
          lc.runCommandAccessChange( accessContext, stok, out, cmdSocket );
          // Commands that go through runCommandAccessChange
          // can't dump out of the CGate session, so we
          // indicate to the caller that they're not
          // requesting to quit.
          return false;
        }
        boolean quitNow = command.checkRunCommand(accessContext, stok, out);
        // lastCommand records the command that ran, and a following CONFIRM checks it.
        lastCommand = cmd.toLowerCase();
        return quitNow;
      }
      if( lastCommand.equalsIgnoreCase("shutdown") ) {
        if( macro==false ) {
          if( !command.checkRunCommand(accessContext, stok, out) ) return false;
          // The process exits only when the command is typed on a socket; inside a macro (macro
          // true) it never exits.
          System.exit( 1 );
        }
      }
    } // if command!=null

    // Reached for unknown commands and for a CONFIRM that does not stop the process, which
    // therefore records "confirm" and then replies with 400 (a CONFIRM denied above has replied 420).
    lastCommand = cmd.toLowerCase();
    new Response( 400, out );
    return false;
    }

  public static void registerCommand(String name, Command command) {
    // Null names and null commands are ignored without any error.
    if (name == null || command == null) return;
    if (commands == null) commands = new Hashtable();
    commands.put(name, command);
  }
}
