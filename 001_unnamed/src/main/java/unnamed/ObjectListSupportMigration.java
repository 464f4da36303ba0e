package unnamed;

/**
 * Migration 8; the hash below is the hex SHA-256 of the exact script bytes, so line endings
 * matter.
 */
public final class ObjectListSupportMigration extends BaseMigration {
   @Override
   final String migrationFileName() {
      return "0008-objectlist-support.sql";
   }

   @Override
   final String expectedHash() {
      return "a04856a3efb2d60bd36d1c8ed6ec12655c3c78215129ea23b54f94d9b6a6588a";
   }

   @Override
   final Integer version() {
      return 8;
   }

   public ObjectListSupportMigration(ProjectDbFile2 database) {
      super(database);
   }
}
