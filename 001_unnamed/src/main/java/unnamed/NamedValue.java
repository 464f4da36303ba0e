package unnamed;

/**
 * simple holder of a value and its name
 */
public final class NamedValue {

    Object value = null;
    String name = "";

    private TagDatabase project;

    /**
     * construct with object instance, and string descriptor
     */
    public NamedValue(TagDatabase project, Object value, String name) {
        this.value = value;
        this.name = name;
    }

    public final Object getValue() {
        return value;
    }

    public final String getName() {
        return name;
    }
}
