/*
 * Filename filter that accepts a name only when dir/name is an existing directory. The owner
 * argument passed to the constructor is not stored.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts only entries that are directories.
 */
final class DirectoryFilter implements FilenameFilter {

    private ProjectLocator owner;

    DirectoryFilter(ProjectLocator owner) {}

    @Override
    public final boolean accept(File dir, String name) {
        final File file = new File(dir, name);
        return file.isDirectory();
    }
}
