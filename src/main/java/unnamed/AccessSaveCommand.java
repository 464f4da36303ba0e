/*
 * Handles the ACCESS SAVE command. It reads an optional filename token and refuses names that are
 * absolute or climb above their base directory after normalising. It then calls
 * AccessControl.saveFile and reports either success or the exception's message through the
 * Response.
 */
package unnamed;

import com.brinono.cgate.access.AccessControlException;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.StringTokenizer;

public final class AccessSaveCommand extends Command {
    @Override
    protected final boolean runCommand(AccessContext accessContext, final StringTokenizer stringTokenizer, final Response response) {
        String s = null;
        if (stringTokenizer.hasMoreTokens()) {
            s = stringTokenizer.nextToken();
        }
        // When no filename is given, the check is skipped and null is passed to saveFile. For
        // example, "sub/acl" passes, while "a/../../x" normalises to "../x" and is refused with
        // code 408.
        if (s != null && !isRelativeToConfigPath(s)) {
            response.error(408, "Access save failed: invalid filename " + s);
            return false;
        }
        try {
            AccessControl.saveFile(s);
            this.ok(response);
        } catch (final AccessControlException ex) {
            response.error(408, "Access save failed: " + ex.getMessage());
        }
        // Every path returns false, whether the save succeeded or failed, so the outcome reaches
        // the caller only through the Response.
        return false;
    }

    private static boolean isRelativeToConfigPath(final String name) {
        try {
            // normalize() folds "." and "name/.." pairs first, so a climb hidden in the middle of
            // a path shows up as a leading "..". startsWith compares whole name elements, so
            // "..cfg" is not rejected. The root test also catches paths that have a root but are
            // not absolute.
            final Path path = Paths.get(name).normalize();
            return !path.isAbsolute() && path.getRoot() == null && !path.startsWith("..");
        } catch (final InvalidPathException ex) {
            return false;
        }
    }
    
    public AccessSaveCommand() {
        super();
        this.accessControl = new AccessLevel(7);
        this.setDescription("Save an access control file from the current access control list.");
        this.setHelpText(new String[] { "Syntax:  ACCESS SAVE [<filename>]", "Save an access control file from the current access control list.", " <filename> is the name of the file to save, relative to the directory", " given in the config-path variable.  If no filename is given, the access file", " given by the access-control-file parameter is used." });
    }
}
