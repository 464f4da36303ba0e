package unnamed;

import com.brinono.cgate.cbus.dali.catalog.CatalogBaseSchema;
import com.brinono.cgate.cbus.dali.session.DaliSession;
import com.brinono.cgate.project.db.DbBackupException;
import com.brinono.cgate.project.db.dao.utils.DaliGatewayLineSummary;
import com.brinono.cgate.project.db.dao.utils.DaliNacSummary;
import com.brinono.cgate.project.db.deserialisation.DeserialisationException;
import com.brinono.cgate.project.db.migration.MigrationException;
import com.brinono.cgate.project.db.migration.MigrationHashException;
import com.brinono.cgate.project.db.serialisation.SerialisationException;
import com.brinono.cgate.tag.TagException;
import com.brinono.cgate.tag.TagFilenameException;
import com.brinono.cgate.tag.TagReadException;
import com.brinono.cgate.tag.TagWriteException;
import com.brinono.cgate.tag.model.Installation;
import com.brinono.cgate.tag.model.Project;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

import lombok.SneakyThrows;

public final class SqliteProjectTag extends TagDatabase
{

	private static String utf8Charset = "utf-8";
	private static String latin1Charset = "iso-8859-1";
	
	/**
	 * Create class instance
	 */
	public static TagDatabase create()
	{
		TagDatabase tag = null;
		tag = new SqliteProjectTag();
		return tag;
	}

	/**
	 * The project's SQLite file: where ProjectManager puts the XML project file, with the
	 * extension "db" (a name given with ".db" is taken without it).
	 */
	public static File getProjectDbFile(String projectName) throws IOException
	{
		if (projectName != null && projectName.toLowerCase().endsWith(".db"))
			projectName = projectName.substring(0, projectName.length() - 3);
		String xmlPath = ProjectManager.getProjectFile(projectName).getPath();
		return new File(xmlPath.substring(0, xmlPath.length() - 3) + "db");
	}

	/**
	 * URL of project file 
	 */
	public URL projectUrl = null;
	
	/**
	 * Parses the given filename as a URL and saves the project to it.
	 * 
	 * @param filename
	 */
	public void saveAs(String filename) throws TagException
	{
		try 
		{
			URL url = new URL(filename);
			
			saveProject(url);
		} 
		catch (MalformedURLException e) 
		{
			throw new TagException(e.getMessage());
		}
	}

