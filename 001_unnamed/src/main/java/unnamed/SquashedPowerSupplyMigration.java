package unnamed;

/**
 * Squashed migration applied to unversioned databases in place of steps 0 to 12 in one go.
 */
public final class SquashedPowerSupplyMigration extends BaseMigration {
   @Override
   final String migrationFileName() {
      return "0012-squashed-switchable-power-supply.sql";
   }

   @Override
   final String expectedHash() {
      return "90493f5c98a0de263eeadf30f845b00e912d0ea5bf49689bf7223e8f642f3b6b";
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
