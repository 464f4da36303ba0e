/*
 * Handles TRANSFORM MIGRATE_SQL. It takes exactly one project name and resolves its SQLite
 * database file through SqliteProjectTag. It then opens and migrates the file on a fresh tag
 * instance and resets that instance. Lookup and migration failures become TransformException and
 * are answered with code 408; execute returns false on every path.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.tag.TagException;
import com.brinono.cgate.transform.TransformException;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.StringTokenizer;

public final class MigrateSqlCommand extends Command
{
    public MigrateSqlCommand()
    {
        this.accessControl = new AccessLevel(4);
        this.name = "Migrate a SQLite (DB) Project file to the latest Schema version";
        this.setHelpText(
                new String[]
                        {
                                "Syntax:  TRANSFORM MIGRATE_SQL <source-name>",
                                "Migrate a SQLite (DB) Project file to the latest Schema version",
                                " <source-name> is the sqlite file to be transformed (will look for .db files in tag directory)"
                        });
    }

    /**
     * @see com.brinono.cgate.cmd.Command#runCommand(CommandContext, java.util.StringTokenizer, CommandSession)
     */
    @Override
    protected final boolean execute(CommandContext context, StringTokenizer params, CommandSession response)
    {
        // Any count other than one, zero and two tokens included, is reported through reportError
        // without a message.
        if (params.countTokens() != 1)
        {
            reportError(response);
            return false;
        }

        final String sourceProjectName = params.nextToken();

        try
        {
            /* Source URL */
            URL source;
            try
            {
                File sourceFile = SqliteProjectTag.getProjectDbFile(sourceProjectName);
                // The URL is built before the existence check, so a missing file is reported with
                // its full path. Security and I/O errors during lookup keep only the project name
                // in the message.
                source = sourceFile.toURI().toURL();
                if (!sourceFile.exists())
                    throw new TransformException("Src filename does not exist: " + sourceFile.toString());
            }
            catch (SecurityException | IOException e)
            {
                throw new TransformException("Source project issue: " + sourceProjectName);
            }

            final SqliteProjectTag projectTag = (SqliteProjectTag) SqliteProjectTag.create();
            try
            {
                projectTag.openAndMigrate(sourceProjectName, source);
            }
            catch (TagException e)
            {
                throw new TransformException("Failed migrate: " + e.getMessage());
            }

            // reset runs only after a successful migration; a TagException skips it and goes
            // straight to the 408 response.
            projectTag.reset();

            System.gc();

            reportSuccess(response);

        }
        catch (TransformException e)
        {
            response.setPendingResponse(408, "Transform failed: " + e.getMessage());
        }

        return false;

    }
}
