/*
 * Upgrades and repairs a project XML file on disk. transformProjectFile resolves a project by name
 * and saves a ".0" copy of the output file. applyTransforms then compares the DBVersion read from
 * the file with the version TagDatabase reports, gets a chain of XSLT steps, and runs them through
 * temp files in the source's directory. Each step's output becomes the next step's input, and the
 * last output is renamed onto the target. repairProject copies the project, balances its angle
 * brackets and runs two fixed stylesheets through applyTransforms. It then moves the original to
 * ".old" and writes the repaired text in its place; the remaining methods build project paths from
 * ProjectLocator and configured defaults.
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

/**
 * Every member is static, so calls share no state beyond the two path fields.
 */
public final class ProjectRepair {
    private static String repairTransformPath = "transform/repair.xslt";
    private static String tidyTransformPath = "transform/tidyduplicategroups.xslt";

    /**
     * Passes null for both the stylesheet and the output, so the chain is chosen from DBVersions
     * and the project file is rewritten in place. Response text goes to a local StringWriter that
     * is never handed back to the caller.
     */
    public static void transformProjectByName(boolean test, String projectName) throws TransformException {
        ProjectRepair.transformProjectFile(test, projectName, null, null, new Response(new StringWriter()));
    }

    /**
     * Failures before transforming are reported as 408 lines on the response and return normally.
     * Only failures inside applyTransforms escape as TransformException.
     */
    public static void transformProjectFile(boolean test, String projectName, File transformFile, File outputFile, Response response) throws TransformException {
        File project;
        try {
            project = ProjectRepair.resolveProjectFile(projectName);
        }
        catch (IOException e) {
            response.addLine(408, "Invalid project name: " + e.getMessage());
            return;
        }
        if (project == null) {
            response.addLine(408, "Invalid project name.");
            return;
        }
        // The backup runs before outputFile is defaulted; backupBeforeTransform applies the same
        // default itself, so a null output backs up the project file.
        if (!ProjectRepair.backupBeforeTransform(project, outputFile, response)) {
            return;
        }
        // With no output file given, the transformed result replaces the project file.
        if (outputFile == null) {
            outputFile = project;
        }
        ProjectRepair.applyTransforms(test, project, transformFile, outputFile, response);
    }

    /**
     * Copies the current output file, or the project when none is given, to its canonical path
     * plus ".0", replacing any earlier copy. For example, /p/Foo.xml is copied to /p/Foo.xml.0. If
     * the output does not exist yet, nothing is copied and the result is still true. False means a
     * 408 line was already added to the response.
     */
    private static boolean backupBeforeTransform(File project, File outputFile, Response response) {
        if (outputFile == null) {
            outputFile = project;
        }
        File file = null;
        try {
            file = new File(outputFile.getCanonicalPath() + ".0");
        }
        catch (IOException e) {
            response.addLine(408, "Failed to identify zero file: " + e.getMessage());
            return false;
        }
        // The result of delete is not checked; copyFile opens the file with FileOutputStream,
        // which truncates anything left behind.
        if (file.exists()) {
            file.delete();
        }
        System.gc();
        if (outputFile.exists()) {
            try {
                ProjectRepair.copyFile(outputFile, file);
            }
            catch (IOException e) {
                response.addLine(408, "Failed to create backup before transform: " + e.getMessage());
                return false;
            }
        }
        return true;
    }

