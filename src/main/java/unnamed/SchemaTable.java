/*
 * Describes the _schema table for BaseTable: version, filename, hash and migrated bindings are
 * registered in that order, and newDto supplies SchemaDto rows. The public accessors
 * resetStatements, prepareGet and prepareDelete hand out the version, filename and migrated
 * bindings. The private setters mark a binding dirty and write one field of the SchemaDto held in
 * current.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;
import java.time.Instant;

public class SchemaTable extends BaseTable {

	public SchemaTable(Connection dbConnection) {
		super(dbConnection);
		// Runs after the four binding fields are initialized, since Java initializes fields once
		// super returns.
		reinitialize();
	}

	/**
	 * Returns the version column binding rather than this, so calls cannot be chained on the table
	 * from here.
	 */
	public final IntegerBinding<SchemaDto> resetStatements() {
		return version;
	}

	@Override
	public final String tableName() {
		return "_schema";
	}

	@Override
	protected final void initColumns() {
		columns.add(version);
		columns.add(filename);
		columns.add(hash);
		columns.add(migrated);
	}

	private static SchemaDto prepareInsert() {
		return new SchemaDto();
	}

	private SchemaTable addRecord(SchemaDto dto) throws SQLException {
		setCurrent(dto);
		return this;
	}

	private SchemaTable prepareSave() throws SQLException {
		validateCurrent();
		return this;
	}

	private SchemaTable deleteRecord(Long id) throws SQLException {
		setCurrentId(id);
		return this;
	}

	private SchemaTable prepareRemove() {
		resetCurrent();
		return this;
	}

	private SchemaTable prepareDeleteAll() {
		clearCurrent();
		return this;
	}

	private IntegerBinding<SchemaDto> version = new SchemaVersionColumn(this);

	private StringBinding<SchemaDto> filename = new SchemaFilenameColumn(this);

	private StringBinding<SchemaDto> hash = new SchemaHashColumn(this);

	private InstantBinding<SchemaDto> migrated = new SchemaMigratedColumn(this);


	/**
	 * Writes through current, so it throws if current is null or holds another DTO type.
	 */
	private SchemaTable setVersion(Integer v) {
		version.markDirty();
		((SchemaDto)this.current).version = v;
		return this;
	}

	public final StringBinding<SchemaDto> prepareGet() {
		return filename;
	}

	private SchemaTable setFilename(String v) {
		filename.markDirty();
		((SchemaDto)this.current).filename = v;
		return this;
	}

	private StringBinding<SchemaDto> closeStatements() {
		return hash;
	}

	private SchemaTable setHash(String v) {
		hash.markDirty();
		((SchemaDto)this.current).hash = v;
		return this;
	}

	public final InstantBinding<SchemaDto> prepareDelete() {
		return migrated;
	}

	private SchemaTable setMigrated(Instant v) {
		migrated.markDirty();
		((SchemaDto)this.current).migrated = v;
		return this;
	}

	@Override
	protected final BaseDto newDto() {
		return new SchemaDto();
	}
}
