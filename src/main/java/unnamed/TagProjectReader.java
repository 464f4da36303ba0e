package unnamed;

import com.brinono.cgate.project.db.deserialisation.DeserialisationException;
import com.brinono.cgate.tag.TagException;
import com.brinono.cgate.tag.TagReadException;
import com.brinono.cgate.tag.model.Installation;
import com.brinono.cgate.tag.model.Project;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.SQLException;

/**
 * Reads a project DB file (a SQLite database) into an Installation and
 * its Project model object.
 *
 */
public final class TagProjectReader extends TagDatabase {

    /** The Project object being loaded. */
    private Project project = null;

    /** Not supported by this reader; does nothing. */
    @Override
    public final void readFromString(String xml) {
    }

    /** Not supported by this reader; does nothing. */
    @Override
    public final void readFromUrl(URL url) {
    }

    /**
     * Read a project DB file (a SQLite Database) and load its installation
     * into this TAG object.
     */
    @Override
    public final void readProject(final String user, final URL url) throws TagReadException {
        String filename = null;
        try {
            // A URI syntax error is only printed, and the later null check turns it into "Invalid
            // project path".
            filename = url.toURI().getPath();
        } catch (final URISyntaxException e) {
            e.printStackTrace();
        }

        if (filename != null) {
            final File file = new File(filename);
            final Path path = Paths.get(file.toURI());

            // Paths.get on a file URI never returns null, so this else branch is never reached.
            if (path != null) {
                final ProjectDbFile2 pdb = new ProjectDbFile2(path);
                final DaliDataFacade df = new DaliDataFacade(pdb);
                try {
                    // A null installation is reported as an invalid project rather than as an
                    // empty one.
                    final Installation installation = df.loadInstallation();

                    if (installation != null) {
                        // Installation successfully loaded! Extract project
                        this.installation = installation;
                        // The installation field is inherited from TagDatabase; the project is
                        // kept for loadProject.
                        project = this.installation.getProject();
                    } else {
                        throw new TagReadException("Invalid project: No installation found");
                    }
                } catch (final SQLException e) {
                    throw new TagReadException("SQL error reading project db file: "
                            + e.getMessage());
                } catch (final DeserialisationException e) {
                    throw new TagReadException("Deserialisation error reading project db file: "
                            + e.getMessage());
                }
            } else {
                throw new TagReadException("Invalid project DB");
            }
        } else {
            throw new TagReadException("Invalid project path");
        }
    }

    /**
     * Read errors are printed and swallowed, so the caller gets null or a previously loaded
     * project.
     */
    private Project loadProject(String user, URL url) {
        try {
            readProject(user, url);
        } catch (final TagException e) {
            e.printStackTrace();
        }

        return project;
    }
}
