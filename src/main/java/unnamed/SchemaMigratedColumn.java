/*
 * Binds the "migrated" column to the Instant migrated field of a SchemaDto for the InstantBinding
 * base. Both accessors cast the BaseDto, so another DTO type throws ClassCastException.
 */
package unnamed;

import java.time.Instant;

final class SchemaMigratedColumn extends InstantBinding {

	private SchemaTable table;

	SchemaMigratedColumn(SchemaTable tbl) {
	}

	@Override
	public final String getColumnName() {
		return "migrated";
	}

	private static Instant getMigrated(SchemaDto dto) {
		return dto.migrated;
	}

	private static void setMigrated(SchemaDto dto, Instant v) {
		dto.migrated = v;
	}

	@Override
	protected final void setValue(BaseDto dto, Instant v) {
		setMigrated((SchemaDto) dto, v);
	}

	@Override
	protected final Instant getValue(BaseDto dto) {
		return getMigrated((SchemaDto) dto);
	}
}
