/*
 * Supplies the squashed script run for an unversioned database; it reads from /sql/squashed/
 * instead of the migrations directory and records TARGET_VERSION, so one run reaches version 12.
 */
package unnamed;

public final class SquashedPowerSupplyMigration extends BaseMigration {
   @Override
   final String migrationFileName() {
      return "0012-squashed-switchable-power-supply.sql";
   }

   @Override
   final String expectedHash() {
      return "b68ec207dc8448472ac9a115dd778da04ecaace912c696de5e62dee108766dd3";
   }

   @Override
   final Integer version() {
      return SchemaMigrator.TARGET_VERSION;
   }

   @Override
   final String resourceDirectory() {
      return "/sql/squashed/";
   }

   public SquashedPowerSupplyMigration(ProjectDbFile2 database) {
      super(database);
   }
}
