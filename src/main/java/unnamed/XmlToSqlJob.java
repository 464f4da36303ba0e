package unnamed;

import com.brinono.cgate.project.ProjectException;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.transform.TransformException;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Background job that converts XML projects in the first file repository to SQLite, one at a time,
 * backing up the XML files and then deleting them.
 */
public final class XmlToSqlJob extends EventBase implements Runnable {
    /**
     * The job's name
     */
    private static String jobName = "XmlToSqlTransformJob";
    /**
     * The number of seconds the job sleeps between project conversions
     */
    private static int retryDelaySeconds = 1;

    private static int slowStartSeconds = 1;

    /**
     * A map of project name and the number of attemps to convert it. Currently, only one attempt is allowed
     */
    private HashMap<String, Integer> attemptCounts = new HashMap<>();

    /**
     * The name of the project currently being converted
     */
    public String currentProject = null;

    public XmlToSqlJob() {
        // Registered and named with the same text as jobName.
        NamedObjectRegistry.register("XmlToSqlTransformJob", this);
        this.log.setName("XmlToSqlTransformJob");
    }

    @Override
    public final void run() {

        // Repositories are read once, before the slow start, so a repository added later is not
        // seen by this run.
        ArrayList<FileRepository> projects = findProjects();

        /* Slow-start for a little time */
        logEvent("Waiting to start.");
        try {
            // A fixed 5 s wait. An interrupt is only logged, the job carries on, and the interrupt
            // flag is left cleared by sleep.
            final long ti = 5000L;
            Thread.sleep(ti);
        } catch (InterruptedException ex1) {
            logEvent(ex1.toString());
            logEvent("The slow start is interrupted.");
        }

        logEvent("Job started");
        logMessage("The job has started.");

        // Ends only when no project is left. A picked project gets a count of at least 1, which
        // makes pickNextProject skip it from then on, so each project is tried once.
        for (;;) {
            /* Each repository is asked if there are any projects to be converted from XML to SQL 
             * If none will return an empty string, otherwise will return the project name
             */
            currentProject = pickNextProject(projects, attemptCounts);

            /* if currentProject is empty it means there is no suitable project to be converted from XML to SQL 
             * so the job needs to quit */
            if (currentProject.length() <= 0) {
                logEvent("Job ended.");
                logMessage("The job has ended.");
                return;
            }

            /* Intitialise hashMap of project name and the number of attemps */
            if (attemptCounts.containsKey(currentProject)) {
                int count = attemptCounts.get(currentProject);
                count++;
                attemptCounts.put(currentProject, count);
            } else
                attemptCounts.put(currentProject, 1);

            logMessage("Start converting a project: " + currentProject);
            try {
                // The order matters. The backup comes before conversion, and the SQL file is
                // checked before deleting, so the XML files are removed only after the .db is
                // found.
                ArrayList<File> assets = backupProjectXml(currentProject);
                convertXmlToSql(currentProject);
                validateSqlProject(currentProject);
                deleteAssets(assets);

                logMessage("Successfully converted a project: " + currentProject);
            } catch (TransformException ex) {
                logEvent(ex.toString());
                logMessage("Failed to convert a project: " + currentProject);

                /* In case there is an unexpected exception in any stage of project conversion, the project is skipped from converting */
                attemptCounts.put(currentProject, 1);
            }
            // Cleared so that getCurrentProject reports no project while the job sleeps.
            currentProject = "";

            /* Slow the job a little bit */
            try {
                // retryDelaySeconds is 1, so the job waits 1000 ms between projects.
                final long delay = retryDelaySeconds * 1000L;
                Thread.sleep(delay);
            } catch (InterruptedException ex1) {
                logEvent(ex1.toString());
                logEvent("The delay between iterations is interruped.");
            }
        }
    }

