/*
 * Accepts file names ending in ".xml", in any letter case.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

final class XmlFileFilter implements FilenameFilter { @Override public final boolean accept(File dir, String filename) { filename = filename.toLowerCase(); return(filename.endsWith(".xml")); }}
