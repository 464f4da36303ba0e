package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;

import lombok.SneakyThrows;

public final class FileComparator {
    private static String currentDirectory() {
        File tempfile = new File(".");
        String path;
        try {
            path = tempfile.getCanonicalPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // replace to avoid "C:\Direct\Down\Here/../../"
        return path.replace('\\', '/');
    }

    private static String getFileName(String fullpath) {
        if (fullpath == null) {
            return null;
        }
        File tmpFile = new File(fullpath);
        return tmpFile.getName();
    }

    /**
     * <pre>
     * Normalize the path, using the basedir if necessary, to
     * eventually create a 'canonical' path.
     *
     * This means:
     *  * replacing '\' with '/'
     *  * eventually prepending 'basedir'
     *  * resolving '..'
     * </pre>
     */
    private static String normalizePath(String fpath, String basedir) {
        String path = (fpath == null ? "" : fpath);
        File file = new File(path);

        String theBasedir;
        if (basedir != null) {
            File basedirFile = new File(basedir);
            // isDirectory is also false for a path that does not exist, so the parent of basedir
            // is used then too.
            if (!basedirFile.isDirectory()) {
                theBasedir = basedirFile.getParent();
            } else {
                theBasedir = basedir;
            }
        } else {
            theBasedir = currentDirectory();
        }

        String normalizedPath = path;
        if (!file.isAbsolute()) {
            String tmpPath = theBasedir + File.separator + path;
            File tmpFile = new File(tmpPath);
            normalizedPath = tmpFile.getAbsolutePath();
        } else {
            normalizedPath = path;
        }
        // Backslashes are converted so that splitting on "/" also works for Windows paths.
        normalizedPath = normalizedPath.replace('\\', '/');

        String[] tokens = normalizedPath.split("/");
        StringBuilder builder = new StringBuilder();
        // Tokens are walked from the end so that a ".." can drop the element before it. For
        // example, "/a/b/../c" gives "/a/c". The empty first token keeps the leading slash.
        for (int i = tokens.length - 1; i >= 0; i--) {
            String token = tokens[i];
            if (token.equals("..")) {
                i--; // Skip upcoming path element
            } else {
                builder.insert(0, token);
                if (i > 0) {
                    builder.insert(0, '/');
                }
            }
        }

        return builder.toString();
    }

    public static long getUsableSpace(String path) {
        long usableBytes = 0;
        if (path != null) {
            // Only the first entry of a path list is used. A separator at index 0 leaves the
            // string whole.
            int i = path.indexOf(File.pathSeparator);
            if (i > 0) {
                path = path.substring(0, i);
            }
            File root = new File(path);
            // File.getUsableSpace returns bytes, and 0 when the path names no partition. A null
            // path also gives 0.
            usableBytes = root.getUsableSpace();
        }
        return usableBytes;
    }

    /**
     * <p>Given a filename, return the file contents
     * as a String, or null if it can't be read.<p>
     */
    public final String readFile(final String filename) {
        StringBuffer fileBuffer = null;
        String fileString = null;
        String line;
        Integer lineNumber = 0;
        String filePath = filename.replace('\\', '/');
        BufferedReader in = null;

        try {
            fileBuffer = new StringBuffer();
            in = new BufferedReader(new FileReader(filePath));
            while ((line = in.readLine()) != null) {
                lineNumber++;
                fileBuffer.append(line);
                // Each line ends with the platform separator, including a last line that had no
                // terminator.
                fileBuffer.append(System.getProperty("line.separator"));
            }
        } catch (FileNotFoundException e) {
            // Any failure while opening or reading yields null instead of an exception.
            fileBuffer = null;
        } catch (IOException e) {
            fileBuffer = null;
        } catch (Exception e) {
            fileBuffer = null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                // A failure while closing also yields null, even when every line was already read.
                return null;
            }
        }

        if (fileBuffer != null) {
            fileString = fileBuffer.toString();
        }

        return fileString;
    }

    /**
     * Writes the builder's contents to the named file.
     */
    private boolean writeFile(StringBuilder sb, String filename) {
        boolean successful = false;

        // Any IOException, including one from opening the file, yields false.
        try {
            BufferedWriter out =
                    new BufferedWriter(new FileWriter(filename));
            out.write(sb.toString());
            out.close();
            successful = true;
        } catch (java.io.IOException e) {
            successful = false;
        }
        return successful;
    }

    /**
     * Check to see whether the 'child' is within 'parent'.
     * This is a logical check only, filenames will not be resolved.
     */

    public static boolean isWithin(String parent, String child) {
            // Both paths are made absolute but not normalized, so ".." inside child is not
            // resolved. startsWith compares whole name elements, so "/ab" is not within "/a".
            Path parentPath = Paths.get(new File(parent).getAbsolutePath());
            Path childPath = Paths.get(new File(child).getAbsolutePath());
            if (childPath.startsWith(parentPath)) {
                return true;
            }
            else return false;
    }

    /**
     * Create a canoncial path for the given combination of basePathName and userPathName.
     * Returns null if the user path is absolute or escapes the base path.
     */
    public static File resolveFile(String basePathName, String userPathName) {
        try {
            // resolveContained rejects a relative base, so the base is made absolute first.
            Path basePath = Paths.get(new File(basePathName).getAbsolutePath()).normalize();
            // An invalid path string throws InvalidPathException. That is an
            // IllegalArgumentException, so the result is null as well.
            Path userPath = Paths.get(userPathName);
            Path resolved = resolveContained(basePath, userPath);
            return resolved.toFile();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Create a canoncial path for the given combination of base and user path.
     * This may throw a IllegalArgumentException which you should handle or propagate.
     */
    private static Path resolveContained(Path base, Path userPath) {
        if (!base.isAbsolute()) {
            throw new IllegalArgumentException("Base path must be absolute");
        }

        if (userPath.isAbsolute()) {
            throw new IllegalArgumentException("User path must be relative");
        }

        // Join the two paths together, then normalize so that any ".." elements
        // in the userPath can remove parts of basePath.
        // (e.g. "/foo/bar/baz" + "../../attack" -> "/foo/attack"
        Path resolved = base.resolve(userPath).normalize();

        // Make sure the resolved path still starts with the base path.
        // If not, then the userPath tried to escape using too many "../" entries.
        if (!resolved.startsWith(base)) {
            // Raised when normalization climbs above base, as in "/foo" + "../x".
            throw new IllegalArgumentException("User path escapes the base path");
        }

        return resolved;
    }

    /**
     * IOException from opening or reading reaches the caller without being declared.
     */
    @SneakyThrows
    public static boolean sameContent(Path file1, Path file2) {
        try (BufferedInputStream f1 = new BufferedInputStream(new FileInputStream(file1.toFile()));
             BufferedInputStream f2 = new BufferedInputStream(new FileInputStream(file2.toFile()))) {

            int ch = 0;
            // If f2 is shorter it returns -1, which never equals a byte value of 0..255, so the
            // result is false.
            while ((ch = f1.read()) != -1) {
                if (ch != f2.read()) {
                    return false;
                }
            }
            // f1 is exhausted. If f2 still has data it is longer, so the files differ.
            if (f2.read() != -1) {
                return false;
            }

            return true;

        }
    }
}
