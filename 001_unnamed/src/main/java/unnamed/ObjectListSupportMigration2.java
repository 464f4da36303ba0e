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
		return "6652cdd440649b5aa138e255e06b6bbb264c0b904d8442f209615ac0c644b869";
	}
	
	@Override
	final Integer version() {
		return 10;
	}
	
	public ObjectListSupportMigration2(ProjectDbFile2 projectDb) {
		super(projectDb);
	}
}
