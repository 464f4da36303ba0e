package unnamed;

/**
 * Migration 9; file name and expected hash are also written into the schema table when it is
 * recorded.
 */
public final class DeviceNameDefaultSupportMigration extends BaseMigration {
   @Override
   final String migrationFileName() {
      return "0009-devicename_default-support.sql";
   }

   @Override
   final String expectedHash() {
      return "ce90d456a1bd875785f49dc714ea2985ea264ead219fbb1884ff1e2f991c11bd";
   }

   @Override
   final Integer version() {
      return 9;
   }

   public DeviceNameDefaultSupportMigration(ProjectDbFile2 database) {
      super(database);
   }
}
