/*
 * Supplies migration 5, the script 0005-device-support.sql from the default migrations directory,
 * verified against a fixed SHA-256 hex digest.
 */
package unnamed;

public final class DeviceSupportMigration extends BaseMigration {
   @Override
   final String migrationFileName() {
      return "0005-device-support.sql";
   }

   @Override
   final String expectedHash() {
      return "103bb4ff541a4cc85de36819a56e8aaf2804f066a144aa86d43cc773241fdc62";
   }

   @Override
   final Integer version() {
      return 5;
   }

   public DeviceSupportMigration(ProjectDbFile2 database) {
      super(database);
   }
}