    /**
     * With override null, the chain runs from the file's DBVersion to the wanted one; otherwise
     * the override stylesheet is the only step. In test mode the chain is only listed. Otherwise
     * the source is copied to temp "transform0", step i writes "transform{i+1}", each consumed
     * input is deleted and the last output is renamed onto target.
     */
    public static void applyTransforms(boolean test, File source, File override, File target, Response response) throws TransformException {
        TransformFile[] transforms;
        if (override == null) {
            String setDBVersion = TagDatabase.getDbVersion();
            // Null here means either an IOException or no DBVersion match; both end up as "Project
            // File not found".
            String originalDBVersion = ProjectRepair.readDbVersion(source);
            if (originalDBVersion == null) {
                throw new TransformException("Project File not found");
            }
            ProjectRepair.respond(test, "current DBVersion is: " + originalDBVersion, response);
            ProjectRepair.respond(test, "wanted DBVersion is: " + setDBVersion, response);
            // Equal versions return before anything is written, so the target keeps its current
            // content.
            if (originalDBVersion.equals(setDBVersion)) {
                ProjectRepair.respond(test, "DBVersions match, no transform required", response);
                return;
            }
            TransformLoader loader = new TransformLoader();
            loader.setVerbose(false);
            // Only setDBVersion can still be null here, because originalDBVersion.equals(null) was
            // false at the check above.
            if (setDBVersion == null || originalDBVersion == null) {
                throw new TransformException("Current or required version missing");
            }
            transforms = TransformLoader.toTransformFiles(loader.findPath(originalDBVersion, setDBVersion));
        } else {
            // Only the third constructor argument is given; the loop below reads just xsltFile
            // from each entry.
            transforms = new TransformFile[]{new TransformFile(null, null, override)};
        }
        if (transforms == null || transforms.length == 0) {
            throw new TransformException("No suitable transforms");
        }
        ProjectRepair.respond(test, "Calculated transform list:", response);
        for (int i = 0; i < transforms.length; ++i) {
            ProjectRepair.respond(test, transforms[i].toString(), response);
        }
        // Test mode stops after listing the chain and creates no files.
        if (test) {
            return;
        }
        // transformProjectFile always passes a target, so a null target can only come from another
        // direct caller.
        if (target == null) {
            throw new TransformException("no output file provided for transform.");
        }
        File infile = null;
        try {
            // The chain reads this copy, never the source itself. The copy goes through copyFile,
            // so its line endings are already normalized.
            infile = ProjectRepair.createTempFile(source, "transform0");
            infile.deleteOnExit();
            ProjectRepair.copyFile(source, infile);
        }
        catch (Exception e) {
            try {
                if (infile != null && infile.exists()) {
                    infile.delete();
                }
            }
            catch (Exception e2) {
                throw new TransformException("failed to delete temporary input file: " + e2.getMessage());
            }
            throw new TransformException("failed to create temporary input file: " + e.getMessage());
        }
        // For three steps the files run transform0 → transform1 → transform2 → transform3, and
        // afterwards infile points at transform3.
        for (int i = 0; i < transforms.length; ++i) {
            File outfile = null;
            try {
                outfile = ProjectRepair.createTempFile(source, "transform" + (i + 1));
                File xslt = transforms[i].xsltFile;
                try {
                    XsltTransformer.transformFilesWithEncoding(infile, xslt, outfile, AppConstants.FILE_ENCODING);
                }
                catch (TransformException ex) {
                    // A failure in any later step goes straight to the outer catch.
                    if (i != 0) {
                        throw ex;
                    }
                    // First step only: retry with the XML declaration switched to iso-8859-1
                    File input = infile;
                    // The fixed copy replaces infile, so both the outer cleanup and the deletion
                    // after the step remove it. If the retry also fails, that exception reaches
                    // the outer catch.
                    infile = ProjectRepair.createTempFile(source, "transform" + (i + 1) + "_iso8859fixed");
                    infile.deleteOnExit();
                    ProjectRepair.fixXmlDeclaration(input, infile);
                    input.delete();
                    XsltTransformer.transformFilesWithEncoding(infile, xslt, outfile, AppConstants.FILE_ENCODING);
                }
            }
            catch (Exception e) {
                try {
                    if (infile != null && infile.exists()) {
                        infile.delete();
                    }
                }
                catch (Exception e2) {
                    throw new TransformException("failed to delete temp source file: " + e2.getMessage());
                }
                try {
                    if (outfile != null && outfile.exists()) {
                        outfile.delete();
                    }
                }
                catch (Exception e2) {
                    throw new TransformException("failed to delete temp output file: " + e2.getMessage());
                }
                throw new TransformException("transform failed: " + e.getMessage());
            }
            try {
                // The delete result is not checked; infile was marked deleteOnExit when it was
                // created.
                infile.delete();
                infile = outfile;
                continue;
            }
            catch (Exception e) {
                throw new TransformException("transform failed: " + e.getMessage());
            }
        }
        // Permission is checked first so that a read-only target fails with its own message before
        // any deletion.
        if (target.exists() && !target.canWrite()) {
            throw new TransformException("No write permission for output file '" + target.toString() + "'.");
        }
        // The target name must be free before renameTo, because on some platforms renameTo fails
        // when the destination exists.
        if (target.exists()) {
            if (!target.delete()) {
                throw new TransformException("Failed to delete output file '" + target.toString() + "'.");
            }
            System.gc();
            if (target.exists()) {
                throw new TransformException("Output file '" + target.toString() + "' still remains after deletion.");
            }
        }
        // renameTo moves the last temp file, so no extra copy of the result is made.
        if (!infile.renameTo(target)) {
            throw new TransformException("Failed to rename temp file '" + infile.toString() + "' to output file '" + target.toString() + "'.");
        }
    }

