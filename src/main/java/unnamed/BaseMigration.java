/*
 * Runs one versioned SQL migration script against a database file, protected by a file-level
 * backup. apply reads the script from a classpath resource named by resourceDirectory and
 * migrationFileName, checks its SHA-256 digest against expectedHash, and copies the database file
 * to a backup. executeScript then runs the script and saves a version row. rollbackFromBackup
 * either discards the backup, when that row was saved, or copies the backup back over the database
 * file. Subclasses supply only the file name, the expected hex digest and the version number; the
 * applied flag is what carries the outcome of executeScript into the restore decision.
 */
package unnamed;

import com.brinono.cgate.project.db.DbBackupException;
import com.brinono.cgate.project.db.migration.MigrationHashException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Statement;
import java.time.Instant;

import org.castor.core.util.HexDecoder;

public abstract class BaseMigration {
   /**
    * Shared with the caller; its backupPath field doubles as a marker, because prepareMigration
    * refuses to run while it is non-null.
    */
   private ProjectDbFile2 database;
   /**
    * Assigned only in executeScript, from the result of recordMigration; rollbackFromBackup reads
    * it to choose between discarding the backup and restoring it.
    */
   private boolean applied = false;
   private String hashAlgorithm = "SHA-256";
   private String sqlScript = "";
   /**
    * Stays null until prepareMigration has read and digested the script.
    */
   private byte[] scriptHash = null;
   private boolean verifyHash = true;
   private boolean rollbackOnFailure = true;
   /**
    * Package-visible; executeScript uses it to choose between the JdbcTransaction wrapper and a
    * plain savepoint.
    */
   boolean useTransaction = true;
   private boolean archiveBackup = true;

   abstract String migrationFileName();

   /**
    * Must be the hex text of a SHA-256 digest, that is 64 hex characters decoding to 32 bytes;
    * recordMigration also stores this text in the schema row.
    */
   abstract String expectedHash();

   abstract Integer version();

   BaseMigration(ProjectDbFile2 database) {
      this.database = database;
   }

   private boolean isApplied() {
      return this.applied;
   }

   private void setVerifyHash(boolean verifyHash) {
      this.verifyHash = verifyHash;
   }

   private void setRollbackOnFailure(boolean rollbackOnFailure) {
      this.rollbackOnFailure = rollbackOnFailure;
   }

   public final void setUseTransaction(boolean useTransaction) {
      this.useTransaction = true;
   }

   private void setArchiveBackup(boolean archiveBackup) {
      this.archiveBackup = archiveBackup;
   }

