package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

/****************************************************************************
 * <p> Transactional wrapper for JDBC connections. </p>
 *
 * <p><b>Purpose:</b><br>
 * To provide an automatic transaction manager that should generally be
 * used over the raw {@link Connection} class. </p>
 *
 * <p><b>Description:</b><br>
 * Wraps a {@link java.sql.Connection} so that its work is committed when
 * the wrapper is closed. Auto commit is switched off meanwhile and
 * restored afterwards. </p>
 *
 * <p><b>Instructions:</b><br>
 * {@code try (JdbcTransaction t = new JdbcTransaction(...)) { ... }}</p>
 ***************************************************************************/
public final class JdbcTransaction implements AutoCloseable
{
    // JDBC connection
    public final Connection connection;

    // auto commit status prior to this transaction
    private boolean autoCommitBefore = true;

    // rollback in case of any errors
    private boolean rollbackOnError = false;

    /************************************************************************
     * Constructor. Set the connection's "auto commit" parameter to false
     * for the next operations.
     * @param conn (Connection) Jdbc connection
     ***********************************************************************/
    private JdbcTransaction (Connection conn, boolean dummyToDisambiguate)
            throws SQLException
    {
        // The null check comes before any field is set, so a failed construction leaves no
        // half-built wrapper and never touches auto commit.
        if (conn==null)
            throw new SQLException("null connection object");
        connection = conn;

        // rollbacks on errors are off by default
        boolean oldValue = false;
        // Rollback on a failed commit stays off for every instance built here, so by default a
        // commit error is only rethrown.
        setRollbackOnError(oldValue);

        // make this connection use the local transaction mode and save the
        // previous state
        autoCommitBefore = conn.getAutoCommit();
        // The previous auto commit value is read before switching it off, so close() can put back
        // exactly what the caller had.
        conn.setAutoCommit(false);
    }

    /***********************************************************************
     * Roll back the connection when the final commit fails.
     * @param rollback true to roll back on a failed commit, false to only
     *  rethrow the commit error.
     **********************************************************************/
    private void setRollbackOnError(boolean rollback)
    { this.rollbackOnError = rollback; }

    /************************************************************************
     * Constructor. Starts a transaction on the given connection.
     * @param conn (Connection) Jdbc connection
     ***********************************************************************/
    public JdbcTransaction (Connection conn)
            throws SQLException { this(conn, false); }

    /***********************************************************************
     * Access the source connection object.
     * @return (Connection) internal jdbc connection.
     **********************************************************************/
    public final Connection getConnection()
    { return connection; }

    /************************************************************************
     * Perform the final commit or rollback operation.
     ***********************************************************************/
    private void commitOrRollback()
            throws SQLException
    {
        // commit current operations
        if (connection==null)
            throw new SQLException("null connection object");

        // A rollback runs only when the commit itself throws and rollbackOnError is set; a
        // successful commit never rolls back.
        try
        { connection.commit(); }
        catch (SQLException e)
        {
            // roll back the failed commit if requested
            if (rollbackOnError)
            {
                try { connection.rollback(); }
                catch (SQLException rollbackError)
                {
                    // both commit and rollback failed: chain the commit error
                    rollbackError.setNextException(e);
                    // When both commit and rollback fail, the rollback error is thrown with the
                    // commit error chained behind it as its next exception.
                    throw rollbackError;
                }
            }
            // rethrow the commit error
            throw e;
        }
    }

    /************************************************************************
     * Commit remaining operations on this JDBC connection, and restore its
     * "auto commit" parameter to the value it had before the constructor
     * call.
     * If the commit throws and rollback on error is enabled, then rollback.
     ***********************************************************************/
    @Override
    public final void close()
            throws SQLException
    {
        // The finally block restores auto commit even if commitOrRollback throws, so the
        // connection is never left in manual mode by this wrapper.
        try
        { commitOrRollback(); }
        finally
        { if (connection != null) connection.setAutoCommit(autoCommitBefore); }
    }
}