    /**
     * Every message is logged; only in test mode does it also go onto the response, as a 199 line.
     */
    private static void respond(boolean test, String msg, Response response) {
        if (test) {
            response.addLine(199, msg);
        }
        response.log(msg);
    }

    /**
     * Creates the file in the input's parent directory, or the default temp directory when the
     * parent is null. For Foo.xml and range transform1, the name is baseName("Foo.xml") +
     * "_transform1_" followed by a random part and ".tmp". The "_range_" part keeps the prefix at
     * least three characters long, as createTempFile requires.
     */
    private static File createTempFile(File input, String range) throws IOException {
        File dir = input.getParentFile();
        String fileName = input.getName();
        // getName already drops any directory part, so this trim only applies if a separator is
        // still present.
        int idx = fileName.lastIndexOf(File.separator);
        if (idx >= 0) {
            fileName = fileName.substring(idx + 1);
        }
        fileName = FileNames.baseName(fileName);
        File tempFile = File.createTempFile(fileName + "_" + range + "_", ".tmp", dir);
        tempFile.deleteOnExit();
        return tempFile;
    }

    /**
     * Copies line by line through ISO-8859-1, so every byte is kept. Line endings become the
     * platform separator, and a trailing newline is always written, even when the input had none.
     */
    public static void copyFile(File input, File output) throws IOException {
        FileInputStream fis = new FileInputStream(input);
        InputStreamReader isr = new InputStreamReader(fis, "ISO-8859-1");
        BufferedReader br = new BufferedReader(isr);
        FileOutputStream fos = new FileOutputStream(output);
        OutputStreamWriter osw = new OutputStreamWriter(fos, "ISO-8859-1");
        BufferedWriter bw = new BufferedWriter(osw);
        String line = null;
        while ((line = br.readLine()) != null) {
            bw.write(line);
            bw.newLine();
            bw.flush();
        }
        // Closing the BufferedWriter flushes and closes the writer and stream beneath it; the
        // later close calls on already closed streams have no effect.
        bw.close();
        osw.close();
        fos.close();
        br.close();
        isr.close();
        fis.close();
        System.gc();
    }