	/**
	 * Save project to the DB file referenced by URL.  
	 * 
	 * The data is written to a ".new" file first, the existing file is renamed
	 * to ".old" and the new file is then renamed into place.
	 * 
	 * A network target URL will always fail.
	 *  
	 * @param url URL to the target project DB file or null to use the original 
	 * or a saved-to file.
	 */
	public void saveProject(URL url) throws TagException 
	{
		if (installation == null)
			throw new TagException("No instance available");
			
		// Use file from given URL, or last project saved to of location from which
		// the database was read 
		if (url == null)
			url = projectUrl;
		
		if (url == null)
			throw new TagException("No project instance available");
		
		// Replace the db version if it is missing or older than 2.x
		String dbVersion = installation.getDBVersion();
		// Only the first character is checked, so "1.9" is replaced with DB_VERSION while "2.0" or
		// "10" are kept. An empty non-null version string would make charAt(0) throw.
		if (dbVersion == null || 
				dbVersion.charAt(0) < '2')
			installation.setDBVersion(getDbVersion()); 
				
		ProjectDbFile2 from = null;

		try 
		{
			// "from" is reset here so the finally block below only closes a file that this attempt
			// actually opened.
			from = null;
			try
			{
				// only local files can be written
				if (!url.getProtocol().equals("file"))
					throw new TagWriteException("unable to write sqlite db over network");

				String targetFilename = url.toURI().getPath();
				String newFilename = targetFilename + ".new";
				File file;

				// Create filestructure if missing ...
				try
				{
					file = (new File(targetFilename)).getParentFile();
					if (file != null)
						file.mkdirs();
				}
				catch (SecurityException e)
				{
					throw new TagWriteException("Unable to prepare tag directory '" + targetFilename + "': " + e.getMessage());
				}

				// double check we can create/overwrite the copy file ...
				Path pathFrom = Paths.get(new File(newFilename).toURI());	
				// A stale ".new" left by an earlier failed save is deleted so the fresh file
				// starts empty. If it cannot be deleted, the save stops before any schema is
				// written.
				try
				{
					file = pathFrom.toFile();
					if (file.exists() && !file.delete())
						throw new TagWriteException("Unable to prepare newPath '" + newFilename + "': failed cleanup");
				}
				catch (SecurityException e)
				{
					throw new TagWriteException("Unable to prepare newPath '" + newFilename + "': " + e.getMessage());
				}


				// open newPath as a-db-file, migrate and import from previous
				from = new ProjectDbFile2(pathFrom);

				// force a migrate to latest for newly written data ...
				SchemaMigrator migrations = new SchemaMigrator(from);
				// The new file is always migrated to the latest schema, whatever version the file
				// being replaced has.
				migrations.migrateToLatest();

				// open attachTo as a-db-file ... must be same version
				Path pathAttach = Paths.get(new File(targetFilename).toURI());	
				try
				{
					file = pathAttach.toFile();
					// A missing target means a new project, so pathAttach becomes null and nothing
					// is imported from a previous file. An existing target must pass the registry
					// version check before it is used as the import source.
					if (!file.exists())
						// A-OK: new project
						pathAttach = null;
					else
					{
						// existing file must pass the version check
						ProjectDbFile2 attachTo = null;
						try
						{
							attachTo = new ProjectDbFile2(pathAttach);
							DbRegistry.checkSchemaVersion(attachTo);
						}
						catch (SQLException e)
						{
							throw new TagWriteException("Unable to verify attach version '" + pathAttach + "': " + e.getMessage());
						}
						finally
						{
							// attachTo is opened only for the version check and is closed here,
							// before the loader opens the target again.
							if (attachTo != null)
								try { attachTo.close(); } catch (SQLException e2) { /* cleanup */ }
						}
					}
				}
				catch (SecurityException e)
				{
					throw new TagWriteException("Unable to prepare attach '" + pathAttach + "': " + e.getMessage());
				}

				// all systems go ...
				DatabaseLoader loader = new DatabaseLoader(from);
				// This writes the in-memory installation into the ".new" file. If pathAttach is
				// non-null, data from the existing target file is also used.
				loader.importInstallation(installation, pathAttach);
			}
			finally
			{
				// The ".new" file is closed before the swap below, so the rename is not attempted
				// on an open database.
				if (from != null)
					try { from.close(); }
					catch (SQLException e2) { /* cleanup */ }
				
				// Tidy up in-mem db instances as quickly as possible ...
				System.gc(); 
			}


			// If db file url, then make db file replacement 
			if (url.getProtocol().equals("file"))
			{
				// Swap the new file in, keeping the previous file as .old
				String toFilename = url.toURI().getPath();
				String fromFilename = toFilename + ".new";
				String oldFilename = toFilename + ".old";

				File fromFile = new File(toFilename);
				File oldFile = new File(oldFilename);
				// toFile is the ".new" file and fromFile the target, despite the names; the swap
				// below renames ".new" onto the target.
				File toFile = new File(fromFilename);

				Path pathTo = Paths.get(fromFile.toURI());
				Path pathOld = Paths.get(oldFile.toURI());

				// Order matters: the previous ".old" is removed first so the current target can be
				// renamed onto it, then ".new" is renamed onto the target. A failure at any step
				// throws before projectUrl and modified are updated.
				if (oldFile.exists())
					if (!oldFile.delete())
						throw new TagWriteException("Unable to delete for re-writing, file '" + toFilename + "'.");

				if (fromFile.exists())
					if (!fromFile.renameTo(oldFile))
						throw new TagWriteException("Unable to rename file '" + toFilename + "' to '" + oldFilename + "'.");
					
				// if move fails, recover from old file ...
				if (!toFile.renameTo(fromFile))
				{
					try 
					{
						Files.copy(pathOld, pathTo);
					}
					catch (IOException f)
					{
						throw new TagWriteException("Recovery failure: unable to restore file '" + pathOld + "' to '" + toFilename + "'.");
					}
						
					throw new TagWriteException("Unable to rename file '" + fromFilename + "' to '" + pathTo + "'.");
				}
			}
				
			// remember the saved location for later saves
			projectUrl = url;

			// modified is cleared only after the swap has succeeded; any exception above leaves it
			// set.
			dirty = false;
		}
		catch (SecurityException e)
		{
			throw new TagWriteException("Unable to write to db file: " + e.getMessage());
		}
		catch (IOException e)
		{
			throw new TagWriteException("I/O error writing to file " + e.getMessage());
		}
		catch (SQLException e)
		{
			throw new TagWriteException("SQL error writing project db file: " + e.getMessage());
		} 
		catch (MigrationException e)
		{
			throw new TagWriteException("Migration error creating project db file: " + e.getMessage());
		}
		catch (SerialisationException e)
		{
			throw new TagWriteException("Serialisation error writing project db file: " + e.getMessage());
		}
		catch (Exception e)
		{
			throw new TagWriteException("Error writing project db file: " + e.getMessage());
		}
	}
	
