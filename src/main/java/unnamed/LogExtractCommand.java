/*
 * Implements a command that copies server log files changed within the last 1 to 30 days into a
 * dated folder under a relative destination. execute checks the day count and the path, finds the
 * logs home from the CGATE_LOGS_HOME system property and recreates the archive folder. It then
 * runs copyLogs on the logs folder and on its install subfolder. copyLogs copies most matching
 * files directly, but stages launcher.txt and wrapper.txt in a temp folder and packs them into
 * launcher_wrapper.zip. zipFiles rebuilds that zip on each call and keeps its earlier entries.
 * Every failure is reported as a pending response on the session.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.file.ControlledFileException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.slf4j.Logger;

public final class LogExtractCommand extends Command
{

    private String logsHome;
    private String destinationDir;
    private String tempDir;
    private String installDir;
    private String archiveName;
    private int days;
    private int maxDays;
    private static Logger logger;

    public LogExtractCommand(){
        // By AccessLevel's rule, a level of 7 means only a caller level of 7 or more passes its
        // check.
        this.accessControl = new AccessLevel(7);
        this.name = "Extract server log file into a specified location.";
        this.setHelpText(new String[] {"Syntax:  LOG EXTRACT <number_of_days> <destination_location>", "Extract log file for given period into a specified location"});
    }

    @Override
    protected final boolean execute(CommandContext accessContext, StringTokenizer st, CommandSession response){

        // A command with no arguments at all is a syntax error, reported before any parsing.
        if(!st.hasMoreTokens()) {
            reportError(response);
            return false;
        }

        Integer nDays = null;

        // A non-numeric day count leaves nDays null, so after the 400 response is set the method
        // still goes on to the reportError branch below.
        try {
            nDays = Integer.parseInt(this.nextArg(st));
        }catch (NumberFormatException nfe){
            response.setPendingResponse(400, "Input is not an integer.");
        }

        String destinationFolder = this.getRestOfLine(st);

        if(destinationFolder == null || nDays ==  null){
            reportError(response);
            return false;
        } else if (nDays > 30 || nDays <=0){
            response.setPendingResponse(400, "Invalid number of days of log extraction.");
            return false;
        }

        String folderPath = destinationFolder;

        // Only relative paths pass: "exports/logs" is accepted, while "/tmp", "\share", "~/x",
        // "C:\x" or anything containing ".." is rejected.
        if(isUnsafePath(folderPath)) {
            response.setPendingResponse(400, "Illegal path element in filename");
            return false;
        }

         // A relative value, such as the default, is resolved against the working directory by
         // File.
         String cgateLogsHome = System.getProperty("CGATE_LOGS_HOME", "logs/"); // logback.xml's default

         if(cgateLogsHome == null){
             response.setPendingResponse(500, "Server logs folder is not defined.");
             return false;
         }

         File logFolder = new File(cgateLogsHome);
         // A missing install subfolder lists as null, and copyLogs then copies nothing from it.
         File installFolder = new File(cgateLogsHome + "/install");

         if(logFolder.exists() && logFolder.isDirectory()){
             Date todayDate = new Date();
             SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
             String dateStamp = simpleDateFormat.format(todayDate);
             // The name combines the day count with today's yyyy-MM-dd stamp, so two runs on the
             // same day with the same count target the same folder.
             String archiveName = "C-Gate-Log-Extract-"+ nDays + "-Days." + dateStamp;
             File archiveFolderName = new File(destinationFolder, archiveName);
             // A folder left by an earlier run is deleted first, so the archive holds only this
             // run's files.
             if(archiveFolderName.exists()){
                 boolean result = deleteRecursive(archiveFolderName);
                 if(result == false){
                     response.setPendingResponse(500, "Failed to delete destination folder.");
                     return false;
                 }
             }
             boolean dirCreateResult = false;
             if(!archiveFolderName.exists())
                 dirCreateResult = archiveFolderName.mkdirs();
             else
                 dirCreateResult = true;

             if(dirCreateResult == false){
                 response.setPendingResponse(500, "Failed to create destination folder.");
                 return false;
             }

             try {
                 // Both copyLogs calls share this staging path, and zipFiles deletes it after each
                 // use.
                 String dest = destinationFolder+"\\temp";
                 copyLogs(logFolder, archiveFolderName, nDays, dest);
                 // The install folder is processed second, so its launcher or wrapper files join
                 // the zip built by the first call and replace entries with the same names.
                 copyLogs(installFolder, archiveFolderName, nDays, dest);
             }catch (ControlledFileException cfe){
                 // A copy failure is reported and the command stops there.
                 response.setPendingResponse(500, cfe.getMessage());
                 return false;
             }
         } else {
             response.setPendingResponse(400, "Invalid directory path");
             return false;
         }

        reportSuccess(response);
        return false;
    }

    /**
     * Deletes children depth-first, then the file itself. Only the top-level delete result is
     * returned, so a child that could not be removed shows up as the parent's delete failing.
     */
    private boolean deleteRecursive(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File subFile : files) {
                deleteRecursive(subFile);
            }
        }
        return file.delete();
    }

    /**
     * Any time later than afterDate passes, whatever beforeDate is; a time equal to afterDate
     * passes if it precedes beforeDate. For example, with afterDate 7 days back, a file changed an
     * hour ago passes.
     */
    private static boolean isModifiedBetween(File file, Date afterDate, Date beforeDate){
        Date fileTime = new Date(file.lastModified());
        return fileTime.after(afterDate) || (fileTime.equals(afterDate) && fileTime.before(beforeDate)) || fileTime.equals(beforeDate);
    }

    private void copyLogs(File logFolder, File archive, int nDays, String dest) throws ControlledFileException {
        Calendar calendar = Calendar.getInstance();
        Date today = calendar.getTime();
        // The window starts nDays calendar days before now at the same time of day; a count of 7
        // starts it one week ago at this clock time.
        calendar.add(Calendar.DAY_OF_MONTH, -nDays);
        Date fromDate = calendar.getTime();

        // Only regular files are listed, so subfolders such as install are not copied by the call
        // on the logs home.
        File[] files = logFolder.listFiles((dir, name) -> {
            File f = new File(dir, name);
            if (f.isFile() && isModifiedBetween(f, fromDate, today)){
                return true;
            }
            return false;
        });

        ArrayList<Path> fileArray = new ArrayList<Path>();

        if(files!=null && files.length >0){
            for (File file: files) {
                Path source = file.toPath();
                Path archiveCopy = Paths.get(archive.getAbsolutePath(), file.getName());
                // These two names are matched without regard to case and go to the staging folder
                // for zipping instead of being copied directly.
                if (file.getName().equalsIgnoreCase("launcher.txt") || file.getName().equalsIgnoreCase("wrapper.txt")) {
                    fileArray.add(Paths.get(dest, file.getName()));
                    copyToTemp(source, dest, file);
                } else {
                    try {
                        // Replaces any file with the same name, so the second call can overwrite a
                        // file copied by the first.
                        Files.copy(source, archiveCopy, StandardCopyOption.REPLACE_EXISTING);
                    } catch (IOException e) {
                        throw new ControlledFileException("Unable to copy to destination folder" + e.getMessage());
                    }
                }
            }

            try {
                // The zip is written only when at least one launcher or wrapper file matched in
                // this folder.
                if(!fileArray.isEmpty()) {
                    zipFiles(fileArray, archive, dest);
                }
            } catch (IOException e) {
                throw new ControlledFileException("Unable to compress  folder");
            }
        }
    }

    /**
     * Creates the staging folder on first use. The file keeps its own name there, which matches
     * the path already recorded in fileArray.
     */
    private static void copyToTemp(Path source, String dest, File file) throws ControlledFileException {
        File destFolder = new File(dest);
        if(!destFolder.exists()) {
            boolean dirCreateStatus = destFolder.mkdirs();
            if (!dirCreateStatus) {
                throw new ControlledFileException("Failed to create temperory destination folder");
            }
        }
        Path tempCopy = Paths.get(destFolder.getAbsolutePath(), file.getName());
        try {
            Files.copy(source, tempCopy, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new ControlledFileException("Unable to copy to temperory folder");
        }
    }


    private static boolean isUnsafePath(String path) {
        if (path == null)
            return true;
        // A null path counts as unsafe. The drive pattern matches a letter and a colon at the
        // start, e.g. "D:logs".
        if(!(path.startsWith("/") || path.startsWith("\\") || path.startsWith("~") || path.indexOf("..") >= 0 || path.matches("[A-Za-z]:.*")))
            return false;
        return true;
    }

    private void zipFiles(ArrayList<Path> logFiles, File archive, String tempDest) throws IOException {
        // A second call for another folder rewrites this same zip file, keeping the entries it
        // already held.
        String fileName = archive + "/launcher_wrapper.zip";
        File zipFile = new File(fileName);
        // The old zip is read fully into memory first, because opening the FileOutputStream below
        // empties the file.
        byte[] previous = zipFile.exists() ? Files.readAllBytes(zipFile.toPath()) : null;

        try(FileOutputStream fos = new FileOutputStream(fileName); ZipOutputStream zipOut = new ZipOutputStream(fos))
        {
            if (previous != null) {
                // Earlier entries are written first, except those about to be replaced.
                copyEntries(previous, logFiles, zipOut);
            }
            for (Path files : logFiles) {
                File fileToZip = files.toFile();
                byte[] buffer = new byte[1024];
                int dataread = 0;
                // Paths that are not regular files are skipped without an error.
                if(fileToZip.isFile()) {
                    try (FileInputStream fis = new FileInputStream(fileToZip)) {
                        String fileName1 = fileToZip.getName();
                        zipOut.putNextEntry(new ZipEntry(fileName1));
                        while ((dataread = fis.read(buffer)) > 0) {
                            zipOut.write(buffer, 0, dataread);
                        }
                        zipOut.closeEntry();
                    }
                }
            }
        }
        // The staging folder is removed after the zip stream is closed, so the next copyLogs call
        // starts with a fresh one.
        deleteRecursive(new File(tempDest));
    }

    /**
     * Copies each entry of the old archive into the new stream by name, skipping any entry whose
     * name matches a file about to be added, so each name appears once. For example, if the old
     * archive holds launcher.txt and wrapper.txt and only wrapper.txt is being added, launcher.txt
     * is kept from the old data.
     */
    private static void copyEntries(byte[] zipData, ArrayList<Path> logFiles, ZipOutputStream zipOut) throws IOException {
        ArrayList<String> names = new ArrayList<String>();
        for (Path p : logFiles) {
            names.add(p.getFileName().toString());
        }
        try (ZipInputStream zipIn = new ZipInputStream(new ByteArrayInputStream(zipData))) {
            byte[] buffer = new byte[1024];
            int dataread;
            ZipEntry entry;
            while ((entry = zipIn.getNextEntry()) != null) {
                if (names.contains(entry.getName())) {
                    continue;
                }
                zipOut.putNextEntry(new ZipEntry(entry.getName()));
                while ((dataread = zipIn.read(buffer)) > 0) {
                    zipOut.write(buffer, 0, dataread);
                }
                zipOut.closeEntry();
            }
        }
    }
}