    /**
     * Works on a temp copy: first the bracket fix, then the data-repair and duplicate-group
     * stylesheets. The original is renamed to ".old" and the repaired text is copied to the
     * original path. Any failure deletes the temp copy and ends as ProjectException.
     */
    public static void repairProject(String name, Response response) throws ProjectException, TransformException {
        File projectFile;
        try {
            projectFile = ProjectRepair.resolveProjectFile(name);
        }
        catch (IOException e) {
            throw new TransformException(e.getMessage());
        }
        if (projectFile == null) {
            throw new TransformException("missing Project File parameter");
        }
        // Same object as projectFile, kept to name the destination after the original has been
        // renamed away.
        File originalFile = projectFile;
        File tempFile = null;
        try {
            tempFile = ProjectRepair.createTempFile(projectFile, "xml.repair");
            ProjectRepair.copyFile(projectFile, tempFile);
        }
        catch (Exception e) {
            try {
                if (tempFile != null && tempFile.exists()) {
                    tempFile.delete();
                }
            }
            catch (Exception e2) {
                throw new ProjectException("failed to delete temp repair file: " + e2.getMessage());
            }
            throw new ProjectException("failed to create repair file: " + e.getMessage());
        }
        try {
            // Runs first so that both stylesheet passes read bracket-balanced text.
            ProjectRepair.repairXmlFile(tempFile);
            // The flag stays true while the passes succeed and is set false by either failure.
            // Both passes are always attempted before it is checked.
            boolean errorFlag = true;
            try {
                // An explicit stylesheet makes applyTransforms skip the DBVersion comparison.
                ProjectRepair.repairWithTransform(tempFile, "transform/repair.xslt", response);
            }
            catch (Exception e) {
                response.addLine(120, "Repair project data failed: " + e.getMessage());
                errorFlag = false;
            }
            try {
                ProjectRepair.repairWithTransform(tempFile, "transform/tidyduplicategroups.xslt", response);
            }
            catch (Exception e) {
                response.addLine(120, "Repair duplicate groups failed: " + e.getMessage());
                errorFlag = false;
            }
            if (!errorFlag) {
                throw new ProjectException("at least one repair step failed.");
            }
            File bakFile = null;
            try {
                // Built from the URI path of the original, so /p/Foo.xml gets the backup
                // /p/Foo.xml.old.
                bakFile = new File(originalFile.toURI().getPath() + ".old");
                if (bakFile.exists()) {
                    ProjectRepair.deleteFile(bakFile);
                }
                // The repaired content is written to the original path below only after the
                // original has been moved to the backup name.
                if (!projectFile.renameTo(bakFile)) {
                    throw new ProjectException("could not move original file to backup name.");
                }
            }
            catch (Exception e) {
                throw new ProjectException("failed to rename original file: " + e.getMessage());
            }
            try {
                // The original path is free after the rename, so copyFile creates it anew from the
                // repaired temp.
                ProjectRepair.copyFile(tempFile, originalFile);
            }
            catch (Exception e) {
                throw new ProjectException("failed to replace original file: " + e.getMessage());
            }
            ProjectRepair.deleteFile(tempFile);
        }
        catch (Exception e) {
            try {
                if (tempFile != null && tempFile.exists()) {
                    tempFile.delete();
                }
            }
            catch (Exception e2) {
                throw new ProjectException("failed to delete temp file: " + e2.getMessage());
            }
            throw new ProjectException("failed to repair project file: " + e.getMessage());
        }
    }

    /**
     * Balances angle brackets: a '<' inside an open tag first closes it with '>',
     * and a '>' outside any tag is dropped.
     */
    private static void repairXmlFile(File input) throws ProjectException {
        BufferedWriter bw = null;
        File tempFile = null;
        try {
            int cVal;
            FileInputStream fisRepaired = new FileInputStream(input);
            InputStreamReader isrRepaired = new InputStreamReader(fisRepaired, AppConstants.FILE_ENCODING);
            BufferedReader brRepaired = new BufferedReader(isrRepaired);
            tempFile = ProjectRepair.createTempFile(input, "repairedxml");
            FileOutputStream fosRepaired = new FileOutputStream(tempFile);
            OutputStreamWriter oswRepaired = new OutputStreamWriter(fosRepaired, AppConstants.FILE_ENCODING);
            bw = new BufferedWriter(oswRepaired);
            boolean inSingleTagElement = false;
            while ((cVal = brRepaired.read()) >= 0) {
                char c = (char)cVal;
                if (c == '<') {
                    if (inSingleTagElement) {
                        bw.append('>');
                        bw.append(c);
                        continue;
                    }
                    inSingleTagElement = true;
                    bw.append(c);
                    continue;
                }
                if (c == '>') {
                    if (inSingleTagElement) {
                        inSingleTagElement = false;
                        bw.append(c);
                        continue;
                    }
                    inSingleTagElement = false;
                    continue;
                }
                bw.append(c);
            }
            brRepaired.close();
            bw.close();
            try {
                // copyFile passes the bytes through ISO-8859-1, so the FILE_ENCODING output is
                // kept byte for byte apart from line endings.
                ProjectRepair.copyFile(tempFile, input);
            }
            catch (Exception e) {
                throw new ProjectException("failed to replace original file: " + e.getMessage());
            }
            ProjectRepair.deleteFile(tempFile);
        }
        catch (Exception e) {
            try {
                if (tempFile != null && tempFile.exists()) {
                    tempFile.delete();
                }
            }
            catch (Exception e2) {
                throw new ProjectException("Failed to delete temp output file: " + e2.getMessage());
            }
            throw new ProjectException(e.getMessage());
        }
    }

