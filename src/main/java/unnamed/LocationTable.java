/*
 * Binds the _location table to DtoLocation through oid, tag_name and description string columns
 * and a location_tree_id long column. Each setter marks its column dirty and then stores the value
 * in BaseTable's current record, so a DtoLocation must be current before any setter is called. The
 * helpers that return this wrap BaseTable's current-record operations for chaining.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class LocationTable extends BaseTable {
	public LocationTable(Connection conn) {
		super(conn);
		// Running after super(conn) matters: the four binding fields are assigned only once the
		// super constructor finishes.
		reinitialize();
	}
	
	@Override
	public final String tableName() {
		return "_location";
	}

	@Override
	protected final void initColumns() {
		// The columns enter the list in this order: oid, tag_name, description, location_tree_id.
		columns.add(oidColumn);
		columns.add(tagNameColumn);
		columns.add(descriptionColumn);
		columns.add(locationTreeIdColumn);
	}
	private LocationTable withRecord(DtoLocation t) throws SQLException {
		setCurrent(t);
		return this;
	}
	private LocationTable prepareDelete()throws SQLException{
		validateCurrent();
		return this;
	}
	private LocationTable withId(Long id) throws SQLException {
		setCurrentId(id);
		return this;
	}
	private static DtoLocation prepareGet() {
		return new DtoLocation();
	}
	public final LocationTable resetStatements() {
		resetCurrent();
		return this;
	}
	private LocationTable prepareInsert() {
		clearCurrent();
		return this;
	}
	
	/**
	 * The OidColumn4 binding reads and writes DtoLocation.oid.
	 */
	private StringBinding<DtoLocation> oidColumn = new OidColumn4(this);
	private StringBinding<DtoLocation> tagNameColumn = new TagNameColumn(this);
	private StringBinding<DtoLocation> descriptionColumn = new DescriptionColumn(this);
	private LongBinding<DtoLocation> locationTreeIdColumn = new LocationTreeIdColumn(this);
	
	private StringBinding<DtoLocation> prepareSave() {
		return oidColumn;
	}
	private LocationTable setOid(String oid) {
		oidColumn.markDirty();
		((DtoLocation) current).oid = oid;
		return this;
	}
	private StringBinding<DtoLocation> prepareRemove() {
		return tagNameColumn;
	}
	private LocationTable setTagName(String tagname) {
		tagNameColumn.markDirty();
		((DtoLocation) current).tagName = tagname;
		return this;
	}
	private StringBinding<DtoLocation> prepareDeleteAll() {
		return descriptionColumn;
	}
	private LocationTable setDescription(String description) {
		descriptionColumn.markDirty();
		((DtoLocation) current).description = description;
		return this;
	}
	private LongBinding<DtoLocation> closeStatements() {
		return locationTreeIdColumn;
	}
	/**
	 * This is the only public setter. Like the others, it marks the column dirty before casting
	 * current, so a null or mistyped current record leaves the column flagged and throws.
	 */
	public final LocationTable setLocationTreeId(Long id) {
		locationTreeIdColumn.markDirty();
		((DtoLocation) current).locationTreeId = id;
		return this;
	}


	@Override
	protected final BaseDto newDto() {
		return new DtoLocation();
	}

}
