/*
 * Splits file path strings into directory, name and extension parts by searching for the last
 * platform separator or dot.
 */
package unnamed;

import java.io.File;

public final class FilePaths {
    /**
     * Return the base name of a filename
     */
    public static String getBaseName(String path) {
        String base = path;
        int i = path.lastIndexOf(File.separator);
        if (i >= 0) {
            base = path.substring(i + 1);
        }
        return FilePathUtil.stripExtension(base);
    }

    /**
     * Strip directory from filename
     */
    public static String stripDirectory(String path) {
        int i = path.lastIndexOf(File.separator);
        if (i >= 0) {
            return path.substring(i + 1);
        }
        return path;
    }

    public static String removeExtension(String path) {
        // Keeps everything before the last dot, so "a.b.txt" gives "a.b"; a path with no dot
        // throws StringIndexOutOfBoundsException.
        return new String(path.substring(0, path.lastIndexOf(".")));
    }

    public static String getExtension(String path) {
        // The result keeps the dot, so "a.b.txt" gives ".txt".
        return new String(path.substring(path.lastIndexOf("."), path.length()));
    }
}