    /**
     * Runs applyTransforms outside test mode with this stylesheet as the only step and writes into
     * a fresh temp file. That temp exists after createTempFile, so applyTransforms deletes it
     * before renaming its result onto it. The result is then copied back over project.
     */
    private static void repairWithTransform(File project, String xslt, Response response) throws ProjectException, TransformException {
        File tempFile;
        try {
            tempFile = ProjectRepair.createTempFile(project, "repaireddata");
        }
        catch (Exception e) {
            throw new TransformException("failed to create temporary repair file: " + e.getMessage());
        }
        File xsltFile;
        try {
            // new File does not check existence; a missing stylesheet only shows up as a failure
            // when the transform runs.
            xsltFile = new File(xslt);
        }
        catch (Exception e) {
            throw new TransformException("failed to access repair transform: " + e.getMessage());
        }
        ProjectRepair.applyTransforms(false, project, xsltFile, tempFile, response);
        try {
            ProjectRepair.copyFile(tempFile, project);
        }
        catch (Exception e) {
            try {
                if (tempFile != null && tempFile.exists()) {
                    tempFile.delete();
                }
            }
            catch (Exception e2) {
                throw new ProjectException("failed to delete temp output file: " + e2.getMessage());
            }
            throw new ProjectException("failed to replace original file: " + e.getMessage());
        }
        try {
            ProjectRepair.deleteFile(tempFile);
        }
        catch (Exception e) {
            throw new ProjectException("failed to delete temporary file: " + e.getMessage());
        }
    }

    /**
     * The delete result is ignored, so a file that cannot be deleted stays without an error.
     */
    private static void deleteFile(File f) {
        f.delete();
        System.gc();
    }

    /**
     * Only a line exactly equal to the utf-8 declaration is replaced, matched case-sensitively
     * with double quotes and no extra spaces. FileReader and FileWriter use the platform default
     * charset, and every line ending becomes the platform separator.
     */
    private static void fixXmlDeclaration(File infile, File outfile) throws IOException {
        BufferedReader br = new BufferedReader(new FileReader(infile));
        PrintWriter pw = new PrintWriter(new FileWriter(outfile));
        String line = "";
        String OLD_HEADER_STRING = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
        String NEW_HEADER_STRING = "<?xml version=\"1.0\" encoding=\"iso-8859-1\"?>";
        while ((line = br.readLine()) != null) {
            if (line.equals(OLD_HEADER_STRING)) {
                pw.println(NEW_HEADER_STRING);
            } else {
                pw.println(line);
            }
            pw.flush();
        }
        pw.close();
        br.close();
    }

