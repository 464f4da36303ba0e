package unnamed;

import com.brinono.cgate.project.Project;

import java.util.ArrayList;

/// <summary>
/// Project data stored in DBMS - not implemented right now.
/// </summary>
public final class DbProjectStore implements ProjectNode
{
    // internal name
    private String name;

    // constructor
    public DbProjectStore(String name) { this.name = name; }

    // myself identifier
    @Override public final String getType() { return "db"; }

    /**
     * Every query method below answers with a fixed value and does nothing else: findProject and
     * listNames return null, hasEntry and removeEntry return false, and exists returns true for
     * any name, including null.
     */
    @Override public final String getName() { return this.name; }

    /// <summary>
    /// Find a project from its name.
    /// </summary>
    /// <param name="projectName">(string) project name</param>
    /// <returns>(Project) found project, null on failure</returns>
    @Override
    public final Project findProject (String projectName) { return null; }

    /// <summary>
    /// Reset this store - does nothing.
    /// </summary>
    private static void reset() {  }

    /// <summary>
    /// Add a project within this store.
    /// </summary>
    /// <param name="p">(Project) valid project</param>
    @Override
    public final void addProject (Project p) {  }

    /// <summary>
    /// Remove a project within this store.
    /// </summary>
    /// <param name="p">(Project) valid project</param>
    @Override
    public final void removeProject (Project p) {  }

    /// <summary>
    /// Add an arbitrary project entry.
    /// </summary>
    /// <param name="projectName">(string) project to which the entry will be added</param>
    /// <param name="entryName">(string) physical path and internal name of the entry</param>
    /// <param name="response">(Response) resulting status or error message</param>
    @Override
    public final void addEntry (String projectName,
            String entryName,
            ResponseHolder response)
    { }

    /// <summary>
    /// Check if an entry was already added to a project.
    /// </summary>
    /// <param name="projectName">(string) project to which the entry is linked</param>
    /// <param name="internalName">(string) resource's internal name within the project</param>
    /// <param name="response">(Response) resulting status or error message</param>
    /// <returns>(bool) true if entry exists, false if not</returns>
    @Override
    public final boolean hasEntry (String projectName,
            String internalName,
            ResponseHolder response)
    { return false; }

    /// <summary>
    /// Remove an entry.
    /// </summary>
    /// <param name="entryName">(string) internal name of the entry to remove</param>
    /// <param name="response">(Response) resulting status or error message</param>
    /// <returns>(bool) true if successfully removed, false on error</returns>
    @Override
    public final boolean removeEntry (String entryName,
            ResponseHolder response)
    { return false; }

    /// <summary>
    /// Update an arbitrary project entry.
    /// </summary>
    /// <param name="projectName">(string) project to which the entry will be added</param>
    /// <param name="entryName">(string) physical path and internal name of the entry</param>
    /// <param name="response">(Response) resulting status or error message</param>
    @Override
    public final void updateEntry (String projectName,
            String entryName,
            ResponseHolder response)
    { }

    /// <summary>
    /// Rename a project entry.
    /// </summary>
    /// <param name="projectName">(string) project to which the entry is linked</param>
    /// <param name="oldInternalName">(string) resource's internal name within the project</param>
    /// <param name="response">(Response) resulting status or error message</param>
    @Override
    public final void renameEntry (String projectName,
            String oldInternalName,
            ResponseHolder response)
    { }

    /// <summary>
    /// List project names.
    /// </summary>
    /// <returns>(ArrayList) of project names contained in this store</returns>
    @Override
    public final ArrayList<String> listNames() { return null; }

    /// <summary>
    /// Check if a project with a given name exists in this store.
    /// </summary>
    /// <param name="name">(string) project internal name</param>
    /// <returns>(bool) true if document exists, false if not</returns>
    @Override
    public final boolean exists (String name) { return true; }
}
