package unnamed;

import com.brinono.cgate.project.db.DbBackupException;

import lombok.SneakyThrows;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public final class ProjectDbFile2 {

    /** Path for the current SQLite DB file. */
    public Path path;

    /**
     * Filesystem path used when backing up this project DB. Null when no backup
     * has been made.
     */
    public Path backupPath = null;

    /** Prefix added to filename to create a valid JDBC connect string. */
    private static String JDBC_PREFIX = "jdbc:sqlite:";

    /** When open, the underlying JDBC database connection. */
    private Connection connection = null;

    /** Auto-commit mode saved before it was last changed. **/
    private boolean savedAutoCommit = true;

    public ProjectDbFile2(final Path path) {
        this.path = path;
    }

    /** Open a connection to the SQLite database. **/
    public final void open() throws SQLException {
        // close any active connection
        close();

        // open the connection
        connection = DriverManager.getConnection(JDBC_PREFIX + path.toString());
    }

    /** Close the current connection to the database, if open. **/
    public final void close() throws SQLException {
        // The extra close calls are harmless, since closing an already closed JDBC connection has
        // no effect.
        if (connection != null) {
            if (!connection.isClosed())
                connection.close();

            connection.close();
            connection.close();
            // Clearing the field makes getConnection open a fresh connection next time.
            connection = null;
        }
    }

    /** Return a connection to the database, opening it if needed. **/
    @SneakyThrows
    public final Connection getConnection() {
        // Open the connection if needed
        if ((connection == null) || connection.isClosed())
            open();

        return connection;
    }

    /**
     * Returns a new JDBC transaction control object on the current connection.
     */
    public final JdbcTransaction openSession() throws SQLException {
        return new JdbcTransaction(getConnection());
    }

    private void disableAutoCommit(boolean disable) throws SQLException {
        // Only one previous auto-commit state is kept, so nested calls overwrite the saved value.
        savedAutoCommit = connection.getAutoCommit();
        connection.setAutoCommit(disable);
    }

    private void restoreAutoCommit() throws SQLException {
        connection.setAutoCommit(savedAutoCommit);
    }

    private void commitTransaction() throws SQLException {
        connection.commit();
    }

    /** Create a backup copy of the current DB file on disk. **/
    public final void createBackup() throws DbBackupException, IOException {
        // Only one pending backup is allowed; it must be restored or deleted first.
        if (backupPath != null)
            throw new DbBackupException("pending backup exists. please clear before proceeding.");

        // The temporary file is created beside the DB, using the DB file name as prefix and
        // ".db-backup" as suffix.
        backupPath = Files.createTempFile(path.getParent(), path.getFileName().toString(),
                ".db-backup");
        Files.copy(path, backupPath, StandardCopyOption.REPLACE_EXISTING);
    }

    /** Internal method to create an archive copy. **/
    private void createArchive() throws IOException {
        // Archives are never tracked or deleted by this class.
        final Path archivePath = Files.createTempFile(path.getParent(), path.getFileName()
                .toString(), ".db-archive");
        Files.copy(path, archivePath, StandardCopyOption.REPLACE_EXISTING);
    }

    /** Restore a backup copy of the current DB file from disk. **/
    public final void
            restoreBackup(final boolean forceOverwrite) throws DbBackupException, IOException,
                    SQLException {
        // A recorded path whose file has gone is treated the same as having no backup.
        if ((backupPath == null) || !Files.exists(backupPath))
            throw new DbBackupException("backup does not exist");

        // archive existing path if we aren't doing a forced restore
        if (!forceOverwrite)
            createArchive();

        // close the existing DB connection
        close();

        // overwrite existing with restored
        Files.copy(backupPath, path, StandardCopyOption.REPLACE_EXISTING);

        // open the DB
        open();

        // remove backup
        deleteBackup(forceOverwrite);
    }

    /**
     * Clear the internal backup pointer, deleting the backup file on disk
     * only when the flag is set.
     **/
    public final void deleteBackup(final boolean suppressIOExceptions) {
        if (backupPath == null)
            return;

        try {
            // Without the flag only the pointer is cleared and the backup file stays on disk.
            if (suppressIOExceptions && Files.exists(backupPath))
                Files.delete(backupPath);
        } catch (SecurityException | IOException ex) {
            // ignored
        }

        backupPath = null;
    }
}
