/*
 * Implements the ACCESS LIST command: it fetches the access control entries for the caller's
 * context and writes one numbered response line per entry.
 */
package unnamed;

import com.brinono.cgate.access.AccessControlException;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * List current access control entries
 */
public final class ListAccessCommand extends Command {

  //--------------------------------------------------------------------------
  // Constructors
  //--------------------------------------------------------------------------

  public ListAccessCommand() {
    this.accessControl = new AccessControl(4);
    setDescription("List current access control entries");
    setHelpText(new String[]{"Syntax:  ACCESS LIST", "List current access control entries"});
  }

  //--------------------------------------------------------------------------
  // Command interface
  //--------------------------------------------------------------------------

  @Override
  protected final boolean runCommand(AccessContext context, StringTokenizer args, Response response) {
    Vector vector;
    try {
      // A failed lookup is reported as a response line, not thrown, and ends the command.
      vector = AccessControlList.getEntriesFor(context);
    } catch (AccessControlException e) {
      response.addLine(408, "Exception: " + e.getMessage());
      return false;
    }
    // An empty list gets its own message instead of no output.
    if (vector.size() <= 0) {
      response.addLine(408, "No access control entries");
      return false;
    }
    for (int lineNumber = 0; lineNumber < vector.size(); lineNumber++) {
      AccessEntry accessEntry = (AccessEntry) vector.get(lineNumber);
      // Numbering is one-based: the entry at index 0 is written as line=1, followed by the entry's
      // toString().
      response.addLine(135, "line=" + Integer.toString(lineNumber + 1) + " entry=" + accessEntry.toString());
    }
    // Every path, including success, returns false.
    return false;
  }
}
