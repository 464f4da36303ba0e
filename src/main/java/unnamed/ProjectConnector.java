/*
 * Opens a JDBC connection to a named project's database: the project name is resolved to a file,
 * the file to a URI and then a Path, and a session is opened on that path. Only the session's
 * connection is returned, and nothing here closes it. A failure in either step surfaces as
 * CustomDaoHelperException, carrying only a message.
 */
package unnamed;

import com.brinono.cgate.project.db.dao.custom.CustomDaoHelperException;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.SQLException;

public final class ProjectConnector {
    public static Connection openConnection(final String projectName) throws CustomDaoHelperException {
        // Resolve project and attempt connection
        final URI projectURI;
        try {
            final File projectFile = SqliteProjectTag.getProjectDbFile(projectName);
            projectURI = projectFile.toURI();
        } catch (final SecurityException | IOException p) {
            throw new CustomDaoHelperException("Source project issue: " + projectName);
        }

        final Path projectPath = Paths.get(projectURI);
        final ProjectDbFile2 dbFile = new ProjectDbFile2(projectPath);
        final JdbcTransaction session;
        try {
            session = dbFile.openSession();
        } catch (final SQLException s) {
            throw new CustomDaoHelperException("Unable to get database session.");
        }
        return session.connection;
    }
}
