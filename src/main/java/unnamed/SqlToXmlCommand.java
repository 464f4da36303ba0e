package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.tag.TagException;
import com.brinono.cgate.transform.TransformException;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.StringTokenizer;

public final class SqlToXmlCommand extends Command
{
    public SqlToXmlCommand()
    {
        this.accessControl = new AccessLevel(4);
        this.setName("Transform a SQLite (DB) Project file to an XML Project file");
        this.setHelpText(
                new String[]
                        {
                                "Syntax:  TRANSFORM SQL_TO_XML <source-name> [dest-name]",
                                "Transform a SQLite (.DB) Project file to an XML Project file",
                                " <source-name> is the sqlite file to be transformed (will look for .db files in tag directory)",
                                " [dest-name] is the name of the resulting file (will add .xml automatically) [default=source]"
                        });
    }

    /**
     * @see com.brinono.cgate.cmd.Command#execute(CommandContext, java.util.StringTokenizer, CommandSession)
     */
    @Override
    protected final boolean execute(CommandContext context, StringTokenizer params, CommandSession response)
    {
        if (params.countTokens() <= 0 || params.countTokens() > 2)
        {
            reportError(response);
            return false;
        }

        final String sourceToken = params.nextToken();
        final String destToken = params.hasMoreTokens() ? params.nextToken() : sourceToken;

        try
        {
            /* Source URL */
            URL source;
            try
            {
                source = SqliteProjectTag.getProjectDbFile(sourceToken).toURI().toURL();
            }
            catch (SecurityException | IOException e)
            {
                throw new TransformException("Source project issue: " + sourceToken);
            }

            /* Dest URL */
            URL dest;
            try
            {
                File destFile = ProjectManager.getProjectFile(destToken);
                dest = destFile.toURI().toURL();
                if (destFile.exists())
                    throw new TransformException("Dest filename already exists: " + destFile.toString());
            }
            catch (IOException e)
            {
                throw new TransformException("Dest filename issue: " + destToken);
            }

            final SqliteProjectTag ta = (SqliteProjectTag) SqliteProjectTag.create();
            final TagDatabase project = new TagDatabase();
            try
            {
                ta.open(sourceToken, source);
            }
            catch (TagException e)
            {
                throw new TransformException("Failed source load: " + e.getMessage());
            }

            project.copyFrom(ta);
            try
            {
                project.save(dest);
            }
            catch (TagException e)
            {
                throw new TransformException("Failed dest save: " + e.getMessage());
            }

            ta.reset();
            project.reset();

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