    /**
     * Pick the next project for conversion: in the first repository that has one, the valid project
     * with the most recently modified file whose value in the attemptCounts table is not greater than 0.
     * 
     * @param rList The array list of project repositories calculated in findProjects method
     * @param attemptCounts HashMap table contains project name and the number of attempt to convert that project
     * 
     * @return The project name will be converted next. If there is no project to be converted then return empty string
     */
    private static String pickNextProject(ArrayList<FileRepository> rList, HashMap<String, Integer> attemptCounts) {
        // This stays empty across repositories until a pick is made, because the loop breaks as
        // soon as pName is set.
        String pName = "";

        for (FileRepository r : rList) {
            // Reset for each repository, so the newest file is chosen within one repository only.
            long newestModified = 0;
            String path = r.getPath();
            ProjectLocator loc = new ProjectLocator(path);
            ArrayList<File> fList = loc.listProjectFiles();

            for (int i = 0; i < fList.size(); i++) {
                File f = fList.get(i);
                String nName = ProjectLocator.stripExtension(f.getName()); // Native project name

                // Any positive count excludes the project, whether the earlier attempt succeeded
                // or failed.
                if (attemptCounts.containsKey(nName) && attemptCounts.get(nName) > 0)
                    continue;
                // Names that ProjectManager cannot shorten are not valid projects and are skipped.
                if (ProjectManager.toShortProjectName(nName) == null)
                    continue;
                // Another file with the base name already chosen is not compared again.
                if (nName.equals(pName))
                    continue;
                // Strictly newer wins, so on a tie the earlier file in list order is kept.
                if (f.lastModified() > newestModified) {
                    pName = nName;
                    newestModified = f.lastModified();
                }
            }
            if (pName.length() > 0)
                break;
        }

        return pName;
    }

    /**
     * Return the first file repository in an array list
     */
    private static ArrayList<FileRepository> findProjects() {
        // Only the first FileRepository is kept, so the list holds zero or one entry. When it is
        // empty, the first pick returns "" and the job ends.
        final ArrayList<ProjectNode> list = ProjectManager.repositories;
        final ArrayList<FileRepository> rList = new ArrayList<>();

        for (final ProjectNode r : list) {
            if (r instanceof FileRepository) {
                rList.add((FileRepository) r);
                break;
            }
        }
        return rList;
    }

    /**
     * Create a backup for XML, XML.OLD and eDLT assets files in the filesystem
     */
    private ArrayList<File> backupProjectXml(String sourceProjectName) throws TransformException {
        // Collects the original files, not their copies; deleteAssets later removes exactly these.
        ArrayList<File> fileList = new ArrayList<>();
        logEvent("Started the backup process of the project XML file: " + currentProject);

        File xmlFile;
        File xmlOldFile;
        File assetDir;
        File backupDir;
        File xmlFileXMLBackupFolder;
        File xmlFileXMLBackupFile;
        try {
            //--- Get all project files: xml, xml.old, and assets
            xmlFile = ProjectManager.getProjectFile(sourceProjectName);
            xmlOldFile = new File(xmlFile.getParent(), sourceProjectName + ".xml.old");
            assetDir = xmlFile.getParentFile();
            // The backup folder is named after the project and sits beside the XML file:
            // <dir>/<name>/.
            backupDir = new File(xmlFile.getParent() + '/' + sourceProjectName + '/');

            if (!backupDir.exists())
                backupDir.mkdirs();

            //--- Check if XML backup copy exists and identical to the current file
            xmlFileXMLBackupFolder = new File(new StringBuilder().append(xmlFile.getParent()).append('/').append(sourceProjectName).append('/').append("XML Backup files").append('/').toString());
            if (!xmlFileXMLBackupFolder.exists())
                xmlFileXMLBackupFolder.mkdirs();

            xmlFileXMLBackupFile = new File(xmlFileXMLBackupFolder, xmlFile.getName());
            // An existing backup that differs stops this project before Files.copy, because
            // REPLACE_EXISTING would otherwise overwrite it.
            if (xmlFileXMLBackupFile.exists()) {
                if (FileComparator.sameContent(Paths.get(xmlFile.getAbsolutePath()), Paths.get(xmlFileXMLBackupFile.getAbsolutePath())) == false)
                {
                    throw new TransformException("The XML files in project folder and backup folder are different, unable to create the backup of the project XML file: " + sourceProjectName);
                }
                else {
                    logEvent("An identical copy of XML file is found in the backup folder, refreshing the backup: " + sourceProjectName);
                }
            }
        } catch (FileNotFoundException ex) {
            logEvent(ex.toString());
            throw new TransformException("Unable to find the project XML file: " + sourceProjectName);
        } catch (IOException ex) {
            logEvent(ex.toString());
            throw new TransformException("Unexpected exeception while creating the backup of the project XML file: " + sourceProjectName);
        }

        try {
            //--- Backup XML file
            Files.copy(Paths.get(xmlFile.getAbsolutePath()), Paths.get(xmlFileXMLBackupFile.getAbsolutePath()), StandardCopyOption.REPLACE_EXISTING);
            // An original is recorded only after its copy succeeded.
            fileList.add(xmlFile);

            //--- Backup xml.old file
            if (xmlOldFile.exists()) {
                Files.copy(Paths.get(xmlOldFile.getAbsolutePath()), Paths.get(xmlFileXMLBackupFolder.getAbsolutePath() + '/' + xmlOldFile.getName()), StandardCopyOption.REPLACE_EXISTING);
                fileList.add(xmlOldFile);
            }

            //--- Backup new eDLT asset files
            FileFilter oldVersionBackupFilesFilter = new BackupFileFilter(this, sourceProjectName);
            // Asset files are copied into the project folder, not into the "XML Backup files"
            // subfolder.
            File[] backupFiles = assetDir.listFiles(oldVersionBackupFilesFilter);
            // listFiles returns null when the directory cannot be read.
            if (backupFiles == null)
                throw new TransformException("File not found");

            // If a copy fails partway, the copies already made stay in place, and the exception
            // stops the project before anything is deleted.
            for (int i = 0; i < backupFiles.length; i++) {
                Files.copy(Paths.get(backupFiles[i].getAbsolutePath()), Paths.get(backupDir.getAbsolutePath() + '/' + backupFiles[i].getName()), StandardCopyOption.REPLACE_EXISTING);
                fileList.add(backupFiles[i]);
            }
        } catch (IOException ex) {
            logEvent(ex.toString());
            throw new TransformException("Unexpected exeception while creating the backup of the project XML, xml.old or eDLT assets file: " + sourceProjectName);
        }

        logEvent("Created the backup of the project XML file: " + currentProject);

        return fileList;
    }

