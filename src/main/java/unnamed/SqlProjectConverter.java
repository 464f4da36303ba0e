package unnamed;

import com.brinono.cgate.tag.TagException;
import com.brinono.cgate.tag.TagReadVersionMismatchException;
import com.brinono.cgate.transform.TransformException;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.net.URL;

/**
 * Utility class that provides SQL-related project conversion functionality.
 * 
 */
public class SqlProjectConverter
{
	//--------------------------------------------------------------
	byte sourceType;
	byte destType;
	byte mode;
	byte flags;
	boolean verbose;
	boolean dryRun;
	byte major;
	byte minor;
	private UnitProgrammer pp;
	SqlProjectConverter(UnitProgrammer pp) {
		super();
		mode = 0;
		flags = 0;
		verbose = false;
		dryRun = false;
	}
	
	/**
	 * Constructor for SqlProjectConverter.
	 */
	public SqlProjectConverter() {
		super();
	}
	
	//--------------------------------------------------------------
	/**
	 * Copies the specified SQLite project into a new XML project file.
	 * 
	 * @param path
	 * @param outName
	 * @throws TransformException on any transform problem.
	 */
	public static void copyProject(String path, String outName) throws TransformException {
		// prepare the source file URL
		URL inURL;
		try {
			// Any resolve or URL failure is rethrown with only the path; the cause's message is
			// not included.
			inURL = SqliteProjectTag.getProjectDbFile(path).toURI().toURL();
		} catch (SecurityException | IOException e) {
			throw new TransformException("Source project issue: "+path);
		}
		// prepare the destination file URL
		URL outURL;
		try {
			File outFile;
			//
			outFile = ProjectManager.getProjectFile(outName);
			outURL = outFile.toURI().toURL();
			// Refuses to overwrite an existing destination file.
			if (outFile.exists()) {
				throw new TransformException("Dest filename already exists: "+outFile.toString());
			}
		} catch (IOException e) {
			throw new TransformException("Dest filename issue: "+outName);
		}
		//
		SqliteProjectTag inTag = (SqliteProjectTag) SqliteProjectTag.create();
		// The casts require the factories to return these concrete types; otherwise
		// ClassCastException is thrown.
		TagDatabase outTag = new TagDatabase();
		try {
			inTag.open(path, inURL);
		} catch (TagException e) {
			throw new TransformException("Failed source load: "+e.getMessage());
		}
		//
		outTag.copyFrom(inTag);
		//
		try {
			outTag.save(outURL);
		} catch (TagException e) {
			throw new TransformException("Failed dest save: "+e.getMessage());
		}
		// clean up the tags we created here
		inTag.reset();
		outTag.reset();
		// Reached only when load and save both succeed. System.gc is only a request to the JVM,
		// made after the stores are released.
		System.gc();
	}
	//--------------------------------------------------------------
	/**
	 * Copies the specified XML project into a new SQLite project file,
	 * upgrading the XML project first if its version does not match.
	 * 
	 * @param path
	 * @param outName
	 * @throws TransformException on any transform problem.
	 */
	public static void copyWithUpgrade(String path, String outName) throws TransformException {
		// prepare the source file URL
		URL inURL;
		try {
			// Direction is the reverse of copyProject: the XML source is resolved by
			// ProjectManager and the SQLite destination by SqliteProjectTag.
			inURL = ProjectManager.getProjectFile(path).toURI().toURL();
		} catch (IOException e) {
			throw new TransformException("Source project issue: "+path);
		}
		// prepare the destination file URL
		URL outURL;
		try {
			File outFile;
			
			outFile = SqliteProjectTag.getProjectDbFile(outName);
			outURL = outFile.toURI().toURL();
			if (outFile.exists()) {
				throw new TransformException("Dest filename already exists: "+outFile.toString());
			}
		} catch (SecurityException | IOException e) {
			throw new TransformException("Dest filename issue: "+outName);
		}
		//
		TagDatabase inTag = new TagDatabase();
		SqliteProjectTag outTag = (SqliteProjectTag) SqliteProjectTag.create();
		//
		try {
			// The version-mismatch catch comes before the general TagException catch, so a
			// mismatch takes the upgrade path. The source is transformed in place and the load is
			// retried once; a second failure is not retried.
			loadXml(inTag, path, inURL);
		} catch (TagReadVersionMismatchException e) {
			// upgrade of incompatible project file
			try {
				String inName = ProjectManager.normalizeProjectName(path);
				File transformFile = null;
				File export = null;
				// Transform output goes to a discarded StringWriter, so none of it reaches a
				// caller.
				ProjectManager.transformProjectFile(false, ProjectManager.getProjectFile(inName), transformFile, export, new CommandSession(new StringWriter()));
			} catch (TransformException | IOException e1) {
				throw new TransformException("Failed XML version upgrade: "+e.getMessage());
			}
			// ready to load project at the 'normal' version
			try {
				loadXml(inTag, path, inURL);
			} catch (TagException e1) {
				throw new TransformException("Failed source load: "+e.getMessage());
			}
		} catch (TagException e) {
			throw new TransformException("Failed source load: "+e.getMessage());
		}
		//
		outTag.copyFrom(inTag);
		//
		try {
			outTag.saveProject(outURL);
		} catch (TagException e) {
			throw new TransformException("Failed dest save: "+e.getMessage());
		}
		// clean up the tags we created here
		inTag.reset();
		outTag.reset();
		System.gc();
	}
	/** Loads an XML project; TagDatabase.loadProject throws its TagExceptions undeclared. */
	private static void loadXml(TagDatabase tag, String path, URL url) throws TagException {
		tag.loadProject(path, url);
	}
	//--------------------------------------------------------------
	/**
	 * Migrates the schema of the specified project file.
	 * 
	 * @param path - path of project file to migrate
	 * @throws TransformException on any transform problem.
	 */
	public static void migrateSource(String path) throws TransformException {
		//
		URL inURL;
		try {
			File inFile;
			
			inFile = SqliteProjectTag.getProjectDbFile(path);
			inURL = inFile.toURI().toURL();
			// Migration requires the file to exist, unlike the copy methods, which require the
			// destination to be absent.
			if (!inFile.exists()) {
				throw new TransformException("Src filename does not exist: "+inFile.toString());
			}
		} catch (SecurityException | IOException e) {
			throw new TransformException("Source project issue: "+path);
		}
		//
		SqliteProjectTag tag = (SqliteProjectTag) SqliteProjectTag.create();
		//
		try {
			// Migrates the source file itself; no copy is made.
			tag.openAndMigrate(path, inURL);
		} catch (TagException e) {
			throw new TransformException("Failed migrate: "+e.getMessage());
		}
		// clean up the tag we created here
		tag.reset();
		System.gc();
	}

}
