/*
 * Supplies BaseMigration with the script file name, the expected hash string and version number 8,
 * which matches the 0008 prefix of the file name.
 */
package unnamed;

public final class ObjectListSupportMigration extends BaseMigration {
   @Override
   final String migrationFileName() {
      return "0008-objectlist-support.sql";
   }

   @Override
   final String expectedHash() {
      return "30811e4411a759839918d75fe950084e5d7a651b27f7dd338f994ea09fac4c2c";
   }

   @Override
   final Integer version() {
      return 8;
   }

   public ObjectListSupportMigration(ProjectDbFile2 database) {
      super(database);
   }
}
