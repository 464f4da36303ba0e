/*
 * Binds the location_tree table to LocationTreeDto through oid, description and labels string
 * columns and a fourth long column bound by ProjectIdColumn2. Each setter marks its column dirty
 * and then writes into BaseTable's current record, so a LocationTreeDto must be current first. The
 * methods that return this forward to BaseTable's current-record operations so callers can chain
 * them.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class LocationTreeTable extends BaseTable {
	public LocationTreeTable(Connection conn) {
		super(conn);
		// reinitialize follows super(conn), after the four column fields below have received their
		// bindings; they are null for as long as the super constructor runs.
		reinitialize();
	}
	
	@Override
	public final String tableName() {
		return "location_tree";
	}

	@Override
	protected final void initColumns() {
		// Column list order is oid, description, labels, then the long column.
		columns.add(treeOidColumn);
		columns.add(treeDescriptionColumn);
		columns.add(treeLabelsColumn);
		columns.add(treeLocationIdColumn);
	}

	private LocationTreeTable withRecord(LocationTreeDto t) throws SQLException {
		setCurrent(t);
		return this;
	}
	private LocationTreeTable prepareDelete()throws SQLException{
		validateCurrent();
		return this;
	}
	
	private LocationTreeTable withId(Long id) throws SQLException {
		setCurrentId(id);
		return this;
	}
	private static LocationTreeDto prepareGet() {
		return new LocationTreeDto();
	}
	public final LocationTreeTable resetStatements() {
		resetCurrent();
		return this;
	}
	private LocationTreeTable prepareInsert() {
		clearCurrent();
		return this;
	}
	
	private StringBinding<LocationTreeDto> treeOidColumn = new TreeOidColumn(this);
	private StringBinding<LocationTreeDto> treeDescriptionColumn = new TreeDescriptionColumn(this);
	private StringBinding<LocationTreeDto> treeLabelsColumn = new TreeLabelsColumn(this);
	/**
	 * The fourth binding is a ProjectIdColumn2, although the field is named treeLocationIdColumn.
	 */
	private LongBinding<LocationTreeDto> treeLocationIdColumn = new ProjectIdColumn2(this);
	
	private StringBinding<LocationTreeDto> prepareSave() {
		return treeOidColumn;
	}
	private LocationTreeTable setOid(String oid) {
		treeOidColumn.markDirty();
		((LocationTreeDto) current).oid = oid;
		return this;
	}
	private StringBinding<LocationTreeDto> prepareRemove() {
		return treeDescriptionColumn;
	}
	private LocationTreeTable setDescription(String description) {
		treeDescriptionColumn.markDirty();
		((LocationTreeDto) current).description = description;
		return this;
	}
	private StringBinding<LocationTreeDto> prepareDeleteAll() {
		return treeLabelsColumn;
	}
	private LocationTreeTable setLabels(String labels) {
		treeLabelsColumn.markDirty();
		((LocationTreeDto) current).labels = labels;
		return this;
	}
	private LongBinding<LocationTreeDto> closeStatements() {
		return treeLocationIdColumn;
	}
	/**
	 * The id is stored in the record's projectId field after the fourth column is marked dirty;
	 * current must be a LocationTreeDto, or the cast throws.
	 */
	public final LocationTreeTable setLocationId(Long id) {
		treeLocationIdColumn.markDirty();
		((LocationTreeDto) current).projectId = id;
		return this;
	}

	@Override
	protected final BaseDto newDto() {
		return new LocationTreeDto();
	}
}
