package unnamed;

/**
 * Name and state of a loaded project, as "project list" reports it.
 */
public final class ProjectInfo {
    public String name;

    public String state;

    public ProjectInfo(String name, String state) {
        this.name = name;
        this.state = state;
    }

    @Override
    public final String toString() {
        // Name "HOME" and state "S" give "project=HOME state=S". A null field prints as "null".
        return "project=" + name + " state=" + state;
    }
}
