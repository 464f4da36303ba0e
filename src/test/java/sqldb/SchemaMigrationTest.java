package sqldb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.MigrationSupport;
import unnamed.ProjectDbFile2;
import unnamed.SchemaMigrator;

/** Schema creation and stepwise migration of a SQLite project file. */
class SchemaMigrationTest {

    @TempDir
    Path dir;

    @Test
    void olderSchemaIsMigratedStepByStep() throws Exception {
        // This file is opened here before MigrationSupport runs; the second test hands an unopened
        // file to the migrator.
        ProjectDbFile2 db = new ProjectDbFile2(dir.resolve("old.db"));
        db.open();
        // MigrationSupport is applied to an open file, so open() has to come first.
        new MigrationSupport(db).apply();              // a file at schema version 0

        SchemaMigrator migrator = new SchemaMigrator(db);
        assertTrue(migrator.needsUpgrade());
        assertEquals(0, migrator.currentVersion());
        migrator.migrateToLatest();

        // A fresh migrator reads the version back from the file, so these checks see what was
        // stored and not what the first migrator remembers.
        SchemaMigrator after = new SchemaMigrator(db);
        assertFalse(after.needsUpgrade());
        assertEquals(SchemaMigrator.TARGET_VERSION, after.currentVersion());
        try (Statement st = db.getConnection().createStatement()) {
            try (ResultSet rs = st.executeQuery("SELECT count(*) FROM _schema")) {
                assertEquals(13, rs.getInt(1));         // steps 0 .. 12, one row each
            }
            // column added by the last step (0012)
            st.executeUpdate("INSERT INTO unit (oid, switchable_power_supply_enabled) VALUES ('u1', 1)");
        }
        // The file is closed before the directory is listed, so any backup the migration kept must
        // be gone by then.
        db.close();
        try (Stream<Path> left = Files.list(dir)) {
            // A leftover backup file in the temporary directory fails the test.
            assertTrue(left.noneMatch(p -> p.toString().endsWith(".db-backup")), "backup left behind");
        }
    }

    @Test
    void newFileGetsTheSquashedSchema() throws Exception {
        ProjectDbFile2 db = new ProjectDbFile2(dir.resolve("new.db"));
        SchemaMigrator migrator = new SchemaMigrator(db);
        assertTrue(migrator.needsUpgrade());
        // A file with no schema yet reports -1, one below the first step 0, and still needs an
        // upgrade.
        assertEquals(-1, migrator.currentVersion());
        migrator.migrateToLatest();

        SchemaMigrator after = new SchemaMigrator(db);
        assertFalse(after.needsUpgrade());
        assertEquals(SchemaMigrator.TARGET_VERSION, after.currentVersion());
        try (Statement st = db.getConnection().createStatement();
             ResultSet rs = st.executeQuery("SELECT count(*) FROM _schema")) {
            // A new file gets the whole schema as a single step, so it has one row rather than the
            // 13 an upgraded file has.
            assertEquals(1, rs.getInt(1));
        }
        db.close();
    }
}
