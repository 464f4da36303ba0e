/*
 * Loads the name/value properties attached to one unit id by joining pp_properties to property.
 * The constructor fixes the SELECT text once; withId prepares it into the inherited findStatement
 * on first use, binds the id and turns each row into a PP. The statement stays on the object and
 * is reused by later calls.
 */
package unnamed;

import com.brinono.cgate.tag.model.PP;
import lombok.SneakyThrows;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

public class PropertyDao extends PropertyTable {
	private final PpPropertiesTable propertyTable;
	private final String findSql;

	private final int nameIndex;
	private final int valueIndex;

	@SneakyThrows
	public PropertyDao(Connection connection) {
		super(connection);
		// A second table object on the same connection supplies the unit-id and property-id column
		// names for the join.
		this.propertyTable = new PpPropertiesTable(connection);
		final String cols = String.join(",",
				"property.id",
				name.getColumnName(),
				value.getColumnName());
		if (cols.isEmpty()) {
			throw new SQLException("prepareFindStatement: no mappable columns found");
		}
		// the get statement for the pp_properties table
		final String propertyTableWhere = propertyTable.unitIdColumn().getColumnName()+"=?";

		this.findSql = "SELECT " + cols
				+ " FROM "
				+ "pp_properties INNER JOIN "
				+ "property ON "
				+ "property.id="
				+ "pp_properties." + propertyTable.propertyIdColumn().getColumnName()
				+ " WHERE "
				+ propertyTableWhere;

		// result columns: 1 id, 2 name, 3 value
		this.nameIndex = 2;
		this.valueIndex = 3;
	}

	/**
	 * Builds and returns the same SQL text the constructor stores in findSql, without preparing
	 * it.
	 */
	private String resetStatements() throws SQLException {

		final String cols = String.join(",",
				"property.id",
				name.getColumnName(),
				value.getColumnName());
		if (cols.isEmpty()) {
			throw new SQLException("prepareFindStatement: no mappable columns found");
		}
		// the get statement for the pp_properties table
		final String propertyTableWhere = propertyTable.unitIdColumn().getColumnName()+"=?";

		return "SELECT " + cols
				+ " FROM "
				+ "pp_properties INNER JOIN "
				+ "property ON "
				+ "property.id="
				+ "pp_properties." + propertyTable.propertyIdColumn().getColumnName()
				+ " WHERE "
				+ propertyTableWhere;
	}

	/**
	 * Prepares only once; later calls reuse the statement, and withId overwrites its bound value.
	 */
	private void prepareGet() throws SQLException {
		if (findStatement == null) {
			findStatement = connection.prepareStatement(findSql);
		}
	}

	@SneakyThrows
	public final PP[] withId(Long id) {

		prepareGet();

		// A null id is bound as SQL NULL; since col = NULL is never true in SQL, no rows match and
		// an empty array comes back.
		if (id == null) {
			findStatement.setNull(1, Types.BIGINT);
		} else {
			findStatement.setLong(1, id);
		}

		try (final ResultSet rs = findStatement.executeQuery()) {
			return readAll(rs);
		}
	}

	/**
	 * Calls readProperty until it returns null at the end of the rows; no rows give an empty
	 * array.
	 */
	private PP[] readAll(ResultSet rs) throws SQLException {
		final List<PP> r = new ArrayList<>();
		PP pp = readProperty(rs);
		while (pp != null) {
			r.add(pp);
			pp = readProperty(rs);
		}
		return r.toArray(new PP[]{});
	}

	private PP readProperty(ResultSet rs) throws SQLException {
		if (rs.next()) {
			final PP pp = new PP();
			pp.setName(rs.getString(nameIndex));
			pp.setValue(rs.getString(valueIndex));
			return pp;
		}
		return null;
	}
}
