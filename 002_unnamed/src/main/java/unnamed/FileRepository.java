package unnamed;

import com.brinono.cgate.project.Project;
import com.brinono.cgate.project.ProjectException;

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
        ProjectManager.setProjectLocation(project.getProjectName(), null);
    }
}
