package unnamed;

import com.brinono.cgate.project.Project;
import com.brinono.cgate.project.ProjectException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The project directory as a repository: projects are the XML project files that ProjectManager
 * reads and writes there.
 */
public final class FileRepository implements ProjectNode {
    private String path;

    public FileRepository(String path) {
        this.path = path;
    }

    @Override
    public final String getType() {
        return "xml-file";
    }

    @Override
    public final String getPath() {
        return path;
    }

    @Override
    public final Project createProject(String projectName) {
        return new Project(projectName);
    }

    @Override
    public final void open(Project project) throws ProjectException {
        project.load(null);
    }

    @Override
    public final void save(Project project) throws ProjectException {
        // Saving only records a null location for this project name with ProjectManager. This
        // method writes no file itself.
        ProjectManager.setProjectLocation(project.getProjectName(), null);
    }

    @Override
    public final ArrayList<String> listProjectNames() {
        // Listing goes through ProjectManager with this repository's directory path.
        return ProjectManager.listProjectNames(path);
    }

    /**
     * The XML project files of this repository's directories, by project name (upper case, as
     * listProjectNames gives it); PROJECT DIR ALL lists them.
     */
    public final HashMap<String, File> getProjectFiles() {
        HashMap<String, File> projectFiles = new HashMap<String, File>();
        // When a name appears twice, the first file found is kept, so listing order decides which
        // duplicate wins.
        for (File file : new ProjectLocator(path).listProjectFiles()) {
            String name = ProjectLocator.stripExtension(file.getName());
            // Names for which normalizeProjectName returns null are left out of the map.
            if (ProjectManager.normalizeProjectName(name) != null && !projectFiles.containsKey(name)) {
                projectFiles.put(name, file);
            }
        }
        return projectFiles;
    }
}
