/*
 * Implements a command that saves the current access control list to a file, taking an optional
 * file name as its only argument.
 */
package unnamed;

import com.brinono.cgate.access.AccessControlException;
import com.brinono.cgate.cmd.Command;

import java.util.StringTokenizer;

public final class SaveAccessCommand extends Command
{
    public SaveAccessCommand()
    {
        this.accessControl = new AccessLevel(4);
        this.name = "Save an access control file from the current access control list.";
        setHelpText(new String[]
        {
            "Syntax:  ACCESS SAVE [<filename>]",
            "Save an access control file from the current access control list.",
            " <filename> is the name of the file to save, relative to the directory",
            " given in the config-path variable.  If no filename is given, the access file",
            " given by the access-control-file parameter is used."
        });
    }


    @Override
    protected final boolean execute(CommandContext ctx, StringTokenizer args, CommandSession s)
    {
        // With no argument, filename stays null and null is passed to saveFile.
        String filename = null;
        // Only the first token is read; any further tokens are ignored.
        if(args.hasMoreTokens())
        {
            filename = args.nextToken();
        }
        try
        {
            AccessControlList.saveFile(filename);
            reportSuccess(s);
        }
        catch(AccessControlException ace)
        {
            // A failed save is reported as a 408 response carrying the exception message.
            s.setPendingResponse(408, "Access save failed: " + ace.getMessage());
        }
        // Returns false after both success and failure.
        return false;
    }
}
