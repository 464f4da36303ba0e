/*
 * Supplies migration 7, the script 0007-nacremotecommoninfo-support.sql from the default
 * migrations directory, verified against a fixed SHA-256 hex digest.
 */
package unnamed;

public final class NaRemoteCommonInfoSupportMigration extends BaseMigration {
   @Override
   final String migrationFileName() {
      return "0007-nacremotecommoninfo-support.sql";
   }

   @Override
   final String expectedHash() {
      return "7d34eff83292f095c6cf4d9e2b153718ab891d516412e9c5afc422d6b131ca65";
   }

   @Override
   final Integer version() {
      return 7;
   }

   public NaRemoteCommonInfoSupportMigration(ProjectDbFile2 database) {
      super(database);
   }
}