   private void prepareMigration() {
      try {
         // With the default directory and "0005-device-support.sql" this opens
         // "/sql/migrations/0005-device-support.sql"; the leading slash makes getResourceAsStream
         // resolve from the classpath root rather than from this class's package.
         InputStream is = this.getClass().getResourceAsStream(this.resourceDirectory() + this.migrationFileName());
         // Holds the primary failure, so that an error from close is attached to it as suppressed
         // instead of replacing it.
         Throwable readError = null;
         byte[] scriptBytes;

         try {
            if (is == null) {
               throw new IOException("resource stream not available: " + this.resourceDirectory() + this.migrationFileName());
            }

            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] data = new byte[4096];

            int bytesRead;
            // Reads in chunks of at most 4096 bytes until read returns -1; a 10,000-byte script
            // can arrive, for example, as 4096, 4096 and 1808 bytes.
            while((bytesRead = is.read(data)) > 0) {
               buffer.write(data, 0, bytesRead);
            }

            scriptBytes = buffer.toByteArray();
         } catch (Throwable error) {
            readError = error;
            throw error;
         } finally {
            if (is != null) {
               if (readError != null) {
                  try {
                     is.close();
                  } catch (Throwable closeError) {
                     readError.addSuppressed(closeError);
                  }
               } else {
                  is.close();
               }
            }
         }

         // The digest covers the raw bytes, so a change of encoding or line endings changes the
         // hash even when the SQL text reads the same.
         MessageDigest digest = MessageDigest.getInstance(this.hashAlgorithm);
         digest.update(scriptBytes);
         this.scriptHash = digest.digest();
         // The text is decoded only after hashing, so the check does not depend on the decoding.
         this.sqlScript = new String(scriptBytes, StandardCharsets.UTF_8);

         if (this.verifyHash) {
            // 64 hex characters decode to 32 bytes, matching the SHA-256 output length; isEqual
            // returns false when the lengths or any bytes differ, which aborts the migration
            // before any backup is made.
            byte[] expectedHash = HexDecoder.decode(this.expectedHash());
            if (!MessageDigest.isEqual(this.scriptHash, expectedHash)) {
               throw new MigrationHashException("Hash does not match expected value");
            }
         }

         // Refusing here keeps an earlier backup from being overwritten by a new one.
         if (this.database.backupPath != null) {
            throw new DbBackupException("pending backup exists. please clear before proceeding.");
         } else {
            // The temp file goes in the same directory as the database, with the database file
            // name as prefix; createTempFile already creates an empty file, so the copy below
            // needs REPLACE_EXISTING or it would fail because the target exists.
            this.database.backupPath = Files.createTempFile(this.database.path.getParent(), this.database.path.getFileName().toString(), ".db-backup");
            Files.copy(this.database.path, this.database.backupPath, StandardCopyOption.REPLACE_EXISTING);
         }
      } catch (Throwable undeclared) {
         // Checked exceptions such as IOException or MigrationHashException leave unchanged, even
         // though this method declares none.
         throw sneakyThrow(undeclared);
      }
   }

   /**
    * Package-private and overridable; SquashedPowerSupplyMigration points it at a different
    * directory.
    */
   String resourceDirectory() {
      return "/sql/migrations/";
   }

   private void loadScript() {
      try {
         InputStream is = this.getClass().getResourceAsStream(this.resourceDirectory() + this.migrationFileName());
         Throwable readError = null;
         byte[] scriptBytes;

         try {
            if (is == null) {
               throw new IOException("resource stream not available: " + this.resourceDirectory() + this.migrationFileName());
            }

            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] data = new byte[4096];

            int bytesRead;
            while((bytesRead = is.read(data)) > 0) {
               buffer.write(data, 0, bytesRead);
            }

            scriptBytes = buffer.toByteArray();
         } catch (Throwable error) {
            readError = error;
            throw error;
         } finally {
            if (is != null) {
               if (readError != null) {
                  try {
                     is.close();
                  } catch (Throwable closeError) {
                     readError.addSuppressed(closeError);
                  }
               } else {
                  is.close();
               }
            }

         }

         MessageDigest digest = MessageDigest.getInstance(this.hashAlgorithm);
         digest.update(scriptBytes);
         this.scriptHash = digest.digest();
         this.sqlScript = new String(scriptBytes, StandardCharsets.UTF_8);
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }

   }

   private void checkScriptHash() {
      try {
         byte[] expectedHash = HexDecoder.decode(this.expectedHash());
         if (!MessageDigest.isEqual(this.scriptHash, expectedHash)) {
            throw new MigrationHashException("Hash does not match expected value");
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   private void rollbackFromBackup() throws DbBackupException, IOException, SQLException {
      // When this is off, the backup is left in place and database.backupPath stays set, so a
      // later prepareMigration on the same database object throws DbBackupException.
      if (!this.rollbackOnFailure) {
         return;
      }

      // applied is true only when the script ran and the schema row save returned true; the backup
      // is then handed to deleteBackup together with the archive flag.
      if (this.applied) {
         this.database.deleteBackup(this.archiveBackup);
      } else {
         ProjectDbFile2 db = this.database;
         boolean isArchive = this.archiveBackup;
         // A restore needs both a recorded path and the file on disk; otherwise nothing is copied
         // and DbBackupException is thrown.
         if (db.backupPath != null && Files.exists(db.backupPath)) {
            if (!isArchive) {
               // keep a copy of the current database before it is overwritten
               Path archivePath = Files.createTempFile(db.path.getParent(), db.path.getFileName().toString(), ".db-archive");
               Files.copy(db.path, archivePath, StandardCopyOption.REPLACE_EXISTING);
            }

            // The database is closed before its file is overwritten and reopened afterwards, so
            // the copy is not made under an open handle and later access sees the restored
            // contents.
            db.close();
            Files.copy(db.backupPath, db.path, StandardCopyOption.REPLACE_EXISTING);
            db.open();
            db.deleteBackup(isArchive);
         } else {
            throw new DbBackupException("backup does not exist");
         }
      }
   }

   /**
    * prepareMigration sits outside the inner try, so a hash mismatch or a pending backup stops
    * apply before executeScript runs and before any restore is attempted; once the script has
    * started, the finally block runs rollbackFromBackup whether the script succeeded or threw.
    */
   public final void apply() {
      try {
         this.prepareMigration();
         try {
            this.executeScript();
         } finally {
            this.rollbackFromBackup();
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   private boolean recordMigration() {
      Connection conn = this.database.getConnection();
      SchemaTable schemaTable = new SchemaTable(conn);
      // The id is left null, and the stored hash is the expectedHash constant rather than the
      // computed scriptHash; the two are equal whenever verifyHash is on. If save returns false,
      // applied becomes false and the backup is restored even though the script ran.
      return schemaTable.save(new SchemaDto(null, this.version(), this.migrationFileName(), this.expectedHash(), Instant.now()));
   }

   /**
    * Each resource is closed in reverse order of opening (statement, then transaction or savepoint
    * scope, then connection), and a close failure is added as suppressed to any earlier error.
    */
   void executeScript() {
      try {
         if (this.useTransaction) {
            Connection conn = this.database.getConnection();
            Throwable connError = null;

            try {
               // The statement and the schema-row save both run while this wrapper is open, and it
               // is closed after the statement and before the connection.
               JdbcTransaction tx = new JdbcTransaction(conn);
               Throwable txError = null;

               try {
                  Statement stmt = conn.createStatement();
                  Throwable stmtError = null;

                  try {
                     // The whole script text goes to one executeUpdate call.
                     stmt.executeUpdate(this.sqlScript);
                     // Recording happens after the script and in the same scope, so a failing
                     // script never reaches the save and applied stays false.
                     this.applied = this.recordMigration();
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
               } catch (Throwable error) {
                  txError = error;
                  throw error;
               } finally {
                  if (tx != null) {
                     if (txError != null) {
                        try {
                           tx.close();
                        } catch (Throwable closeError) {
                           txError.addSuppressed(closeError);
                        }
                     } else {
                        tx.close();
                     }
                  }

               }
            } catch (Throwable error) {
               connError = error;
               throw error;
            } finally {
               if (conn != null) {
                  if (connError != null) {
                     try {
                        conn.close();
                     } catch (Throwable closeError) {
                        connError.addSuppressed(closeError);
                     }
                  } else {
                     conn.close();
                  }
               }

            }
         } else {
            // The branch without a transaction wrapper guards the work with a savepoint instead.
            Connection conn = this.database.getConnection();
            Throwable connError = null;

            try {
               // The savepoint is taken before the statement is created, so rolling back to it
               // discards both the script and the schema row.
               Savepoint savepoint = conn.setSavepoint();

               try {
                  Statement stmt = conn.createStatement();
                  Throwable stmtError = null;

                  try {
                     stmt.executeUpdate(this.sqlScript);
                     this.applied = this.recordMigration();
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
                  // Only SQLException triggers the savepoint rollback; other throwables pass
                  // through to the outer handler without it. If the rollback itself fails, the
                  // original error is chained with setNextException and the rollback error is
                  // thrown.
                  try {
                     conn.rollback(savepoint);
                  } catch (SQLException rollbackError) {
                     rollbackError.setNextException(ex);
                     throw rollbackError;
                  }

                  // Reached only after a successful rollback, so the caller still sees the
                  // original SQL failure.
                  throw ex;
               }
            } catch (Throwable error) {
               connError = error;
               throw error;
            } finally {
               if (conn != null) {
                  if (connError != null) {
                     try {
                        conn.close();
                     } catch (Throwable closeError) {
                        connError.addSuppressed(closeError);
                     }
                  } else {
                     conn.close();
                  }
               }

            }
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }

   }

   // rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is unchecked and erased, so the throwable propagates as it is; the
      // RuntimeException return type lets callers write "throw sneakyThrow(x)" so the compiler
      // treats the path as ending.
      throw (T) thrown;
   }
}
