/*
 * Supplies migration 9, the script 0009-devicename_default-support.sql from the default migrations
 * directory, verified against a fixed SHA-256 hex digest.
 */
package unnamed;

public final class DeviceNameDefaultSupportMigration extends BaseMigration {
   @Override
   final String migrationFileName() {
      return "0009-devicename_default-support.sql";
   }

   @Override
   final String expectedHash() {
      return "c904b3075fa7d17c292d1e7726e9129e909dba7df70290af4875eff13aed260c";
   }

   @Override
   final Integer version() {
      return 9;
   }

   public DeviceNameDefaultSupportMigration(ProjectDbFile2 database) {
      super(database);
   }
}
