package unnamed;

/**
 * Migration version 10. The file prefix and the version number agree, so keep them in step.
 */
public final class ObjectListSupportMigration2 extends BaseMigration {
	
	@Override
	final String migrationFileName() {
		return "0010-objectlist-support.sql";
	}
	
	@Override
	final String expectedHash() {
		// Hex SHA-256 of the exact bytes of the 0010 script; any edit to the script changes it.
		return "e05ad6f1cbc55f4c1821300da753bdf53eb5c77c5a1f35ba5ff25c8d7383cd57";
	}
	
	@Override
	final Integer version() {
		return 10;
	}
	
	public ObjectListSupportMigration2(ProjectDbFile2 projectDb) {
		super(projectDb);
	}
}
