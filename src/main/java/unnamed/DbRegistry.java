package unnamed;

import com.brinono.cgate.tag.TagException;

import java.util.ArrayList;

public class DbRegistry {
	//--------------------------------------------------------------
	protected String key;
	protected String label;
	protected ArrayList<String> entries;
	
	protected DbRegistry(String key, String label, ArrayList<String> entries) {
		super();
		this.key = key;
		this.label = label;
		// Copies the list so later changes to the caller's list do not affect this registry; a
		// null list throws NullPointerException.
		this.entries = (ArrayList<String>) entries.clone();
	}

	private DbRegistry() {}
	//--------------------------------------------------------------
	/**
	 * Verifies the version of the schema used in the specified project file and
	 * throws an exception if the project needs migrating.
	 * @param f - the project db file to check
	 * @throws TagException thrown if schema versions are incompatible
	 */
	public static void checkSchemaVersion(ProjectDbFile2 f) throws TagException, java.sql.SQLException {
		SchemaMigrator migrator = new SchemaMigrator(f);
		// Any pending upgrade blocks use; the message gives the current and target versions and
		// the command that migrates the file.
		if (migrator.needsUpgrade()) {
			throw new TagException(
				"Incompatible project: SchemaVersion is "+migrator.currentVersion()+" "+
				"and must be "+SchemaMigrator.TARGET_VERSION+" "+
				"- perform a TRANSFORM MIGRATE_SQL command to fix this"
			);
		}
	}
}
