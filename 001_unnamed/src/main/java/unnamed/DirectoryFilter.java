/*
 * Accepts an entry only when the named child of the given directory is an existing directory, for
 * use with File.listFiles.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

final class DirectoryFilter implements FilenameFilter {
    private ProjectLocator locator;

    DirectoryFilter(ProjectLocator fProjectLocator) {
    }

    @Override
    public final boolean accept(File file, String fileName) {
        File f = new File(file, fileName);
        return f.isDirectory();
    }
}