    /**
     * Maps the whole file, decodes it as UTF-8 and finds the first tag containing "DBVersion" on
     * one line, then captures the trimmed text up to the next '<'. For "<Project><DBVersion> 4.2
     * </DBVersion>" the match starts at "<Project" and the result is "4.2". No match or an
     * IOException both give null.
     */
    private static String readDbVersion(File project) {
        try {
            FileInputStream fis = new FileInputStream(project);
            try {
                FileChannel channel = fis.getChannel();
                try {
                    MappedByteBuffer mbbuf = channel.map(FileChannel.MapMode.READ_ONLY, 0L, channel.size());
                    Charset cs = Charset.forName("UTF-8");
                    CharBuffer cbuf = cs.decode(mbbuf);
                    Matcher matcher = Pattern.compile("<.*?DBVersion.*?>([^<]*)<").matcher(cbuf);
                    if (matcher.find() && matcher.group(1) != null) {
                        String string = matcher.group(1).trim();
                        return string;
                    }
                    String originalDBVersion = null;
                    return originalDBVersion;
                }
                finally {
                    channel.close();
                }
            }
            finally {
                fis.close();
            }
        }
        catch (IOException e) {
            return null;
        }
    }

    /**
     * The directory comes from ProjectLocator.findProjectFile and the file name from
     * withExtension, and the joined path is made canonical. If that directory is null, the name
     * resolves against the working directory. The shown code never returns null.
     */
    public static File resolveProjectFile(String idOrName) throws IOException {
        String projectFileName = ProjectLocator.withExtension(idOrName);
        String projectDir = ProjectRepair.getDefaultProjectDir();
        ProjectLocator projectLocator = new ProjectLocator(projectDir);
        File projectDirFile = projectLocator.findProjectFile(idOrName);
        return new File(projectDirFile, projectFileName).getCanonicalFile();
    }

    /**
     * Same as resolveProjectFile, except that the directory comes from getProjectFile.
     */
    private static File resolveAlternateProjectFile(String idOrName) throws IOException {
        String projectFileName = ProjectLocator.withExtension(idOrName);
        String projectDir = ProjectRepair.getDefaultProjectDir();
        ProjectLocator projectLocator = new ProjectLocator(projectDir);
        File projectDirFile = projectLocator.getProjectFile(idOrName);
        return new File(projectDirFile, projectFileName).getCanonicalFile();
    }

    /**
     * Builds a locator over the default project directory and passes the exists flag through to
     * resolveFile.
     */
    private static File findProjectFile(String idOrName, boolean exists) {
        String projectDir = ProjectRepair.getDefaultProjectDir();
        ProjectLocator projectLocator = new ProjectLocator(projectDir);
        return projectLocator.resolveFile(idOrName, exists);
    }

    private static boolean isProjectPresent(String idOrName) {
        String projectDir = ProjectRepair.getDefaultProjectDir();
        ProjectLocator projectLocator = new ProjectLocator(projectDir);
        return projectLocator.exists2(idOrName);
    }

    /**
     * Returns the canonical path of the locator's first project directory, or null when the list
     * is empty or any IOException occurs.
     */
    public static String getDefaultProjectPath() {
        try {
            ProjectLocator locator = new ProjectLocator(ProjectRepair.getDefaultProjectDir());
            if (locator.projectDirs.size() <= 0) {
                return null;
            }
            return ((File) locator.projectDirs.get(0)).getCanonicalPath();
        }
        catch (FileNotFoundException fe) {
            return null;
        }
        catch (IOException e) {
            return null;
        }
    }

    /**
     * The configured value wins; when CGATE_HOME is unset, getenv returns null and the fallback
     * string begins with "null/Projects/".
     */
    public static String getDefaultProjectDir() {
        return DefaultConfig.getProperty("project.default.dir", System.getenv("CGATE_HOME") + "/Projects/");
    }

    /**
     * Not configurable: it always comes from CGATE_HOME.
     */
    public static String getEnableProjectDir() {
        return System.getenv("CGATE_HOME") + "/Projects/app/enable/";
    }

    /**
     * Same fallback scheme as getDefaultProjectDir, under the "project.default.archive-dir" key.
     */
    public static String getArchiveProjectDir() {
        return DefaultConfig.getProperty("project.default.archive-dir", System.getenv("CGATE_HOME") + "/Projects/archived/");
    }
}
