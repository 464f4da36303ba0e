/*
 * Works out project locations from configuration. Default project and archive directories come
 * from configuration values with defaults built from the CGATE_HOME environment variable, and the
 * project file is looked up under the default project directory.
 */
package unnamed;

import com.brinono.cgate.project.ProjectException;

import java.io.File;
import java.io.IOException;

public final class ProjectPaths {
    /**
     * @return the project file in the project's actual directory.
     */
    public static File resolveProjectDir(String projectName) throws ProjectException, IOException {
        // A null name throws right away, before any lookup.
        if (projectName == null) { throw new ProjectException("empty project name"); }
        // The name from withExtension becomes the child name under the directory found below.
        String actualDirStr = ProjectLocator.withExtension(projectName);
        if (actualDirStr == null) { throw new ProjectException("empty base dir name"); }

        String baseDirStr = getDefaultProjectDir();
        if (baseDirStr == null) { throw new ProjectException("empty base dir"); }

        ProjectLocator dirResolver = new ProjectLocator(baseDirStr);

        // Searches from the default project directory; a null result throws.
        File actualDir = dirResolver.findProjectFile(projectName);
        if (actualDir == null) { throw new ProjectException("empty actual dir file"); }

        File r = new File(actualDir, actualDirStr);
        // The canonical form resolves any relative parts of the joined path.
        r = r.getCanonicalFile();
        if (r == null) { throw new ProjectException("null project file"); }

        return r;
    }

    public static String getDefaultProjectDir() {
        // Reads the project.default.dir setting, also passing CGATE_HOME followed by /Projects/.
        return CbusMemoryRequest.getConfigValue("project.default.dir", System.getenv("CGATE_HOME") + "/Projects/");
    }

    public static String getDefaultArchiveDir() {
        // Same pattern as the project directory, using the archive key and an archived subfolder.
        return CbusMemoryRequest.getConfigValue("project.default.archive-dir", System.getenv("CGATE_HOME") + "/Projects/archived/");
    }
}