    private void convertXmlToSql(String sourceProjectName) throws TransformException {
        try {
            logEvent("Converting a project from XML to SQL: " + currentProject);
            // Source and destination names are the same, so the .db takes the project name.
            SqlProjectConverter.copyWithUpgrade(sourceProjectName, sourceProjectName);
            logEvent("Converted a project from XML to SQL: " + currentProject);
        } catch (TransformException ex) {
            // Rewrapped with toString, so the message also carries the class name of the original
            // exception.
            throw new TransformException(ex.toString());
        }
    }

    private void validateSqlProject(String sourceProjectName) throws TransformException {
        try {
            try {
                //--- Find the SQL file, if not found the exception is created to log an error
                SqliteProjectTag.getProjectDbFile(sourceProjectName);
            } catch (FileNotFoundException ex) {
                /* Unable to find the SQL file */
                logEvent(ex.toString());
                throw new TransformException("Invalid project SQL file: " + sourceProjectName);
            } catch (SecurityException ex) {
                /* Unable to access the SQL file to be performed as a security policy */
                logEvent(ex.toString());
                throw new TransformException("Invalid project SQL file: " + sourceProjectName);
            } catch (IOException ex) {
                logEvent(ex.toString());
                throw new TransformException("Invalid project SQL file: " + sourceProjectName);
            }
            logEvent("Valid project SQL file: " + sourceProjectName);
        } catch (TransformException ex) {
            throw new TransformException(ex.toString());
        }
    }

    /**
     * Delete the old and new eDLT asset files and project's XML, XML.OLD files
     */
    private void deleteAssets(ArrayList<File> files) {
        // A failed delete is logged and the remaining files are still deleted. The project is
        // still reported as converted.
        for (File file : files) {
            logEvent("Removing a project assets file: " + file.getName());
            try {
                Files.delete(Paths.get(file.getAbsolutePath()));
            } catch (IOException ex) {
                logEvent("Unable to delete a project assets file: " + file.getAbsolutePath());
            }
        }
    }

    /**
     * Write a job status message as a system event
     */
    private void logMessage(String message) {
        // Status messages use the fixed level 5 and code 999, unlike detail messages, which use
        // the SysEvent defaults.
        SysEvent.logEvent(5, 999,
                this.log, message);
    }

    /**
     * Write a job detail message as a system event
     */
    private void logEvent(String message) {
        final int l = SysEvent.defaultLevel;
        final int e = SysEvent.debugEventCode;
        SysEvent.logEvent(l, e, log, message);
    }

    /**
     * @return The name of the project in conversion, if no projects are in conversion then return empty string
     */
    public final String getCurrentProject() {
        // Null only before the first pick. Between projects it holds the empty string.
        if (currentProject == null)
            return "";
        else
            return currentProject;
    }
}
