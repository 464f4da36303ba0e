package unnamed;

import com.brinono.cgate.project.Project;
import com.brinono.cgate.project.ProjectException;
import com.brinono.cgate.project.ProjectNameInvalidException;
import com.brinono.cgate.tag.TagException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Simple SQLite-file-based project persistence.
 */
public final class SqliteFileProjectStore implements ProjectNode {
    private String filename;
    private static String fileExtension = "db";

    public SqliteFileProjectStore(String fileName) {
        this.filename = fileName;
    }

    @Override
    public final String getType() {
        return "sqlite-file";
    }

    @Override
    public final String getPath() {
        return filename;
    }

    @Override
    public final Project createProject(String projectName) {
        return new SqliteFileProject(projectName);
    }

    @Override
    public final void open(Project projectObj) throws ProjectException {
        synchronized (this) {
            if (!(projectObj instanceof SqliteFileProject)) {
                throw new ProjectException("Invalid type.  Must be a sqlite-file-based project.");
            }

            SqliteFileProject sqliteProject = (SqliteFileProject) projectObj;
            String projectName = sqliteProject.getProjectName();
            String fileName = sqliteProject.fileName;

            TagDatabase tagDatabase = sqliteProject.getDatabase();
            if (tagDatabase == null) {
                tagDatabase = new SqliteProjectTag();
            }
            if (!(tagDatabase instanceof SqliteProjectTag)) {
                throw new ProjectException("Invalid tag instance.  Must be a sqlite-file-based project.");
            }

            tagDatabase.setLogSource(sqliteProject.log);
            tagDatabase.setProjectAddress(projectName);

            URL sqliteFileURL = null;
            if (fileName != null) {
                // yes we have a filename set here
                try {
                    sqliteFileURL = new URL(fileName);
                } catch (MalformedURLException mfEx) {
                    throw new ProjectException("Can't parse filename: " + fileName);
                }
            }
            else {
                // use the default path
                try {
                    sqliteFileURL = resolveProjectFile(projectName).toURI().toURL();
                }
                catch (SecurityException | IOException secEx) {
                    throw new ProjectException("Can't access file: " + secEx.getMessage());
                }
            }

            try {
                // throws if invalid
                tagDatabase.loadProject(projectName, sqliteFileURL);

                // pass the project's context to the database
                tagDatabase.loadConfigFromProject(sqliteProject.settings);
            }
            catch (TagException tEx) {
                throw new ProjectException(tEx.getMessage());
            }

            sqliteProject.fileName = fileName;
            sqliteProject.setDatabase(tagDatabase);
            sqliteProject.getNetworkManager().loadNetworks();

            try {
                // load network config
                sqliteProject.getDatabase().loadNetworkConfigs(sqliteProject.getDatabase().getInstallation().getProject(), sqliteProject);
            } catch (TagException e) {
                throw new ProjectException("Error loading network configs: " + e.getMessage());
            }
        }
    }

    @Override
    public final void save(Project projectObj) throws ProjectException {
        synchronized (this) {
            if (!(projectObj instanceof SqliteFileProject)) {
                throw new ProjectException("Invalid type.  Must be a sqlite-file-based project.");
            }

            SqliteFileProject sqliteProject = (SqliteFileProject) projectObj;

            URL url;
            try {
                if (sqliteProject.fileName == null || sqliteProject.fileName.trim().length() <= 0) {
                     url = resolveProjectFile(sqliteProject.getProjectName()).toURI().toURL();
                } else {
                    try {
                        url = new URL(sqliteProject.fileName);
                    } catch (MalformedURLException mfEx) {
                        throw new ProjectException("Project has an filename");
                    }
                }

            } catch (SecurityException | IOException e) {
                throw new ProjectNameInvalidException("Invalid filename");
            }

            try {
                if (sqliteProject.getDatabase() == null) { throw new ProjectException("No project database to save"); }
                sqliteProject.saveDatabase();

                sqliteProject.getDatabase().save(url);
            }
            catch (TagException tEx) {
                throw new ProjectException(tEx.getMessage());
            }
        }
    }

