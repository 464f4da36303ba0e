/*
 * Looks up a project by oid through the project table joined to tagged_entity, returning a
 * ProjectType filled from the matching row. The SQL text is built once in the constructor, the
 * statement is prepared lazily on the first lookup and reused afterwards, and each lookup binds
 * the oid, runs the query and reads only the first row.
 */
package unnamed;

import com.brinono.cgate.tag.model.ProjectType;
import lombok.SneakyThrows;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Data Access Object interface to the <tt>project</tt> database table.
 */
public final class ProjectTypeDao extends ProjectTable {
    /**
     * Second table object on the same connection, used only to obtain a column name for the select
     * list.
     */
    private final TaggedEntityTable dao;

    private final String findQuery;
    /**
     * 1-based positions in findQuery's select list, which holds tagged_entity.id, the oid column
     * and the column from dao.prepareDelete(), in that order.
     */
    private final int tagNameIndex = 2;
    private final int descriptionIndex = 3;

    /**
     * Creates the Data Access Object of the given JDBC connection, joining
     * the <tt>tagged_entity</tt> and <tt>project</tt> tables.
     *
     * @param connection the JDBC connection
     *
     * @throws SQLException if no mappable columns are found
     */
    public ProjectTypeDao(final Connection connection) throws SQLException {
        super(connection);

        // Must be assigned before the columns array below, which calls dao.prepareDelete().
        dao = new TaggedEntityTable(connection);

        final String[] columns = {
                "tagged_entity.id",
                oidColumn().getColumnName(),
                dao.prepareDelete().getColumnName()
        };

        final String columnSelection = String.join(",", columns);

        if(columnSelection.isEmpty()) {
            throw new SQLException("prepareFindStatement: no mappable columns found");
        }

        final String condition = oidColumn().getColumnName() + "=?";

        findQuery = "SELECT "
                + columnSelection
                + " FROM "
                + "tagged_entity"
                + " INNER JOIN "
                + "project"
                + " ON "
                + "tagged_entity"
                + "."
                + "id"
                + "="
                + "project"
                + "."
                + taggedEntityIdColumn().getColumnName()
                + " WHERE "
                + condition;
    }

    @Override
    protected final void prepareFind() throws SQLException {
        // The prepared statement is cached in findStatement, so later calls reuse it with only the
        // parameter rebound.
        if (findStatement == null) {
            findStatement = connection.prepareStatement(findQuery);
        }
    }

    private String prepareGet() throws SQLException {
        final String[] columns = {
                "tagged_entity.id",
                oidColumn().getColumnName(),
                dao.prepareDelete().getColumnName(),
        };

        final String columnSelection = String.join(",", columns);

        if(columnSelection.isEmpty()) {
            throw new SQLException("prepareFindStatement: no mappable columns found");
        }

        final String condition = oidColumn().getColumnName() + "=?";

        return "SELECT "
                + columnSelection
                + " FROM "
                + "tagged_entity"
                + " INNER JOIN "
                + "project"
                + " ON "
                + "tagged_entity"
                + "."
                + "id"
                + "="
                + "project"
                + "."
                + taggedEntityIdColumn().getColumnName()
                + " WHERE "
                + condition;
    }

    @SneakyThrows
    public final ProjectType withOid(String oid) {
        // The statement is prepared before the null check, so even a null oid prepares it.
        prepareFind();

        if(oid == null) {
            return null;
        }

        findStatement.setString(1, oid);

        try (final ResultSet rs = findStatement.executeQuery()) {
            return readAll(rs);
        }
    }

    /**
     * When the result set is null or empty, the ProjectType comes back with no tag name or
     * description set rather than as null; any rows after the first are ignored.
     */
    private ProjectType readAll(ResultSet rs) throws SQLException {
        ProjectType out = new ProjectType();
        if(rs != null && rs.next()) {
            out.setTagName(rs.getString(tagNameIndex));
            out.setDescription(rs.getString(descriptionIndex));
        }
        return out;
    }
}
