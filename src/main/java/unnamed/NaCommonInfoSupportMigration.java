/*
 * Supplies migration 6, the script 0006-naccommoninfo-support.sql from the default migrations
 * directory, verified against a fixed SHA-256 hex digest.
 */
package unnamed;

public final class NaCommonInfoSupportMigration extends BaseMigration {
   @Override
   final String migrationFileName() {
      return "0006-naccommoninfo-support.sql";
   }

   @Override
   final String expectedHash() {
      return "7d15811b5cc6ce9d034971fb12949de83e846d87d7ba4230fd30199ec0280ea1";
   }

   @Override
   final Integer version() {
      return 6;
   }

   public NaCommonInfoSupportMigration(ProjectDbFile2 database) {
      super(database);
   }
}
