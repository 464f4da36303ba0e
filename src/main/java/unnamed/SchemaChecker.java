package unnamed;

import com.brinono.cgate.tag.TagException;

/**
  * Utility responsible for confirming whether an existing SQLite project file is compatible with the current
  * schema that this application understands.
  *
  */
public final class SchemaChecker {

    private SchemaChecker() {}

    /**
      * Check whether a project file is compatible with the current schema loaded by an application.
      *
      * @param dbFile SQLite project file.
      * @throws TagException if the current project file is incompatible with the current schema
      */
     static void checkCompatible(final ProjectDbFile2 dbFile)
             throws TagException, java.sql.SQLException {
         final SchemaMigrator migrator = new SchemaMigrator(dbFile);
         if (migrator.needsUpgrade()) {
             throw new TagException("Incompatible project: SchemaVersion is " + migrator.currentVersion()
                                    + " and must be " + SchemaMigrator.TARGET_VERSION
                                    + " - perform a TRANSFORM MIGRATE_SQL command to fix this");
         }
     }
    
}
