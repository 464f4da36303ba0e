package unnamed;

/**
 * Migration 5; its script is read from the default resource directory and must hash to the value
 * below before it runs.
 */
public final class DeviceSupportMigration extends BaseMigration {
   @Override
   final String migrationFileName() {
      return "0005-device-support.sql";
   }

   @Override
   final String expectedHash() {
      return "5ef2549630ccf81ce1be43fe596fc4300ab53a519630f13883523be28fd99699";
   }

   @Override
   final Integer version() {
      return 5;
   }

   public DeviceSupportMigration(ProjectDbFile2 database) {
      super(database);
   }
}