	/**
	 * Open project file AND attempt migrations if older
	 * 
	 * @param projectName the project root name (see tag file restrictions)
	 * @param url the URL to project file to open
	 */
	public void openAndMigrate(String projectName, URL url) throws TagFilenameException, TagReadException
	{
		openProject(projectName, url, true);
	}
	
	/**
	 * Open project file
	 * 
	 * @param projectName the project root name (see tag file restrictions)
	 * @param url the URL to project file to open
	 */
	public void open(String projectName, URL url) throws TagFilenameException, TagReadException
	{
		openProject(projectName, url, false);
	}
	
	/** TagDatabase's save of the project: writes to the db file (see saveProject). */
	@Override
	@SneakyThrows
	public void save(URL url)
	{
		saveProject(url);
	}

	/** TagDatabase's save to a named file (see saveAs). */
	@Override
	@SneakyThrows
	public void loadUrl(String filename)
	{
		saveAs(filename);
	}

	/** TagDatabase's load of the project: opens the db file without migrating (see open). */
	@Override
	@SneakyThrows
	public void loadProject(String projectName, URL url)
	{
		open(projectName, url);
	}

	/**
	 * attemptMigrations chooses whether an outdated schema is upgraded in place or rejected with a
	 * message naming the MIGRATE_SQL command.
	 */
	private void openProject(String projectName, URL url, boolean attemptMigrations) throws TagFilenameException, TagReadException
	{
		if (projectName == null)
			throw new TagFilenameException("No project name given");
		
		if (url == null)
			throw new TagFilenameException("No project file given");
		
		// Open existing Dali database file ...
		try 
		{
			// will hold a reference to the DB
			ProjectDbFile2 db = null;
			String dbFilename = url.toURI().getPath();
			
			try
			{
				// only local files can be read
				if (!url.getProtocol().equals("file"))
					throw new TagReadException("unable to read sqlite db over network");

				File dbFile;
				try
				{
					dbFile = new File(dbFilename);
					if (!dbFile.exists())
					{
						String xmlFilename;
						File xmlFile;

						String extensionXml = "xml";
						// For "a/proj.db" this checks "a/proj.xml", so a file that has not been
						// converted gets a hint to run the XML_TO_SQL transform. With no dot at
						// all, only the plain not-found error is thrown.
						int pos = dbFilename.lastIndexOf(".");

						if (pos >= 0)
						{
							// same filename with the extension replaced by xml
							xmlFilename = dbFilename.substring(0, pos + 1) + extensionXml;
							xmlFile = new File(xmlFilename);
							
							
							if (xmlFile.exists())
								throw new TagReadException("XML project detected: " + xmlFilename + " - perform a TRANSFORM XML_TO_SQL command to convert the project");
						}

						throw new TagReadException("Unable to read path '" + dbFilename + "': file does not exist");
						
					}
				}
				catch (SecurityException e)
				{
					throw new TagReadException("Unable to read path '" + dbFilename + "': " + e.getMessage());
				}

			
				Path dbPath = Paths.get(new File(dbFilename).toURI());
				db = new ProjectDbFile2(dbPath);


				try
				{
					SchemaMigrator migrations = new SchemaMigrator(db);
					if (migrations.needsUpgrade())
					{
						// Opening without migration never modifies the file; an outdated schema is
						// only reported.
						if (!attemptMigrations)
							throw new TagReadException("Incompatible project: SchemaVersion is " + migrations.currentVersion() + " and must be " + 
								SchemaMigrator.TARGET_VERSION + " - perform a TRANSFORM MIGRATE_SQL command to fix this");

						try
						{
							migrations.migrateToLatest();
						}
						catch (SQLException | NoSuchAlgorithmException| IOException | MigrationHashException | DbBackupException | MigrationException e)
						{
							throw new TagReadException("Error migrating db file: " + e.getMessage());
						}
					}
				}
				catch (SQLException e)
				{
					throw new TagReadException("SQL error checking project db file" + e.getMessage());
				}

			
				DaliDataFacade facade = new DaliDataFacade(db);

				Installation installation = facade.loadInstallation();

				if (installation == null)
					throw new TagReadException("Invalid project: No installation found");

				// Test installation version matches current
				String dbVersion = installation.getDBVersion();
				if (dbVersion != null)
					dbVersion = dbVersion.trim();

				// The trimmed version must equal DB_VERSION exactly. Unlike the save path, an
				// older 2.x version is rejected rather than rewritten.
				if (dbVersion == null || !dbVersion.equals(getDbVersion()))
				{
					System.gc();
					throw new TagReadException("Incompatible project: DBVersion is " + dbVersion + 
							" and must be " + getDbVersion() + 
							" - perform a TRANSFORM PROJECT command to fix this");
				}

				// The installation and projectUrl replace the current state only after every check
				// has passed, so a failed open keeps the previous project.
				this.installation = installation;
				dirty = false;

				Project project = this.installation.getProject();
				if (project != null)
				{
					// The project is named and addressed by the caller's projectName, not by any
					// name stored in the file.
					applyTagName(project, projectName);
					project.setAddress(projectName);
				}
				
				notifyTagChanged("Installation", (String)null, (String)null);
				rebuildIndexes();
				
				projectUrl = url;
			}
			finally
			{
				if (db != null)
					try { db.close(); }
					catch (SQLException e2) { /* cleanup */ }
				
				// Tidy up in-mem db instances as quickly as possible ...
				System.gc(); 
			}
		}
		catch (SQLException e)
		{
			throw new TagReadException("SQL error reading project db file: " + e.getMessage());
		}
		catch (DeserialisationException e)
		{
			throw new TagReadException("Deserialisation error reading project db file: " + e.getMessage());
		}
		catch (Exception e)
		{
			throw new TagReadException("Error reading db file: " + e.getMessage());
		}
	}
	
