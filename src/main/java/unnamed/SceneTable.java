/*
 * Describes the scene table for BaseTable: five column bindings (oid, tag_name, description,
 * project_id, display_id) are registered in that order, and newDto supplies DtoScene rows. Each
 * setter marks its binding dirty, writes one field of the DtoScene held in current and returns
 * this for chaining. Only setProjectId is public.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class SceneTable extends BaseTable {

	public SceneTable(Connection dbConnection) {
		super(dbConnection);
		// Called after the field initializers have run, so the bindings exist by then.
		reinitialize();
	}

	/**
	 * Public wrapper that clears the current row through resetCurrent and returns this.
	 */
	public final SceneTable resetStatements() {
		resetCurrent();
		return this;
	}

	@Override
	public final String tableName() {
		return "scene";
	}

	@Override
	protected final void initColumns() {
		columns.add(oid);
		columns.add(tagName);
		columns.add(description);
		columns.add(projectId);
		columns.add(displayId);
	}

	private static DtoScene prepareGet() {
		return new DtoScene();
	}

	/**
	 * Passes dto to setCurrent, after which the setters below write into it.
	 */
	private SceneTable addRecord(DtoScene dto) throws SQLException {
		setCurrent(dto);
		return this;
	}

	private SceneTable prepareDelete() throws SQLException {
		validateCurrent();
		return this;
	}

	private SceneTable deleteRecord(Long id) throws SQLException {
		setCurrentId(id);
		return this;
	}

	private SceneTable prepareInsert() {
		clearCurrent();
		return this;
	}

	private StringBinding<DtoScene> oid = new SceneOidColumn(this);

	private StringBinding<DtoScene> tagName = new SceneTagNameColumn(this);

	private StringBinding<DtoScene> description = new SceneDescriptionColumn(this);

	private LongBinding<DtoScene> projectId = new SceneProjectIdColumn(this);

	private LongBinding<DtoScene> displayId = new SceneDisplayIdColumn(this);


	private StringBinding<DtoScene> prepareSave() {
		return oid;
	}

	private SceneTable setOid(String v) {
		oid.markDirty();
		((DtoScene)this.current).oid = v;
		return this;
	}

	private StringBinding<DtoScene> prepareRemove() {
		return tagName;
	}

	private SceneTable setTagName(String v) {
		tagName.markDirty();
		((DtoScene)this.current).tagName = v;
		return this;
	}

	private StringBinding<DtoScene> prepareDeleteAll() {
		return description;
	}

	private SceneTable setDescription(String v) {
		description.markDirty();
		((DtoScene)this.current).description = v;
		return this;
	}

	private LongBinding<DtoScene> closeStatements() {
		return projectId;
	}

	/**
	 * A current that is null or not a DtoScene makes the field write below throw.
	 */
	public final SceneTable setProjectId(Long v) {
		projectId.markDirty();
		((DtoScene)this.current).projectId = v;
		return this;
	}

	private LongBinding<DtoScene> clearModifiedFlags() {
		return displayId;
	}

	private SceneTable setDisplayId(Long v) {
		displayId.markDirty();
		((DtoScene)this.current).displayId = v;
		return this;
	}

	@Override
	protected final BaseDto newDto() {
		return new DtoScene();
	}
}
