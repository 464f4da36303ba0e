package unnamed;

import com.brinono.cgate.cbus.core.fix.ClockFixData;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.project.ProjectException;
import com.brinono.cgate.tag.TagException;
import com.brinono.cgate.tag.TagReadVersionMismatchException;
import com.brinono.cgate.transform.TransformException;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.net.URL;

/**
 * project converter functionality
 */
public final class ProjectConverter
{
	/**
	 * Load a project and write it to a new project file.
	 * The destination file must not already exist.
	 *    
	 * @param filename source project filename
	 * @param outputFilename the project file to write
	 */
	public static void convertProject(String filename,
										     String outputFilename)
				  throws TransformException
	{
		// The URL is resolved before any store is created, so a bad path fails without opening
		// anything.
		URL projectURL=null;
		
		try
		{
			File file = ClockFixData.resolveProjectFile(filename);
			projectURL = file.toURI().toURL();
		}
		catch (ProjectException | SecurityException | IOException e) 
		{
			throw new TransformException("Source project issue: "+filename);
		}
		
		// The destination must not exist; the existence check throws before any store is opened or
		// written.
		URL outputProjectURL=null;
		try
		{
			File file= ProjectTransformer.resolveProjectFile(outputFilename);
			outputProjectURL = file.toURI().toURL();
			
			// This TransformException is not an IOException, so it passes through the catch below
			// unchanged.
			if (file.exists())
			{
			   throw new TransformException("Dest filename already exists: "+file.toString());
			}
		}
		catch (IOException e)
		{
			throw new TransformException("Dest filename issue: "+filename);
		}
		
		// Source is read as a SQLite project and written out as an XML store.
		SqliteProjectTag  src = (SqliteProjectTag) SqliteProjectTag.create();
		ProjectXmlStore   dst = (ProjectXmlStore) ProjectXmlStore.create(); 
		
		try
		{
		   src.open(filename, projectURL);
		}
		catch (TagException e)
		{
			throw new TransformException("Failed source load: "+e.getMessage());
		}
		
		// Copy happens only after a successful open; a load failure throws before dst is touched.
		dst.copyFrom(src);

		try
		{
		   dst.saveTo(outputProjectURL);
		}
		catch (TagException e)
		{
			throw new TransformException("Failed dest save: "+e.getMessage());
		}
		// Close is reached only on success; any earlier throw leaves both stores open.
		src.close();
		dst.close();
		// Requests collection after closing so released store memory can be reclaimed.
		System.gc();
	}
	
	/**
	 * Convert project, upgrading from previous release if necessary.
	 * <p>
	 * If the source project reports a version mismatch, it is
	 * upgraded to the current level and loaded again.
	 * <p>
	 * Output will not overwrite existing files.
	 * 
	 * @param inputFilename existing project file, input
	 * @param outputFilename - project file to write, output
	 * @throws TransformException error reported to user
	 */
	public static void convertProjectWithUpgrade(String inputFilename,
													    String outputFilename)
                  throws TransformException
	{
		// Both URLs are resolved up front so path problems are reported before loading starts.
		URL inputProjectURL=null,
			 outputProjectURL=null;
		
		try
		{
			File file= ProjectTransformer.resolveProjectFile(inputFilename);
			inputProjectURL = file.toURI().toURL();
		}
		catch (IOException e) 
		{
			throw new TransformException("Source project issue: "+inputFilename);
		}
		
		try
		{
			File file= ClockFixData.resolveProjectFile(outputFilename);
			outputProjectURL = file.toURI().toURL();
			
			// Refuses to overwrite; this exception is not caught below and reaches the caller as
			// is.
			if (file.exists())
			{
			   throw new TransformException("Dest filename already exists: "+file.toString());
			}
		}
		catch (ProjectException | SecurityException | IOException e)
		{
			throw new TransformException("Dest filename issue: "+inputFilename);
		}
		
		
		// Direction is the reverse of convertProject: XML store in, SQLite project out.
		ProjectXmlStore   src = (ProjectXmlStore) ProjectXmlStore.create(); 
		SqliteProjectTag  dst = (SqliteProjectTag) SqliteProjectTag.create();
		/*
		 * Load project, possibly upgrading from earlier release
		 */
		try
		{
		   // A version mismatch is handled by upgrading the file in place and loading it a second
		   // time.
		   src.loadFrom(inputFilename, inputProjectURL);
		}
		catch (TagReadVersionMismatchException e)
		{
			try
			{
				// The upgrade works on the normalized name, while the reload below uses the
				// original name and URL.
				String upgradeName = MmiCommand.normalizeName(inputFilename);
				
				// Output goes to a discarded StringWriter, so upgrade messages are not shown to
				// the user.
				ProjectTransformer.transformProject(false,
												    upgradeName,
												    null,
												    null,
												    new Response(new StringWriter()));
			}
		   	catch (TransformException e1)
		   	{
		   		// The message is taken from the original mismatch, not from the upgrade failure.
		   		throw new TransformException("Failed XML version upgrade: "+e.getMessage());
		   	}
			
			try
			{
				// A second mismatch here is not retried; it becomes a load failure.
				src.loadFrom(inputFilename, inputProjectURL);
			}
			catch (TagException e1)
			{
				throw new TransformException("Failed source load: "+e.getMessage());
			}
		}
		catch (TagException e)
		{
			throw new TransformException("Failed source load: "+e.getMessage());
		}		
		/*
		 * Save project
		 */
		dst.copyFrom(src);
		

		try
		{
		   dst.saveProject(outputProjectURL);
		}
		catch (TagException e)
		{
			throw new TransformException("Failed dest save: "+e.getMessage());
		}
		// Only reached when the save succeeds.
		src.close();
		dst.close();
		System.gc();
	}
	
	/**
	 * Migrate project from earlier release
	 * <p>
	 * Existing files are opened and migrated to current level.
	 * 
	 * @param projectFilename original plus migrated back to same filename
	 * @throws TransformException error reported to user
	 */
	public static void migrateProject(String projectFilename)
    throws TransformException
	{
		// Migration rewrites the same file in place, so the source must already exist.
		URL projectURL=null;
		
		try
		{
			File file= ClockFixData.resolveProjectFile(projectFilename);
			projectURL = file.toURI().toURL();
			
			if (!file.exists())
			{
			   throw new TransformException("Src filename does not exist: "+file.toString());
			}
		}
		catch (ProjectException | SecurityException | IOException e) 
		{
			throw new TransformException("Source project issue: "+projectFilename);
		}
		
		SqliteProjectTag  sqliteProject = (SqliteProjectTag) SqliteProjectTag.create();
		/*
		 * Migrate project; if necessary
		 */
		try
		{
		   // Open and migrate happen in one call; any failure is reported as a migration failure.
		   sqliteProject.openAndMigrate(projectFilename,projectURL);
		}
		catch (TagException e)
		{
			throw new TransformException("Failed migrate: "+e.getMessage());
		}
		
		sqliteProject.close();
		System.gc();
	}
}
