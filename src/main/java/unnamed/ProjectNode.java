package unnamed;

import com.brinono.cgate.project.Project;
import com.brinono.cgate.project.ProjectException;

import java.util.ArrayList;

/**
 * A project repository: a place projects are stored in and read from (REPOSITORY LIST shows each
 * one's type and path; ProjectManager creates, opens and saves projects through the current one).
 */
public interface ProjectNode {
    /**
     * The repository kind that REPOSITORY LIST shows beside the path.
     */
    String getType();

    /**
     * The location that REPOSITORY LIST shows for this repository.
     */
    String getPath();

    /** A new, empty project object of this repository's kind. */
    Project createProject(String projectName);

    /** Reads the project's stored data into the project. */
    void open(Project project) throws ProjectException;

    /** Writes the project to its store. */
    void save(Project project) throws ProjectException;

    /** The names of the projects stored in this repository (PROJECT DIR / DIRFULL list them). */
    ArrayList<String> listProjectNames() throws ProjectException;
}
