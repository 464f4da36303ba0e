package unnamed;

/**
 * Migration 6; any edit to its script file changes the SHA-256 and makes prepareMigration refuse
 * to run it.
 */
public final class NaCommonInfoSupportMigration extends BaseMigration {
   @Override
   final String migrationFileName() {
      return "0006-naccommoninfo-support.sql";
   }

   @Override
   final String expectedHash() {
      return "9fa7816f8b2a53e738d63933368d33b9204a961caa7140ecd0ce9dcd3be1971d";
   }

   @Override
   final Integer version() {
      return 6;
   }

   public NaCommonInfoSupportMigration(ProjectDbFile2 database) {
      super(database);
   }
}