    /**
     * @return the project file in the project's actual directory.
     */
    private File resolveProjectFile(String unqualifiedProjectName) throws ProjectException, IOException {
        if (unqualifiedProjectName == null) { throw new ProjectException("empty project name"); }
        String filename = getProjectFileName(unqualifiedProjectName);
        if (filename == null) { throw new ProjectException("empty project filename"); }

        String basePath = getBaseDirPath();
        if (basePath == null) { throw new ProjectException("empty base dir path"); }

        ProjectLocator dirResolver = new ProjectLocator(basePath);
        File actualDir = dirResolver.findProjectFile(unqualifiedProjectName);
        if (actualDir == null) { throw new ProjectException("empty actual dir"); }

        File pFile = new File(actualDir, filename);
        pFile = pFile.getCanonicalFile();
        if (pFile == null) { throw new ProjectException("null project file"); }
        return pFile;
    }

    /**
     * @return the project file in the project's ideal directory.
     */
    private File resolveIdealProjectFile(String unqualifiedProjectName) throws ProjectException, IOException {
        if (unqualifiedProjectName == null) { throw new ProjectException("empty project name"); }
        String filename = getProjectFileName(unqualifiedProjectName);

        if (filename == null) { throw new ProjectException("empty project filename"); }


        String basePath = getBaseDirPath();
        if (basePath == null) { throw new ProjectException("empty base dir path"); }

        ProjectLocator dirResolver = new ProjectLocator(basePath);
        File idealDir = dirResolver.getProjectFile(unqualifiedProjectName);
        if (idealDir == null) { throw new ProjectException("empty ideal dir"); }

        File pFile = new File(idealDir, filename);
        pFile = pFile.getCanonicalFile();
        if (pFile == null) { throw new ProjectException("null project file"); }
        return pFile;
    }

    private File resolveAbsoluteFile(String maybeAbsoluteFilePath) throws IOException {
        File r = new File(maybeAbsoluteFilePath);
        if (!r.isAbsolute()) {
            r =  new File(getArchiveDirPath(), maybeAbsoluteFilePath);
        }
        r = r.getCanonicalFile();
        if (!r.toPath().startsWith(new File(getArchiveDirPath()).getCanonicalFile().toPath())) {
            throw new IOException("Illegal path " + maybeAbsoluteFilePath);
        }
        return r;
    }

    /**
     * @return the project directory, or null if not found.
     */
    private File findProjectDir(String unqualifiedProjectName, boolean includeVolatileProjectDirs) throws ProjectException {
        if (unqualifiedProjectName == null) { throw new ProjectException("empty project name"); }

        String basePath = getBaseDirPath();
        if (basePath == null) { throw new ProjectException("empty base dir"); }

        ProjectLocator dirResolver = new ProjectLocator(basePath);
        File r = dirResolver.resolveProjectFile(dirResolver.path, unqualifiedProjectName, true, true);
        if ((null == r) && includeVolatileProjectDirs) {
            r = dirResolver.resolveProjectFile(dirResolver.path, unqualifiedProjectName, false, true);
        }
        return r;
    }

    private boolean projectExistsInDirs(String projectName) {

        File foundDir = null;
        String defaultProjectPath = getBaseDirPath();

        ProjectLocator projDir = new ProjectLocator(defaultProjectPath);
        String pj = projDir.path;
        String[] dirs = pj.split(";");
        for (int i = 0; i < dirs.length; i++) {
            String dirPath = projDir.expandUserHome(dirs[i]); // absolute path
            if (dirPath.contains("%PROJECT%")) {
                String projectPath = dirPath.replaceAll("%PROJECT%", projectName);
                File f = new File(projectPath + "/" + getProjectFileName(projectName)); // project file in path
                if (f.exists()) {
                    // project file found in this path
                    // revert the path spec to the plain dir
                    String plainDir = dirPath.substring(0, dirPath.lastIndexOf("%PROJECT%") + 9);    // trim everything after the placeholder
                    plainDir = plainDir.replaceAll("%PROJECT%", projectName);    // switch in the real name
                    foundDir = new File(plainDir);
                    break;
                }
            }
        }
        return (null != foundDir);
    }