	@SneakyThrows
	public void writeSession(DaliSession session)
	{
		// Uses the location of the last open or save; projectUrl is null until one of them
		// succeeds.
		try (ProjectDbFile db = new ProjectDbFile(projectUrl))
		{
			db.store.loadDaliSession(session);
			// Setting modified marks the write to be kept; if the load throws, modified stays false
			// when the db is closed.
			db.modified = true;
		}
		catch (SQLException e)
		{
			throw new TagWriteException("SQL error writing project db file: " + e.getMessage());
		}
		catch (SerialisationException e)
		{
			throw new TagWriteException("Serialisation error writing project db file: " + e.getMessage());
		}
	}

	@SneakyThrows
	public void readSession(DaliSession session)
	{
		try (ProjectDbReader reader = new ProjectDbReader(projectUrl))
		{
			DaliDataFacade facade = reader.facade;
			try
			{
				try (JdbcTransaction dbConnection = facade.connectionSource.openSession())
				{
					Connection connection = dbConnection.connection;
					DaoRegistrar.registerDaos(facade.sessionCache, connection);
					// Both registries are cleared and refilled with session handlers bound to this
					// connection. The finally block clears them again, so no handler outlives the
					// connection.
					facade.loaderRegistry.clear();
					facade.loaderRegistry.put(DaliSessionDeserialiser.class, new DaliSessionDeserialiser(connection, facade.sessionCache, facade.secondaryRegistry));
					facade.secondaryRegistry.clear();
					facade.secondaryRegistry.put(DaliParamLoader.class, new DaliParamLoader(connection, facade.sessionCache));

					DaliSessionDeserialiser deserialiser = facade.loaderRegistry.get(DaliSessionDeserialiser.class);
					// The deserialiser returning null is treated as a failure.
					if (deserialiser.findDto(null, session) == null)
						throw new DeserialisationException("failed dali deserialisation");
				}
			}
			finally
			{
				facade.sessionCache.clear();
				facade.loaderRegistry.clear();
				facade.secondaryRegistry.clear();
			}
					
			// A session with no last-modified time after loading means the file held no DALI
			// session.
			if (session.getLastModified() == null)
				throw new TagReadException("Invalid dali session: No dali session found");
		}
		catch (SQLException e)
		{
			throw new TagReadException("SQL error reading project db file: " + e.getMessage());
		}
		catch (DeserialisationException e)
		{
			throw new TagReadException("Deserialisation error reading project db file: " + e.getMessage());
		}
	}
	
