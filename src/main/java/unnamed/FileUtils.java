/*
 * Static helpers resolve a path against a base directory, dropping segments cancelled by "..", and
 * report usable disk space for a path. Instance methods read a text file into one string and write
 * a string to a file. Failures come back as null or false rather than as exceptions.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public final class FileUtils {

    private String basePath;

    /**
     * Returns the canonical working directory with backslashes turned into forward slashes, or
     * null if canonicalisation throws.
     */
    private static String currentDirectory() {
        try {
            String currentPath = new File(".").getCanonicalPath();
            return currentPath.replace('\\', '/');
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String fileNameOf(String path) {
        if (path == null)
            return null;

        File file = new File(path);
        return file.getName();
    }

    /**
     * Relative paths are joined to basePath. When basePath is not a directory, including when it
     * does not exist, its parent is used instead; when basePath is null, the working directory is
     * used. A null path counts as empty.
     */
    private static String resolvePath(String path, String basePath) {
        int i;

        if (path == null)
            path = "";

        File pathFile = new File(path);
                
        if (basePath != null) {
            File baseFile = new File(basePath);
            if (!baseFile.isDirectory())
                basePath = baseFile.getParent();
        }
        else
            basePath = currentDirectory();

        String newPath = path;
        if (!pathFile.isAbsolute()) {
            String absPath = basePath + File.separator + path;
            File absFile = new File(absPath);
            newPath = absFile.getAbsolutePath();
        }
        path = newPath;
        
        // Example: "/x/y" and "../b/c.txt" give "/x/y/../b/c.txt". Walking right to left, ".."
        // raises skip to 1 so "y" is dropped, yielding "/x/b/c.txt".
        newPath = path.replace('\\', '/');
        String[] parts = newPath.split("/");
        StringBuilder stringBuilder = new StringBuilder();
        // each ".." drops one of the path parts before it
        int skip = 0;
        for (i = parts.length - 1; i >= 0; i--) {
            String elem = parts[i];
            if (elem.equals("..")) {
                skip++;
            }
            else if (skip > 0) {
                skip--;
            }
            else {
                // A slash goes before every kept part except the one at index 0, so the empty
                // first part of "/x" leaves the result starting with "/".
                stringBuilder.insert(0, elem);
                if (i > 0)
                    stringBuilder.insert(0, '/');
            }
        }
        newPath = stringBuilder.toString();
        path = newPath;
        
        return path;
    }

    /**
     * Keeps only the text before the first File.pathSeparator, unless it sits at position 0. It
     * then returns the usable bytes on that path's partition as File.getUsableSpace reports them.
     */
    public static long usableSpace(String src) {
        int i = src.indexOf(File.pathSeparator);
        if (i > 0)
            src = src.substring(0, i);
        File drive = new File(src);
        return drive.getUsableSpace();
    }

    public final String readFile(String src) {
        StringBuffer buf = new StringBuffer();
        BufferedReader file = null;
        Integer lineNumber = 0;
        String line = null;

        src = src.replace('\\', '/');
        try {
            file = new BufferedReader(new FileReader(src));

            while ((line = file.readLine()) != null) {
                lineNumber++;
                buf.append(line);
                // Every line, including the last, gets the platform line separator, so the
                // result's line endings can differ from the file's own.
                buf.append(System.getProperty("line.separator"));
            }
        }
        catch (FileNotFoundException e) {
            StringBuilder sb = new StringBuilder();
            sb.append("Can't find file '");
            sb.append(src);
            sb.append("'.");
            return null;
        }
        catch (IOException e) {
            StringBuilder sb = new StringBuilder();
            sb.append("Problem reading file '");
            sb.append(src);
            sb.append("'.");
            return null;
        }
        catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("Problem reading file '");
            sb.append(src);
            sb.append("'.");
            return null;
        }
        finally {
            // A return from this finally block overrides the normal return, so a failed close
            // yields null even after a complete read.
            try {
                if (file != null) {
                    file.close();
                }
            }
            catch (IOException ex) {
                StringBuilder sb = new StringBuilder();
                sb.append("Unknown problem reading file '");
                sb.append(src);
                sb.append("'.");
                return null;
            }
        }

        return buf.toString();
    }

    /**
     * Returns true once the whole text is written and the writer closed, and false on any
     * IOException.
     */
    private boolean writeFile(StringBuilder data, String dst) {
        BufferedWriter file;

        try {
            file = new BufferedWriter(new FileWriter(dst));
            file.write(data.toString());
            file.close();

            return true;
        }
        catch (IOException e) {
            StringBuilder sb = new StringBuilder();
            sb.append("Problem writing to file '");
            sb.append(dst);
            sb.append("': ");
            sb.append(e.getMessage());
            return false;
        }
    }
}
