/*
 * Describes the scene_item table for the BaseTable machinery: six column bindings are registered
 * in a fixed order, and newDto supplies SceneItemDto rows. The fluent setters write one field of
 * the row held in current and mark that column's binding dirty, so current must already hold a
 * SceneItemDto. Several private helpers either return one binding or delegate to a single
 * BaseTable call on the current row.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class SceneItemTable extends BaseTable {

	public SceneItemTable(Connection dbConnection) {
		super(dbConnection);
		// Field initializers run once super returns, so the column bindings already exist when
		// reinitialize is called.
		reinitialize();
	}

	public final SceneItemTable resetStatements() {
		resetCurrent();
		return this;
	}


	@Override
	public final String tableName() {
		return "scene_item";
	}

	@Override
	protected final void initColumns() {
		// Registration order fixes the position of each column in the columns list.
		columns.add(oid);
		columns.add(address);
		columns.add(rawLevel);
		columns.add(percentLevel);
		columns.add(rampTime);
		columns.add(sceneId);
	}

	private static SceneItemDto prepareGet() {
		return new SceneItemDto();
	}

	private SceneItemTable addRecord(SceneItemDto dto) throws SQLException {
		setCurrent(dto);
		return this;
	}

	private SceneItemTable prepareDelete() throws SQLException {
		validateCurrent();
		return this;
	}

	/**
	 * Only passes the id to setCurrentId; nothing in this method removes a row.
	 */
	private SceneItemTable deleteRecord(Long id) throws SQLException {
		setCurrentId(id);
		return this;
	}

	private SceneItemTable prepareInsert() {
		clearCurrent();
		return this;
	}

	private StringBinding<SceneItemDto> oid = new SceneItemOidColumn(this);

	private StringBinding<SceneItemDto> address = new SceneItemAddressColumn(this);

	private LongBinding<SceneItemDto> rawLevel = new SceneItemRawLevelColumn(this);

	private DoubleBinding<SceneItemDto> percentLevel = new SceneItemPercentLevelColumn(this);

	private LongBinding<SceneItemDto> rampTime = new SceneItemRampTimeColumn(this);

	private LongBinding<SceneItemDto> sceneId = new SceneItemSceneIdColumn(this);


	private StringBinding<SceneItemDto> prepareSave() {
		return oid;
	}

	private SceneItemTable setOid(String v) {
		oid.markDirty();
		((SceneItemDto)this.current).oid = v;
		return this;
	}

	private StringBinding<SceneItemDto> prepareRemove() {
		return address;
	}

	private SceneItemTable setAddress(String v) {
		address.markDirty();
		((SceneItemDto)this.current).address = v;
		return this;
	}

	private LongBinding<SceneItemDto> prepareDeleteAll() {
		return rawLevel;
	}

	private SceneItemTable setRawLevel(Long v) {
		rawLevel.markDirty();
		((SceneItemDto)this.current).rawLevel = v;
		return this;
	}

	private DoubleBinding<SceneItemDto> closeStatements() {
		return percentLevel;
	}

	private SceneItemTable setPercentLevel(Double v) {
		percentLevel.markDirty();
		((SceneItemDto)this.current).percentLevel = v;
		return this;
	}

	private LongBinding<SceneItemDto> clearModifiedFlags() {
		return rampTime;
	}

	private SceneItemTable setRampTime(Long v) {
		rampTime.markDirty();
		((SceneItemDto)this.current).rampTime = v;
		return this;
	}

	private LongBinding<SceneItemDto> getSceneId() {
		return sceneId;
	}

	/**
	 * The one public setter. Like the private ones, it calls markDirty before writing sceneId and
	 * returns this for chaining. It throws if current is null or not a SceneItemDto.
	 */
	public final SceneItemTable setSceneId(Long v) {
		sceneId.markDirty();
		((SceneItemDto)this.current).sceneId = v;
		return this;
	}

	@Override
	protected final BaseDto newDto() {
		return new SceneItemDto();
	}
}