	@SneakyThrows
	public void writeSchemas(List<CatalogBaseSchema> schemas)
	{
		// an empty schema list is invalid
		if (schemas == null || schemas.isEmpty())
			throw new TagException("cannot write empty schema list");
		
		try (ProjectDbFile db = new ProjectDbFile(projectUrl))
		{
			db.store.convertSchemas(schemas);
			db.modified = true;
		}
		catch (SQLException e)
		{
			throw new TagWriteException("SQL error writing project db file: " + e.getMessage());
		}
		catch (SerialisationException e)
		{
			throw new TagWriteException("Serialisation error writing project db file: " + e.getMessage());
		}
	}

	@SneakyThrows
	public Collection<DaliGatewayLineSummary> getGatewayLineSummaries()
	{
		
		Collection<DaliGatewayLineSummary> lines;

		try (ProjectDbReader reader = new ProjectDbReader(projectUrl))
		{
			lines = reader.facade.getLineSummaries();

		}
		catch (SQLException e)
		{
			throw new TagReadException("SQL error reading project db file: " + e.getMessage());
		}
		catch (DeserialisationException e)
		{
			throw new TagReadException("Deserialisation error reading project db file: " + e.getMessage());
		}
		return lines;
	}

	@SneakyThrows
	public Collection<Integer> getLineAddresses(int lineAddress)
	{
		
		Collection<Integer> nacs;

		try (ProjectDbReader reader = new ProjectDbReader(projectUrl))
		{
			nacs = reader.facade.getDeviceIds(lineAddress);
		}
		catch (SQLException e)
		{
			throw new TagReadException("SQL error reading project db file: " + e.getMessage());
		}
		catch (DeserialisationException e)
		{
			throw new TagReadException("Deserialisation error reading project db file: " + e.getMessage());
		}
		return nacs;
	}

	@SneakyThrows
	public Collection<DaliNacSummary> getNacSummaries(int lineAddress)
	{
		
		Collection<DaliNacSummary> nacs;

		try (ProjectDbReader reader = new ProjectDbReader(projectUrl))
		{
			nacs = reader.facade.getNacSummaries(lineAddress);
		}
		catch (SQLException e)
		{
			throw new TagReadException("SQL error reading project db file: " + e.getMessage());
		}
		catch (DeserialisationException e)
		{
			throw new TagReadException("Deserialisation error reading project db file: " + e.getMessage());
		}
		return nacs;
	}

	@SneakyThrows
	public CatalogBaseSchema[] getCatalogSchemas()
	{
		CatalogBaseSchema[] schemas;

		try (ProjectDbReader reader = new ProjectDbReader(projectUrl))
		{
			schemas = reader.facade.getSchemas();
		}
		catch (SQLException e)
		{
			throw new TagReadException("SQL error reading project db file: " + e.getMessage());
		}
		catch (DeserialisationException e)
		{
			throw new TagReadException("Deserialisation error reading project db file: " + e.getMessage());
		}
		return schemas;
	}
	
	
}
