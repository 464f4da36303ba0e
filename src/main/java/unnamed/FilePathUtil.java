/*
 * Helpers that split a path at its last platform separator and a file name at its last dot.
 */
package unnamed;

import java.io.File;

public final class FilePathUtil {

    /**
     * Gets the file name part of a path, passed through FileNameUtil.makeSafe.
     */
    public static String getSafeFileName(String path) {
        // Splits on File.separator only, so on Unix a backslash stays part of the name.
        String fileName = path;
        int index;
        if ((index = path.lastIndexOf(File.separator)) >= 0) {
            fileName = path.substring(index + 1);
        }
        return (FileNameUtil.makeSafe(fileName));
    }

    /**
     * Gets the file name part of a path.
     */
    public static String getFileName(String path) {
        String fileName = path;
        int index;
        if ((index = path.lastIndexOf(File.separator)) >= 0) {
            fileName = path.substring(index + 1);
        }
        return fileName;
    }

    /**
     * The name must contain a dot, otherwise substring(0, -1) throws; for example "report.tar.gz"
     * becomes "report.tar".
     */
    public static String stripExtension(String fileName) {
        return new String(fileName.substring(0, fileName.lastIndexOf(".")));
    }

    /**
     * The dot is kept, so "report.tar.gz" gives ".gz".
     */
    public static String getExtension(String fileName) {
        return new String(fileName.substring(fileName.lastIndexOf("."), fileName.length()));
    }

}
