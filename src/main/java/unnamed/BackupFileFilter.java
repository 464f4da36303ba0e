/*
 * Accepts files whose name starts with the given prefix and ends in .bmp or .txt, both compared
 * case-sensitively; with prefix "site", "site_1.bmp" passes and "site.BMP" does not.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

final class BackupFileFilter implements FileFilter {

    private String fileNamePrefix;
    private XmlToSqlJob owner;

    BackupFileFilter(XmlToSqlJob owner, String prefix) {
        this.fileNamePrefix = prefix;
    }

    @Override
    public final boolean accept(File pathname) {
        if (pathname.getName().startsWith(fileNamePrefix) && (pathname.getName().endsWith(".bmp") || pathname.getName().endsWith(".txt"))) {
            return true;
        } else
            return false;
    }
}
