/*
 * Brings a project database up to schema version TARGET_VERSION by running numbered BaseMigration
 * subclasses one at a time through apply. The current version comes from the newest row of the
 * _schema table and is cached in appliedRecord; a missing table counts as version -1.
 * migrateToLatest then takes one of two routes. An unversioned database, when allowUnversioned is
 * set, gets only the squashed migration. Otherwise every migration from the current version plus
 * one up to the target runs in ascending order. needsUpgrade always re-reads the table, while
 * migrateToLatest reads it only when nothing is cached yet.
 */
package unnamed;

import com.brinono.cgate.project.db.DbBackupException;
import com.brinono.cgate.project.db.migration.MigrationException;
import com.brinono.cgate.project.db.migration.MigrationHashException;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class SchemaMigrator {
   /**
    * SquashedPowerSupplyMigration also reports this value as its version, so the squashed script
    * and the last numbered step both record version 12.
    */
   public static final Integer TARGET_VERSION = 12;
   private ProjectDbFile2 database;
   /**
    * Copy of the newest _schema row; it stays null until a row has been read, including when the
    * table is missing.
    */
   private SchemaDto appliedRecord;
   /**
    * When true, a database with no recorded version skips the numbered chain and gets the single
    * squashed script.
    */
   private boolean allowUnversioned = true;

   public SchemaMigrator(ProjectDbFile2 database) {
      this.database = database;
      this.appliedRecord = null;
   }

   private void setAllowUnversioned(boolean allowUnversioned) {
      this.allowUnversioned = allowUnversioned;
   }

   /**
    * Re-reads the table on every call; a query that finds no row leaves any previously cached
    * record in place.
    */
   public final boolean needsUpgrade() throws SQLException {
      this.loadCurrentRecord();
      return this.isBelowTarget();
   }

   private void loadCurrentRecord() {
      try {
         try {
            SchemaTable schemaTable = new SchemaTable(this.database.getConnection());
            schemaTable.prepareGet().deactivate(false);
            schemaTable.prepareDelete().deactivate(false);
            // Ordering by the id column descending with LIMIT 1 selects the most recently saved
            // row, which is not necessarily the one with the highest version number.
            String sql = "SELECT * FROM " + "_schema" + " ORDER BY " + schemaTable.getIdColumn().getColumnName() + " DESC LIMIT 1";
            PreparedStatement stmt = this.database.getConnection().prepareStatement(sql);
            Throwable stmtError = null;

            try {
               ResultSet resultSet = stmt.executeQuery();
               Throwable resultError = null;

               try {
                  // Only a non-null record replaces the cached one, and a duplicate is stored
                  // rather than the object read from the result set.
                  SchemaDto record = (SchemaDto)schemaTable.readDto(resultSet);
                  if (null != record) {
                     this.appliedRecord = record.duplicate();
                  }
               } catch (Throwable error) {
                  resultError = error;
                  throw error;
               } finally {
                  if (resultSet != null) {
                     if (resultError != null) {
                        try {
                           resultSet.close();
                        } catch (Throwable closeError) {
                           resultError.addSuppressed(closeError);
                        }
                     } else {
                        resultSet.close();
                     }
                  }

               }
            } catch (Throwable error) {
               stmtError = error;
               throw error;
            } finally {
               if (stmt != null) {
                  if (stmtError != null) {
                     try {
                        stmt.close();
                     } catch (Throwable closeError) {
                        stmtError.addSuppressed(closeError);
                     }
                  } else {
                     stmt.close();
                  }
               }

            }
         } catch (SQLException ex) {
            // a missing schema table means no migration has been applied yet
            if (!ex.getMessage().contains("no such table: " + "_schema")) {
               // Any SQL error other than the missing-table message is rethrown, so only an absent
               // _schema table is treated as "nothing applied".
               throw ex;
            }
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }

   }

   private boolean isBelowTarget() {
      // For example, a cached version of 8 gives 8 < 12, so an upgrade is needed; no record gives
      // -1 < 12.
      return this.currentVersion() < TARGET_VERSION;
   }

   public final Integer currentVersion() {
      // -1 covers both a missing record and a record whose version is null, and is the value that
      // selects the unversioned route in migrateToLatest.
      return null == this.appliedRecord ? -1 : (null == this.appliedRecord.version ? -1 : this.appliedRecord.version);
   }

   public final void migrateToLatest() throws SQLException, NoSuchAlgorithmException, IOException, MigrationHashException, DbBackupException, MigrationException {
      Integer targetVersion = TARGET_VERSION;
      // Reuses a record cached by an earlier needsUpgrade call instead of querying again.
      if (null == this.appliedRecord) {
         this.loadCurrentRecord();
      }

      if (this.isBelowTarget()) {
         // Unboxing makes this a numeric comparison; with version -1 and the flag set, one
         // squashed migration replaces the whole chain.
         if (this.currentVersion() == -1 && this.allowUnversioned) {
            this.applyMigration(-1);
         } else {
            // Runs from the current version plus one through the target inclusive: a current
            // version of 8 applies 9, 10, 11 and 12, while -1 with allowUnversioned off starts at
            // 0 and applies all thirteen migrations, 0 to 12.
            for(int idx = this.currentVersion() + 1; idx < targetVersion + 1; ++idx) {
               // Each migration finishes, backup handling included, before the next starts; an
               // exception stops the loop, so later versions are not attempted.
               this.applyMigration(idx);
            }
         }
      }

   }

   private void migrateTo(Integer targetVersion) throws MigrationException {
      if (null == this.appliedRecord) {
         this.loadCurrentRecord();
      }

      if (this.isBelowTarget()) {
         if (this.currentVersion() == -1 && this.allowUnversioned) {
            this.applyMigration(-1);
         } else {
            for(int idx = this.currentVersion() + 1; idx < targetVersion + 1; ++idx) {
               this.applyMigration(idx);
            }
         }
      }

   }

   private static BaseMigration createMigration(Integer targetVersion, ProjectDbFile2 database) throws MigrationException {
      switch(targetVersion) {
         case -1:
            return new SquashedPowerSupplyMigration(database);
         case 0:
            return new MigrationSupport(database);
         case 1:
            return new InitialSchemaMigration(database);
         case 2:
            return new DaliSupportMigration(database);
         case 3:
            return new ElaSupportMigration(database);
         case 4:
            return new MeasurementSupportMigration(database);
         case 5:
            return new DeviceSupportMigration(database);
         case 6:
            return new NaCommonInfoSupportMigration(database);
         case 7:
            return new NaRemoteCommonInfoSupportMigration(database);
         case 8:
            return new ObjectListSupportMigration(database);
         case 9:
            return new DeviceNameDefaultSupportMigration(database);
         case 10:
            return new ObjectListSupportMigration2(database);
         case 11:
            return new SubchannelSupportMigration(database);
         case 12:
            return new SwitchablePowerSupplyMigration(database);
         default:
            throw new MigrationException("unsupported targetVersion: " + targetVersion);
      }
   }

   /**
    * Maps a version number to its migration class; numbers outside -1 to 12 throw
    * MigrationException before anything touches the database.
    */
   private void applyMigration(Integer targetVersion) throws MigrationException {
      BaseMigration migration;
      switch(targetVersion) {
      case -1:
         migration = new SquashedPowerSupplyMigration(this.database);
         break;
      case 0:
         migration = new MigrationSupport(this.database);
         break;
      case 1:
         migration = new InitialSchemaMigration(this.database);
         break;
      case 2:
         migration = new DaliSupportMigration(this.database);
         break;
      case 3:
         migration = new ElaSupportMigration(this.database);
         break;
      case 4:
         migration = new MeasurementSupportMigration(this.database);
         break;
      case 5:
         migration = new DeviceSupportMigration(this.database);
         break;
      case 6:
         migration = new NaCommonInfoSupportMigration(this.database);
         break;
      case 7:
         migration = new NaRemoteCommonInfoSupportMigration(this.database);
         break;
      case 8:
         migration = new ObjectListSupportMigration(this.database);
         break;
      case 9:
         migration = new DeviceNameDefaultSupportMigration(this.database);
         break;
      case 10:
         migration = new ObjectListSupportMigration2(this.database);
         break;
      case 11:
         migration = new SubchannelSupportMigration(this.database);
         break;
      case 12:
         migration = new SwitchablePowerSupplyMigration(this.database);
         break;
      default:
         throw new MigrationException("unsupported targetVersion: " + targetVersion);
      }

      migration.setUseTransaction(true);
      // apply rethrows checked failures such as hash mismatches or SQL errors without declaring
      // them, so they reach callers of migrateToLatest unwrapped.
      migration.apply();
   }

   // rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is erased, so the throwable leaves unchanged while the compiler sees an unchecked
      // path.
      throw (T) thrown;
   }
}