    private static String getBaseDirPath() {
        return CbusMemoryRequest.getConfigValue("project.default.dir", "tag/");
    }

    private static String getArchiveDirPath() {
        return CbusMemoryRequest.getConfigValue("project.default.archive-dir", System.getenv("CGATE_HOME") + "/Projects/archived/");
    }

    public final ArrayList<String> listProjectNames() throws ProjectException {
        try {
            return listProjectNamesFrom(null);
        } catch (FileNotFoundException fileNotFoundEx) {
            throw new ProjectException("FileNotFoundException: " + fileNotFoundEx.getMessage());
        } catch (IOException ioEx) {
            throw new ProjectException("IOException: " + ioEx.getMessage());
        }
    }

    private ArrayList<String> listProjectNamesFrom(String dirType) throws IOException {
        HashMap<String, File> projectFiles = findProjectFiles(null);
        return new ArrayList<String>(projectFiles.keySet()); // project names
    }

    public final HashMap<String, File> getProjectFiles() throws ProjectException {
        try {
            return findProjectFiles(null);
        } catch (FileNotFoundException fileNotFoundEx) {
            throw new ProjectException("FileNotFoundException: " + fileNotFoundEx.getMessage());
        } catch (IOException ioEx) {
            throw new ProjectException("IOException: " + ioEx.getMessage());
        }
    }

