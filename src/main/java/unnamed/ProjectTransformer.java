/*
 * Upgrades a project XML file to the database version the program expects, and repairs damaged
 * project files, by chaining XSLT transforms through temporary files. transformProject resolves
 * the project path and saves a ".0" backup of the output, then calls applyTransforms.
 * applyTransforms reads the file's DBVersion, gets a chain of transforms from TransformLoader and
 * runs them in turn, each writing a new temp file that becomes the next input. repairProject
 * repairs tag brackets character by character, then sends two fixed repair transforms through the
 * same applyTransforms path. Progress and errors go to the supplied Response.
 */
package unnamed;

import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.project.ProjectException;
import com.brinono.cgate.transform.TransformException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.CharBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProjectTransformer {	
	public int index;
	public int offset;
	public int total;
	public int limit;
	public int count;
	/**
	 * These are relative paths, so new File resolves them against the process working directory
	 * when repairWithTransform runs.
	 */
	private static String repairTransform = "transform/repair.xslt";
	private static String tidyDuplicateGroupsTransform = "transform/tidyduplicategroups.xslt";

	public ProjectTransformer(Integer index) {
		this.index = index;
	}

	public final int getIndex() {
		return this.index;
	}

	private void setIndex(int index) {
		this.index = index;
	}

	public final int getOffset() {
		return this.offset;
	}

	public final void setOffset(int offset) {
		this.offset = offset;
	}

	public final int getTotal() {
		return this.total;
	}

	public final void setTotal(int total) {
		this.total = total;
	}

	public final int getLimit() {
		return this.limit;
	}

	public final void setLimit(int limit) {
		this.limit = limit;
	}

	public final int getCount() {
		return this.count;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public ProjectTransformer() {
	}

	public static void reportMessage(boolean dryRun, String projectName)
			throws TransformException {
		// Runs a transform of the named project to its DB version, writing over the project file
		// unless dryRun is set and collecting responses into a throwaway writer.
		transformProject(dryRun, projectName, (File) null, (File) null,
				new Response(new StringWriter()));
	}

	/**
	 * Failures before any transform runs are reported as 408 responses and the method returns
	 * without throwing; only applyTransforms throws TransformException. A null outputFile means
	 * the project file itself is backed up and overwritten.
	 */
	public static void transformProject(boolean dryRun, String projectName,
			File transformFile, File outputFile, Response response)
			throws TransformException {
		File projectFile;
		try {
			projectFile = resolveProjectFile(projectName);
		} catch (IOException e) {
			response.addResponse(408, "Invalid project name: "
					+ e.getMessage());

			return;
		}
		if (projectFile == null) {
			response.addResponse(408, "Invalid project name.");

			return;
		}
		if (!backupBeforeTransform(projectFile, outputFile, response)) {
			return;
		}
		applyTransforms(dryRun, projectFile, transformFile,
				outputFile != null ? outputFile : projectFile, response);
	}

	/**
	 * Saves the file about to be overwritten under its canonical path plus ".0", so /p/home.xml is
	 * copied to /p/home.xml.0, after deleting any earlier backup. Returns true without copying
	 * when the output does not exist yet, and false after a 408 response when the path cannot be
	 * resolved or the copy fails.
	 */
	public static boolean backupBeforeTransform(File projectFile,
			File outputFile, Response response) {
		if (outputFile == null) {
			outputFile = projectFile;
		}
		File backupFile;
		try {
			backupFile = new File(outputFile.getCanonicalPath() + ".0");
		} catch (IOException e) {
			response.addResponse(408, "Failed to identify zero file: "
					+ e.getMessage());

			return false;
		}
		if (backupFile.exists()) {
			backupFile.delete();
		}
		System.gc();
		if (!outputFile.exists()) {
			return true;
		}
		try {
			copyFile(outputFile, backupFile);
		} catch (IOException e) {
			response.addResponse(408,
					"Failed to create backup before transform: "
							+ e.getMessage());

			return false;
		}
		return true;
	}

	/**
	 * With no transformFile, compares the project's DBVersion with TagDatabase.getDbVersion() and
	 * returns early when they match; otherwise TransformLoader supplies the chain between the two
	 * versions. A given transformFile runs alone, with no version check. A dry run stops after
	 * listing the chain, before any file is touched. Every step works on copies, so a failed step
	 * leaves outputFile as it was.
	 */
	public static void applyTransforms(boolean dryRun, File projectFile,
			File transformFile, File outputFile, Response response)
			throws TransformException {
		TransformFile[] transforms = null;
		TransformLoader loader;
		if (transformFile == null) {
			String wantedVersion = TagDatabase.getDbVersion();
			String currentVersion = readDbVersion(projectFile);
			// readDbVersion returns null both for an unreadable file and for a file with no
			// DBVersion element, so both cases end here.
			if (currentVersion == null) {
				throw new TransformException("Project File not found");
			}
			respond(dryRun, "current DBVersion is: " + currentVersion, response);

			respond(dryRun, "wanted DBVersion is: " + wantedVersion,
					response);

			if (currentVersion.equals(wantedVersion)) {
				respond(dryRun, "DBVersions match, no transform required",
						response);

				return;
			}
			loader = new TransformLoader();
			loader.load(false);
			if ((wantedVersion == null) || (currentVersion == null)) {
				throw new TransformException("Current or required version missing");
			}
			// A null or empty result from this conversion is rejected just below with "No suitable
			// transforms".
			transforms = TransformLoader.toTransformFiles(loader.findPath(currentVersion, wantedVersion));
		} else {
			transforms = new TransformFile[1];
			transforms[0] = new TransformFile(null, null, transformFile);
		}
		if ((transforms == null) || (transforms.length == 0)) {
			throw new TransformException("No suitable transforms");
		}
		respond(dryRun, "Calculated transform list:", response);

		for (int i = 0; i < transforms.length; i++) {
			respond(dryRun, transforms[i].toString(), response);
		}
		if (dryRun) {
			return;
		}
		if (outputFile == null) {
			throw new TransformException("no output file provided for transform.");
		}
		File sourceFile = null;
		File targetFile;
		try {
			// The copy is step 0 of the temp chain, so the project file is only read from here on.
			sourceFile = createTempFile(projectFile, "transform0");
			sourceFile.deleteOnExit();
			copyFile(projectFile, sourceFile);
		} catch (Exception e) {
			try {
				if ((sourceFile != null) && (sourceFile.exists())) {
					sourceFile.delete();
				}
			} catch (Exception deleteException) {
				throw new TransformException(
						"failed to delete temporary input file: "
								+ deleteException.getMessage());
			}
			throw new TransformException(
					"failed to create temporary input file: "
							+ e.getMessage());
		}
		// Each step writes a new temp file, named transform1, transform2 and so on, beside the
		// project file.
		for (int j = 0; j < transforms.length; j++) {
			targetFile = null;
			try {
				targetFile = createTempFile(projectFile, "transform"
						+ String.valueOf(j + 1));

				// if the first transform fails, retry it with the XML declaration rewritten to iso-8859-1
				try{
					XsltTransformer.transformFilesWithEncoding(sourceFile,
						transforms[j].xsltFile, targetFile,
						ProjectXmlStore.ENCODING);
				}
				catch (TransformException transformException) {
					// Only step 0 gets the retry; later steps rethrow. If the retry fails too, the
					// error reaches the outer catch, which deletes both temp files.
					if(j == 0){
						final File originalFile = sourceFile;
						
						sourceFile = createTempFile(projectFile, "transform" + String.valueOf(j + 1) + "_iso8859fixed");
						sourceFile.deleteOnExit();
						
						fixXmlDeclaration(originalFile, sourceFile);
						// originalFile is the transform0 copy here, never the project file itself.
						originalFile.delete();

						XsltTransformer.transformFilesWithEncoding(sourceFile,
							transforms[j].xsltFile, targetFile,
							ProjectXmlStore.ENCODING);
					}
					else{
						throw transformException;
					}
				}
			} catch (Exception e) {
				// When any step fails, that step's source and target temp files are removed before
				// the cause's message is rethrown inside a new TransformException.
				try {
					if ((sourceFile != null) && (sourceFile.exists())) {
						sourceFile.delete();
					}
				} catch (Exception deleteException) {
					throw new TransformException(
							"failed to delete temp source file: "
									+ deleteException.getMessage());
				}
				try {
					if ((targetFile != null) && (targetFile.exists())) {
						targetFile.delete();
					}
				} catch (Exception deleteException) {
					throw new TransformException(
							"failed to delete temp output file: "
									+ deleteException.getMessage());
				}
				throw new TransformException("transform failed: "
						+ e.getMessage());
			}
			try {
				// Moves the chain forward: with two transforms, transform0 feeds transform1 and
				// transform1 feeds transform2, and only the last file survives to be renamed.
				sourceFile.delete();
				sourceFile = targetFile;
			} catch (Exception e) {
				throw new TransformException("transform failed: "
						+ e.getMessage());
			}
		}
		// A missing output file is created by the rename below; only an existing one must be
		// writable.
		if (outputFile.exists() && !outputFile.canWrite()) {
			throw new TransformException("No write permission for output file '"
					+ outputFile.toString() + "'.");
		}
		// The old output is deleted and its absence confirmed before the rename. renameTo reports
		// failure only through its false result, and that case leaves the last temp file in place.
		if (outputFile.exists()) {
			if (!outputFile.delete()) {
				throw new TransformException("Failed to delete output file '"
						+ outputFile.toString() + "'.");
			}
			System.gc();
			if (outputFile.exists()) {
				throw new TransformException("Output file '"
						+ outputFile.toString()
						+ "' still remains after deletion.");
			}
		}
		if (!sourceFile.renameTo(outputFile)) {
			throw new TransformException("Failed to rename temp file '"
					+ sourceFile.toString() + "' to output file '"
					+ outputFile.toString() + "'.");
		}
	}

	/**
	 * A dry run also returns each message to the caller as a 199 response; every message, dry run
	 * or not, is logged.
	 */
	public static void respond(boolean dryRun, String message,
			Response response) {
		if (dryRun) {
			response.addResponse(199, message);
		}
		response.log(message);
	}

	/**
	 * Names the temp file from the base name after FileNames.stripExtension, the suffix and a
	 * random part added by File.createTempFile, as <base>_<suffix>_<random>.tmp. It is created in
	 * the same directory as the given file, so the later rename stays inside that directory, and
	 * deleteOnExit removes leftovers when the JVM exits normally.
	 */
	public static File createTempFile(File file, String suffix)
			throws IOException {
		File parentDir = file.getParentFile();
		String name = file.getName();

		String baseName = name;
		int i = baseName.lastIndexOf(File.separator);
		if (i >= 0) {
			baseName = baseName.substring(i + 1);
		}
		baseName = FileNames.stripExtension(baseName);
		File tempFile = File.createTempFile(baseName + "_" + suffix + "_", ".tmp",
				parentDir);

		tempFile.deleteOnExit();

		return tempFile;
	}

	/**
	 * Copies line by line through ISO-8859-1, so every byte is kept, line endings become the
	 * platform separator and a final newline is always added.
	 */
	public static void copyFile(File source, File target)throws IOException {
		FileInputStream inputStream = new FileInputStream(source);
		InputStreamReader inputReader = new InputStreamReader(
				inputStream, "ISO-8859-1");

		BufferedReader bufferedReader = new BufferedReader(
				inputReader);

		FileOutputStream outputStream = new FileOutputStream(target);
		OutputStreamWriter outputWriter = new OutputStreamWriter(
				outputStream, "ISO-8859-1");

		BufferedWriter bufferedWriter = new BufferedWriter(
				outputWriter);

		String line;
		while ((line = bufferedReader.readLine()) != null) {
			bufferedWriter.write(line);
			bufferedWriter.newLine();
			bufferedWriter.flush();
		}
		bufferedWriter.close();
		outputWriter.close();
		outputStream.close();
		bufferedReader.close();
		inputReader.close();
		inputStream.close();

		System.gc();
	}

	/**
	 * Works on a temp copy: bracket repair first, then the repair transform and the
	 * duplicate-group transform. Both transforms are tried even if the first fails, and each
	 * failure adds a 120 response. Any failure stops the repair before the original is touched. On
	 * success the original becomes <path>.old, replacing any earlier .old, and the repaired copy
	 * is written back to the project path.
	 */
	public static void repairProject(String projectName, Response response)throws ProjectException, TransformException {
		File projectFile;
		try {
			projectFile = resolveProjectFile(projectName);
		} catch (IOException e) {
			throw new TransformException(e.getMessage());
		}
		if (projectFile == null) {
			throw new TransformException("missing Project File parameter");
		}
		File repairFile = null;
		try {
			repairFile = createTempFile(projectFile, "xml.repair");

			copyFile(projectFile, repairFile);
		} catch (Exception e) {
			try {
				if ((repairFile != null) && (repairFile.exists())) {
					repairFile.delete();
				}
			} catch (Exception deleteException) {
				throw new ProjectException("failed to delete temp repair file: "
						+ deleteException.getMessage());
			}
			throw new ProjectException("failed to create repair file: "
					+ e.getMessage());
		}
		try {
			repairXmlFile(repairFile);

			boolean succeeded = true;
			try {
				repairWithTransform(repairFile, repairTransform, response);
			} catch (Exception e) {
				response.addResponse(120, "Repair project data failed: "
						+ e.getMessage());

				succeeded = false;
			}
			try {
				repairWithTransform(repairFile, tidyDuplicateGroupsTransform, response);
			} catch (Exception e) {
				response.addResponse(120, "Repair duplicate groups failed: "
						+ e.getMessage());

				succeeded = false;
			}
			if (!succeeded) {
				throw new ProjectException("at least one repair step failed.");
			}
			try {
				File oldFile = new File(projectFile.toURI().getPath() + ".old");
				if (oldFile.exists()) {
					deleteFile(oldFile);
				}
				// A failed rename stops the repair before the original is overwritten.
				if (!projectFile.renameTo(oldFile)) {
					throw new ProjectException("could not rename " + projectFile.getName());
				}
			} catch (Exception e) {
				throw new ProjectException(
						"failed to rename original file: "
								+ e.getMessage());
			}
			try {
				copyFile(repairFile, projectFile);
			} catch (Exception e) {
				throw new ProjectException(
						"failed to replace original file: "
								+ e.getMessage());
			}
			deleteFile(repairFile);
		} catch (Exception e) {
			try {
				if ((repairFile != null) && (repairFile.exists())) {
					repairFile.delete();
				}
			} catch (Exception deleteException) {
				throw new ProjectException(
						"failed to delete temp file: "
								+ deleteException.getMessage());
			}
			throw new ProjectException("failed to repair project file: "
					+ e.getMessage());
		}
	}

	/**
	 * Streams characters in ProjectXmlStore.ENCODING through the insideTag state, so "<a<b>"
	 * becomes "<a><b>" and "x>y" becomes "xy". The output goes to a temp file, which is then
	 * copied back over the input, so the input file is replaced in place.
	 */
	public static void repairXmlFile(File file) throws ProjectException {
		File repairedFile = null;
		try {
			FileInputStream inputStream = new FileInputStream(file);
			InputStreamReader inputReader = new InputStreamReader(
					inputStream, ProjectXmlStore.ENCODING);

			BufferedReader bufferedReader = new BufferedReader(
					inputReader);

			repairedFile = createTempFile(file, "repairedxml");
			FileOutputStream outputStream = new FileOutputStream(
					repairedFile);

			OutputStreamWriter outputWriter = new OutputStreamWriter(
					outputStream, ProjectXmlStore.ENCODING);

			BufferedWriter bufferedWriter = new BufferedWriter(
					outputWriter);

			// true while inside a tag; closes unterminated tags and drops stray '>'
			boolean insideTag = false;

			int read;
			while ((read = bufferedReader.read()) >= 0) {
				char c = (char) read;
				if (c == '<') {
					if (insideTag) {
						// A '<' while a tag is open closes that tag first and then opens the new
						// one, so insideTag stays true.
						bufferedWriter.append('>');
						bufferedWriter.append(c);
					} else {
						insideTag = true;
						bufferedWriter.append(c);
					}
				} else if (c == '>') {
					if (insideTag) {
						insideTag = false;
						bufferedWriter.append(c);
					} else {
						insideTag = false;
					}
				} else {
					bufferedWriter.append(c);
				}
			}
			bufferedReader.close();
			bufferedWriter.close();
			try {
				copyFile(repairedFile, file);
			} catch (Exception e) {
				throw new ProjectException(
						"failed to replace original file: "
								+ e.getMessage());
			}
			deleteFile(repairedFile);
		} catch (Exception e) {
			try {
				if ((repairedFile != null) && (repairedFile.exists()))
					repairedFile.delete();
			} catch (Exception deleteException) {
				throw new ProjectException(
						"Failed to delete temp output file: "
								+ deleteException.getMessage());
			}

			throw new ProjectException(e.getMessage());
		}
	}

	/**
	 * Runs one XSLT repair step in place. applyTransforms, with dryRun false and this one
	 * transform file, skips the DBVersion check, deletes the empty temp file created here and
	 * renames its result into that name. That result is then copied back over file, and the temp
	 * file is deleted.
	 */
	public static void repairWithTransform(File file, String transformPath,
			Response response) throws ProjectException, TransformException {
		File repairedFile = null;
		try {
			repairedFile = createTempFile(file, "repaireddata");
		} catch (Exception e) {
			throw new TransformException(
					"failed to create temporary repair file: "
							+ e.getMessage());
		}
		File transformFile;
		try {
			transformFile = new File(transformPath);
		} catch (Exception e) {
			throw new TransformException(
					"failed to access repair transform: "
							+ e.getMessage());
		}
		applyTransforms(false, file, transformFile, repairedFile,
				response);

		try {
			copyFile(repairedFile, file);
		} catch (Exception e) {
			try {
				if ((repairedFile != null) && (repairedFile.exists())) {
					repairedFile.delete();
				}
			} catch (Exception deleteException) {
				throw new ProjectException(
						"failed to delete temp output file: "
								+ deleteException.getMessage());
			}
			throw new ProjectException("failed to replace original file: "
					+ e.getMessage());
		}
		try {
			deleteFile(repairedFile);
		} catch (Exception e) {
			throw new ProjectException("failed to delete temporary file: "
					+ e.getMessage());
		}
	}

	/**
	 * The result of delete is not checked, so a file that cannot be removed stays without any
	 * error.
	 */
	public static void deleteFile(File file) {
		file.delete();
		System.gc();
	}
	
	/**
	 * Copies the file line by line and replaces only a line that exactly equals the utf-8
	 * declaration; a declaration with other spacing, quotes or case is copied unchanged.
	 * FileReader and FileWriter use the platform default charset, and println ends every line,
	 * including the last, with the platform line separator.
	 */
	public static void fixXmlDeclaration(File xmlFile, File fixedFile)throws IOException{
	    BufferedReader br = new BufferedReader(new FileReader(xmlFile));
	    
	    PrintWriter pw = new PrintWriter(new FileWriter(fixedFile));
	    String line;
	    final String UTF8 = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
	    final String ISO8859 = "<?xml version=\"1.0\" encoding=\"iso-8859-1\"?>";
	    while ((line = br.readLine()) != null) {
	        if(line.equals(UTF8)){
	        	pw.println(ISO8859);	
	        }
	        else{
	        	pw.println(line);
	        }
	        pw.flush();
	    }
	    pw.close();
	    br.close();
	}


	/**
	 * Reads the DBVersion from the given project file.
	 * Used to determine if transforms are necessary.
	 * 
	 * @param file file to check
	 * 
	 * @return the DBVersion, or null if it cannot be read
	 */
	public static String readDbVersion(File file) {
		CharBuffer chars;
		try {
			FileInputStream inputStream = new FileInputStream(file);
			try {
				FileChannel channel = inputStream.getChannel();
				try {
					MappedByteBuffer buffer = channel.map(
							FileChannel.MapMode.READ_ONLY, 0L,
							channel.size());

					Charset charset = Charset.forName("UTF-8");
					chars = charset.decode(buffer);
					// Captures the text after the first tag that contains DBVersion, up to the
					// next '<', so "<DBVersion> 1.2 </DBVersion>" yields "1.2" after trim. Because
					// '.' does not match line breaks, that tag must sit on a single line.
					String regex = "<.*?DBVersion.*?>([^<]*)<";

					Pattern pattern = Pattern.compile(regex);
					Matcher matcher = pattern.matcher(chars);
					if ((matcher.find()) && (matcher.group(1) != null)) {
						return matcher.group(1).trim();
					}
				} 
				finally {
					channel.close();
				}
			} 
			finally {
				inputStream.close();
			}
		} 
		catch (IOException e) {
		}
		return null;
	}

	/**
	 * Adds the project file extension with ProjectLocator.withExtension and joins the name to the
	 * directory the locator finds under getProjectDir(). The returned canonical file is never
	 * null; resolution problems arrive as IOException.
	 */
	public static File resolveProjectFile(String projectName)throws IOException {
		String fileName = ProjectLocator.withExtension(projectName);
		ProjectLocator locator = new ProjectLocator(
				getProjectDir());

		File directory = locator.findProjectFile(projectName);
		return new File(directory, fileName).getCanonicalFile();
	}

	private static File resolveProjectFileInDir(String projectName) throws IOException {
		String fileName = ProjectLocator.withExtension(projectName);
		ProjectLocator locator = new ProjectLocator(getProjectDir());

		File directory = locator.getProjectFile(projectName);
		return new File(directory, fileName).getCanonicalFile();
	}

	private static File findProjectFile(String projectName, boolean flag) {
		ProjectLocator locator = new ProjectLocator(getProjectDir());

		return locator.resolveFile(projectName, flag);
	}

	private static boolean projectExists(String projectName) {
		ProjectLocator locator = new ProjectLocator(getProjectDir());

		return locator.exists2(projectName);
	}

	/**
	 * Returns the canonical path of the first entry in the locator's projectDirs, or null when
	 * that list is empty or the path cannot be resolved.
	 */
	public static String findDefaultProjectPath() {
		try {
			ProjectLocator locator = new ProjectLocator(
					getProjectDir());

			if (locator.projectDirs.size() <= 0) {
				return null;
			}
			return ((File) locator.projectDirs.get(0)).getCanonicalPath();
		} 
		catch (FileNotFoundException e) {
			return null;
		} 
		catch (IOException e) {
		}
		return null;
	}

	public static String getProjectDir() {
		return ParamRecallReader.getConfigValue("project.default.dir", System.getenv("CGATE_HOME") + "/Projects/");
	}

	/**
	 * This path uses no configuration key, unlike the project and archive directories; it is
	 * always built from CGATE_HOME.
	 */
	public static String getEnableDir() {
		return System.getenv("CGATE_HOME") + "/Projects/app/enable/";
	}

	public static String getArchiveDir() {
		return ParamRecallReader.getConfigValue("project.default.archive-dir", System.getenv("CGATE_HOME") + "/Projects/archived/");
	}
}
