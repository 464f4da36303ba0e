/*
 * Copies tables from a second database file: attach it under one fixed alias, copy each table's
 * rows across with INSERT ... SELECT, then detach. Lombok's SneakyThrows lets SQLException escape
 * undeclared, and each method returns what PreparedStatement.execute reports, which is true only
 * when a result set comes back.
 */
package unnamed;

import lombok.SneakyThrows;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;

public final class DatabaseAttacher {
    private final static String attachedAlias = "DB_ALIAS";

    private DatabaseAttacher() { }

    @SneakyThrows
    public static boolean attachDatabase(final Connection conn, final Path file) {
        try(PreparedStatement statement = conn.prepareStatement("ATTACH DATABASE ? as ?")) {
            statement.setString(1, file.toAbsolutePath().toString());
            statement.setString(2, attachedAlias);

            return statement.execute();
        }
    }

    @SneakyThrows
    public static boolean importTable(final Connection conn, final BaseTable<?> table) {
        final String tableName = table.tableName();

        // The target and source tables must share a name and a compatible column order, since
        // SELECT * copies columns by position.
        try(PreparedStatement statement = conn.prepareStatement("INSERT INTO " + tableName + " SELECT * FROM " + attachedAlias + "." + tableName)) {
            return statement.execute();
        }
    }

    @SneakyThrows
    public static boolean detachDatabase(final Connection conn) throws java.sql.SQLException {
        try (PreparedStatement statement = conn.prepareStatement("DETACH DATABASE ?")) {
            statement.setString(1, attachedAlias);

            return statement.execute();
        }
    }
}