    /**
     * @return Project name key to File
     */
    private HashMap<String, File> findProjectFiles(String dirType) throws IOException {
        String startDirStr = "";
        if (dirType != null) {
            // try to use this dir name
            if (dirType.equalsIgnoreCase("archived")) {
                startDirStr = getArchiveDirPath();
            } else {
                startDirStr = dirType;
            }
        }
        if (startDirStr.trim().isEmpty()) {
            startDirStr = getBaseDirPath();
        }
        ProjectLocator dirResolver = new ProjectLocator(startDirStr);

        ArrayList<File> files = new ArrayList<File>();
        for (int i = 0; i < dirResolver.projectDirs.size(); i++) {
            File path = dirResolver.projectDirs.get(i);
            if (!path.isDirectory()) {
                continue;
            }
            File[] pathFiles = path.listFiles(new DirectoryFilter(dirResolver));
            for (File projectDir : pathFiles) {
                File candidateFile = new File(projectDir.getAbsolutePath(), projectDir.getName() + "." + fileExtension);
                if (candidateFile.exists() && candidateFile.isFile()) {
                    files.add(candidateFile);
                }
            }
            // NAME.db in the directory itself: where resolveProjectFile saves it and SqliteProjectTag.getProjectDbFile reads it
            for (File dbFile : path.listFiles((dir, name) -> name.toLowerCase(Locale.ENGLISH).endsWith("." + fileExtension))) {
                if (dbFile.isFile()) { files.add(dbFile); }
            }
        }

        HashMap<String, File> projectFiles = new HashMap<String, File>();
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            String fileName = file.getName();
            String truncated = fileName.toUpperCase(Locale.ENGLISH);
            if (truncated.endsWith("." + fileExtension.toUpperCase(Locale.ENGLISH))) {
                int startWith = 0;
                int endWith = (truncated.length() - 1) - fileExtension.length();
                truncated = truncated.substring(startWith, endWith);
            }
            if ((this.isValidProjectName(truncated))
                    &&
                  !projectFiles.containsKey(truncated)) {
                projectFiles.put(truncated, file);
            }
        }
        return projectFiles;
    }

    private static String getProjectFileName(String projectName) {
        return projectName + "." + fileExtension;
    }

    public final void moveProject(String oldProjectName, String newProjectName, CommandSession errorEventListener) throws ProjectException {

        errorEventListener.logDebug("old filename=" + getProjectFileName(oldProjectName));
        errorEventListener.logDebug("new filename=" + getProjectFileName(newProjectName));

        try {
            File oldFile = resolveProjectFile(oldProjectName);
            File newFile = resolveIdealProjectFile(newProjectName);
            errorEventListener.logDebug("new project file=" + newFile.getAbsolutePath());
            errorEventListener.logDebug("old project file=" + oldFile.getAbsolutePath());

            if (newFile.exists()) { throw new ProjectException("Destination project already exists"); }

            File oldParentFile = oldFile.getParentFile();
            File newParentFile = newFile.getParentFile();
            if (!newParentFile.getAbsolutePath().equals(oldParentFile.getAbsolutePath())) {
                // moving directory
                if (!newParentFile.exists()) { newParentFile.mkdirs(); }
            }
            LinkArgs.copyRecursive(oldFile, newFile);
        } catch (SecurityException | IOException moveErr) {
            throw new ProjectException(moveErr.getMessage());
        }
    }

    /**
     * Renames the project's directory and file, and its dedicated directory where one is used.
     */
    public final boolean renameProject(String oldProjectName, String newProjectName, CommandSession errorEventListener) throws ProjectException {

        errorEventListener.logDebug("old filename=" + getProjectFileName(oldProjectName));

        File oldFile = null;
        try {
            oldFile = resolveProjectFile(oldProjectName);
        } catch (SecurityException | IOException e) {
            throw new ProjectException(e.getMessage());
        }

        if ((oldFile == null) || !oldFile.exists()) { throw new ProjectNameInvalidException("Project not found"); }

        try {
            File newFile = resolveIdealProjectFile(newProjectName); // this is the file name to be used for the project
            errorEventListener.logDebug("new project file=" + newFile.getAbsolutePath());
            errorEventListener.logDebug("proj file=" + oldFile.getAbsolutePath());
            File parentDir = oldFile.getParentFile();

            File oldDedicatedDir = this.findProjectDir(oldProjectName, false);
            File newDedicatedDir = this.findProjectDir(newProjectName, true);

            boolean moveDedicatedDir = projectExistsInDirs(oldProjectName) && (null != oldDedicatedDir) &&
                    (null != newDedicatedDir) && !oldDedicatedDir.getAbsolutePath().equals(newDedicatedDir.getAbsolutePath());
            if (moveDedicatedDir) {
                // ok, we're moving to a new dedicated dir
                if (newDedicatedDir.exists()) {
                    // new one already exists
                    throw new ProjectException("A dedicated directory already exists by this name.");
                }
            }

            String newName = newFile.getName(); // get the name of the new file
            // move the old project directory to the directory of the new file
            File intermediateFile = new File(newFile.getParentFile(), newName);
            boolean movedFile = oldFile.getParentFile().renameTo(intermediateFile.getParentFile());
            if (movedFile) {
                // now, move the name from the old name to the new name
                File newFileLocation = new File(intermediateFile.getParentFile(), oldFile.getName());
                boolean oldFileMovedAndRenamed = newFileLocation.renameTo(intermediateFile); // rename

                System.gc();

                boolean nonMandatoryRenameResult = false;
                if (moveDedicatedDir) {
                    // rename their dedicated directories
                    nonMandatoryRenameResult = oldDedicatedDir.renameTo(newDedicatedDir);
                    if (!nonMandatoryRenameResult) {
                        throw new ProjectException("The dedicated directory rename failed.");
                    }
                }
                return oldFileMovedAndRenamed;
            } else {
                throw new ProjectException("The new project name is already exists.");
            }
        } catch (SecurityException | IOException e) {
            throw new ProjectException(e.getMessage());
        }
    }

    private File deleteProjectFile(String projectName) throws ProjectException {
        try {
            File projectFileLocation = resolveProjectFile(projectName);
            boolean success = projectFileLocation.delete();
            if(success) {
                return projectFileLocation;
            } else {
                return null;
            }
        } catch (SecurityException | IOException e1) {
            throw new ProjectException(e1.getMessage());
        }
    }

    public final boolean deleteProject(String projectName, CommandSession errorEventListener) throws ProjectException {
        if (errorEventListener != null) {
            errorEventListener.logDebug("filename=" + getProjectFileName(projectName));
        }

        File projectFileLocation = deleteProjectFile(projectName);
        if (projectFileLocation != null) {
            if (errorEventListener != null) {
                errorEventListener.logDebug("proj file=" + projectFileLocation.getAbsolutePath());
            }
            return true;
        }
        return false;
    }

    public final void archiveProject(String oldProjectName, String archiveName, CommandSession errorEventListener) throws ProjectException {
        errorEventListener.logDebug("old filename=" + getProjectFileName(oldProjectName));
        errorEventListener.logDebug("new filename=" + archiveName);
        try {
            File oldFile = resolveProjectFile(oldProjectName);
            File newFile = resolveAbsoluteFile(archiveName);

            File newArchiveFileFolder = newFile.getParentFile();
            if (!newArchiveFileFolder.exists()) {
                if (!newArchiveFileFolder.mkdirs()) {
                    throw new ProjectException("Unable to create project archive folder");
                }
            }

            errorEventListener.logDebug("new project file=" + newFile.getAbsolutePath());
            errorEventListener.logDebug("old project file=" + oldFile.getAbsolutePath());

            if (isReservedPath(newFile.getAbsolutePath())) {
                throw new ProjectException("Illegal path " + archiveName);
            }

            DaliParamWriter.copyFile(oldFile, newFile, false, "tagdb.db");
        } catch (SecurityException | IOException e) {
            throw new ProjectException(e.getMessage());
        } catch (Exception e) {
            throw new ProjectException(e.getMessage());
        }
    }

    public final void restoreProject(String projectName, String archiveLocationName, CommandSession errorEventListener) throws ProjectException {
        errorEventListener.logDebug("project filename=" + getProjectFileName(projectName));
        errorEventListener.logDebug("archive filename=" + archiveLocationName);
        try {
            File oldFile = resolveProjectFile(projectName);
            if (!oldFile.getParentFile().exists()) {
                if (!oldFile.getParentFile().mkdirs()) {
                    throw new ProjectException("Unable to create project folder");
                }
            }
            File newFile = resolveAbsoluteFile(archiveLocationName);

            errorEventListener.logDebug("restore from file=" + newFile.getAbsolutePath());
            errorEventListener.logDebug("project file=" + oldFile.getAbsolutePath());

            if (isReservedPath(newFile.getAbsolutePath())) {
                throw new ProjectException("Illegal path " + archiveLocationName);
            }

            DaliParamWriter.copyFile(newFile, oldFile, false, "tagdb.db");
        } catch (SecurityException | IOException e) {
            throw new ProjectException(e.getMessage());
        } catch (Exception e) {
            throw new ProjectException(e.getMessage());
        }
    }

    public final boolean isValidProjectName(String unqualifiedProjectName) {
        return ProjectManager.normalizeProjectName(unqualifiedProjectName) != null;
    }

    private static boolean isReservedPath(String path) {
        if (FileComparator.isWithin("C:\\Windows", path)) {
            return true;
        }
        String sysName = System.getProperty("user.dir");
        if (FileComparator.isWithin(sysName + "\\jre", path)) {
            return true;
        }
        if (FileComparator.isWithin(sysName + "\\jre8", path)) {
            return true;
        }
        if (FileComparator.isWithin(sysName + "\\jre8_x64", path)) {
            return true;
        }
        if (FileComparator.isWithin(sysName + "\\yajsw", path)) {
            return true;
        }
        if (FileComparator.isWithin(sysName + "\\lib", path)) {
            return true;
        }
        if (FileComparator.isWithin(sysName + "\\key", path)) {
            return true;
        }
        return false;
    }
}
