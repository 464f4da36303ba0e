package unnamed;

/**
 * Migration 7; version must stay one above migration 6 so the stepwise loop in SchemaMigrator
 * reaches it in order.
 */
public final class NaRemoteCommonInfoSupportMigration extends BaseMigration {
   @Override
   final String migrationFileName() {
      return "0007-nacremotecommoninfo-support.sql";
   }

   @Override
   final String expectedHash() {
      return "1b27cb7e6cb0383047849b7e73ff9662c6b34d7560d8f5e32ea8403e980ffe6d";
   }

   @Override
   final Integer version() {
      return 7;
   }

   public NaRemoteCommonInfoSupportMigration(ProjectDbFile2 database) {
      super(database);
   }
}
