/*
 * Runs a script from the macros folder. runCommand checks that the named path stays inside that
 * folder, reads an optional QUIET flag and calls runMacroFile. runMacroFile runs each non-comment
 * line through its own CommandTable, writing into a ResponsePrintWriter that keeps the last line
 * given to println(String). The first error response stops the macro with 410; otherwise it ends
 * with ok.
 */
package com.brinono.cgate.cmd;

import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.expose.AccessControl;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.util.StringTokenizer;

/**
 ********************************
 *
 *  Syntax: RUN &lt;name&gt; [quiet] <br>
 *  Run a macro named. If QUIET is given, then the commands are not shown as they're run.
 *  By default, macros are SHOWN.  Macros are obtained from the "macros" directory.
 *
 */

public class RunCommand extends Command {

  public RunCommand() {
	 super();
    accessControl = new AccessControl(3);
    setHelpText( new String[] {
      "syntax: RUN <script-name> [QUIET]",
      "Run the script given in the scriptname.",
      "QUIET supresses a display of the commands being executed." } );
  }
  
  protected boolean runCommand( AccessContext accessContext, StringTokenizer stok, PrintWriter out ) {
    String arg;

    arg = nextArg(stok);  
    if( arg==null ) {
      syntaxError( out );
      return false;
    }

    // The path is relative to the process's working directory.
    String fullPath = "macros/" + arg;

    try {
      // For example, "../x" canonicalises outside the folder and is answered with 413; a path that
      // cannot be canonicalised gets the same reply.
      if( !isInsideFolder( new File( "macros" ), new File( fullPath ) ) ) {
        new Response( 413, out, true, fullPath );
        return false;
      }
    } catch( IOException ioe ) {
      new Response( 413, out, true, fullPath );
      return false;
    }

    boolean showCommand = true;
    String next = nextArg( stok );
    // A second argument other than QUIET (in any case) is ignored.
    if( next != null ) {
      if( next.equalsIgnoreCase( "quiet" ) ) {
        showCommand = false;
      }
    }

    runMacroFile( accessContext, fullPath, out, !showCommand );
    return false;
  }

  /**
   * The separator is appended so that a sibling such as /srv/macros2/a does not pass as inside
   * /srv/macros. The folder itself, with no file under it, also fails.
   */
  private static boolean isInsideFolder( File base, File target ) throws IOException {
    String basePath = base.getCanonicalPath();
    String targetPath = target.getCanonicalPath();
    return targetPath.startsWith( basePath.endsWith( File.separator ) ? basePath : basePath + File.separator );
  }

  public boolean runMacroFile( AccessContext access, String fullPath, PrintWriter out, boolean quiet ) {

    LineNumberReader lrd;

    try {

      lrd = new LineNumberReader( new FileReader(fullPath)  );

    } catch( IOException ioe ) {
      new Response( 413, out, true, fullPath );
      return false;  // couldn't open the macro
    }

    if( quiet==false )
      new Response( 110, out, false, fullPath );

    // iterate through the macro, trying to execute each valid command.

    try {
      // A separate table keeps the macro's lastCommand apart from the session's. Calling
      // processCommand with macro true stops CONFIRM from exiting the process.
      CommandTable macroCmdTable = new CommandTable();

      ResponsePrintWriter printer = null;
      if( out != null )
        printer = new ResponsePrintWriter(out, true);

      // read
      String  currentLine;
      while ((currentLine = lrd.readLine()) != null) {

        CommandLine cLine = new CommandLine(currentLine);
        if( cLine.isComment() )
          continue;

        // execute the command

        String cmd = cLine.nextParam();
        if (cmd != null) {

          if( quiet==false )
            new Response( 112, out, false, currentLine );

            // A null CmdSocket is passed, so commands that change the session's access context get
            // no socket to act on.
            macroCmdTable.processCommand(access, cmd, cLine.stok, printer, true, null );

            if( quiet==false && printer!=null ) {
              String resp = printer.getResponse();
              if( resp != null ) {
                // The echo replaces the fourth character with '-', so "200 OK" is shown as
                // "200-OK".
                out.println( resp.substring(0,3) + "-" + resp.substring(4) );
              }
            }

            // Pick up any errors
            if( null!=printer && printer.getResponseError() ) {
              // The error flag is never reset, so the first response starting with 4 or 5 stops
              // the macro. getLineNumber equals the 1-based number of the line just read, and the
              // finally block still closes the reader.
              new Response( 410, out, true, "line number " + lrd.getLineNumber() + " (command: " + currentLine + " response: " + printer.getResponse() + ")" );
              return false;
            }
        }
      }
      // Closing again in finally has no effect on a reader that is already closed.
      lrd.close();

    } catch( IOException e ) {
      // a read error ends the macro
    } finally {
      try{ lrd.close(); } catch (IOException e1){ }
    }

    // This is reached after the last line or after a read error, and both paths end with ok and
    // return true.
    if( quiet==false )
      new Response( 111, out, false, fullPath );

    ok( out );
    return true;
  } // runMacroFile
}
