package unnamed;

import com.brinono.cgate.project.Project;

/**
 * A project of the SQLite file store (SqliteFileProjectStore): its database is a SqliteProjectTag
 * and it is stored in its own .db file.
 */
public final class SqliteFileProject extends Project {
    /** URL of the project's file; null for the default file in the project directory. */
    public String fileName;

    public SqliteFileProject(String projectName) {
        super(projectName);
    }
}
