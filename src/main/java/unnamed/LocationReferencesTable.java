/*
 * Binds the location_references table to LocationReferencesDto through four columns: oid and
 * description as strings, location_id and tagged_entity_id as longs. Each setter marks its column
 * dirty and then writes into BaseTable's current record. The record must therefore be set or
 * created first and must be a LocationReferencesDto. The helper methods that return this forward
 * to BaseTable's current-record operations so calls can be chained.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class LocationReferencesTable extends BaseTable {
	public LocationReferencesTable(Connection conn) {
		super(conn);
		// reinitialize comes after super(conn) has returned, when all four column fields below are
		// assigned; in the super constructor they would still be null.
		reinitialize();
	}
	
	@Override
	public final String tableName() {
		return "location_references";
	}

	@Override
	protected final void initColumns() {
		// The add order, oid, description, location_id and then tagged_entity_id, is the order the
		// columns hold in the list.
		columns.add(referenceOidColumn);
		columns.add(referenceDescriptionColumn);
		columns.add(referenceLocationIdColumn);
		columns.add(taggedEntityIdColumn);
	}
	private LocationReferencesTable withRecord(LocationReferencesDto t) throws SQLException {
		setCurrent(t);
		return this;
	}
	private LocationReferencesTable prepareDelete()throws SQLException{
		validateCurrent();
		return this;
	}
	private LocationReferencesTable withId(Long id) throws SQLException {
		setCurrentId(id);
		return this;
	}
	private static LocationReferencesDto prepareGet() {
		return new LocationReferencesDto();
	}
	public final LocationReferencesTable resetStatements() {
		resetCurrent();
		return this;
	}
	private LocationReferencesTable prepareInsert() {
		clearCurrent();
		return this;
	}
	
	private StringBinding<LocationReferencesDto> referenceOidColumn = new ReferenceOidColumn(this);
	private StringBinding<LocationReferencesDto> referenceDescriptionColumn = new ReferenceDescriptionColumn(this);
	private LongBinding<LocationReferencesDto> referenceLocationIdColumn = new ReferenceLocationIdColumn(this);
	/**
	 * The binding is a TaggedEntityIdColumn3, which reads and writes
	 * LocationReferencesDto.taggedEntityId.
	 */
	private LongBinding<LocationReferencesDto> taggedEntityIdColumn = new TaggedEntityIdColumn3(this);
	
	private StringBinding<LocationReferencesDto> prepareSave() {
		return referenceOidColumn;
	}
	private LocationReferencesTable setOid(String oid) {
		referenceOidColumn.markDirty();
		((LocationReferencesDto) current).oid = oid;
		return this;
	}
	private StringBinding<LocationReferencesDto> prepareRemove() {
		return referenceDescriptionColumn;
	}
	private LocationReferencesTable setDescription(String description) {
		referenceDescriptionColumn.markDirty();
		((LocationReferencesDto) current).description = description;
		return this;
	}
	private LongBinding<LocationReferencesDto> prepareDeleteAll() {
		return referenceLocationIdColumn;
	}
	private LocationReferencesTable setReferenceLocationId(Long locationId) {
		referenceLocationIdColumn.markDirty();
		((LocationReferencesDto) current).locationId = locationId;
		return this;
	}
	private LongBinding<LocationReferencesDto> closeStatements() {
		return taggedEntityIdColumn;
	}
	/**
	 * This is the only public setter here. current must hold a LocationReferencesDto, or the cast
	 * throws ClassCastException after the column has been marked dirty.
	 */
	public final LocationReferencesTable setTaggedEntityId(Long taggedId) {
		taggedEntityIdColumn.markDirty();
		((LocationReferencesDto) current).taggedEntityId = taggedId;
		return this;
	}

	@Override
	protected final BaseDto newDto() {
		return new LocationReferencesDto();
	}

}
