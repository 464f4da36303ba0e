/*
 * Creates a directory, along with any missing parents, from the rest of the command line wrapped
 * in SafeFile. It answers with success or with 408 and a reason, and every path returns false.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;

import java.io.File;
import java.util.StringTokenizer;

public final class MakeDirCommand extends Command {

  public MakeDirCommand() {
    super();
    this.accessControl = new AccessLevel(5);
    this.name = "Return a list of directory contents for the given directory";
    this.setHelpText(new String[]{"Syntax:  FILE MKDIR <directory-name>", "Make the directory given by <directory-name>.."});
  }

  @Override
  protected final boolean execute(CommandContext context, StringTokenizer tokens, CommandSession session) {
    String path;
    if((path = getRestOfLine(tokens)) == null) {
      reportErrorMessage(session, "No directory given");
      return false;
    } else {
      try {

        SafeFile handle;
        File directory;
        // An existing path, whether file or directory, is refused with 408 before mkdirs is tried.
        if((directory = (handle = new SafeFile(path)).file).exists()) {
          session.setPendingResponse(408, "Already exists");
          return false;
        }

        if(directory.mkdirs()) {
          reportSuccess(session);
        } else {
          session.setPendingResponse(408, "Directory create failed");
        }
      } catch (Exception e) {
        // Any exception, including one raised while building the SafeFile, becomes 408 carrying
        // its message.
        session.setPendingResponse(408, "Unable to make directory: " + e.getMessage());
      }

      return false;
    }
  }


}
