/*
 * Accepts entries whose name ends in .xml in any case, without checking that they are regular
 * files.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

final class XmlFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File dir, String name) {
        String lowerName = name.toLowerCase();
        return lowerName.endsWith(".xml");
    }
}
