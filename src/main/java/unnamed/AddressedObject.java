package unnamed;

/**
 * One object found by a tag database path lookup, with the path it was found under.
 */
public final class AddressedObject {

    /** The tag database that holds the object. */
    public final TagDatabase owner;

    /** The object found (a tag model object, an array element or a field value). */
    public final Object value;

    /** The path the object was found under. */
    public final String name;

    /**
     * None of the fields are checked, so each may be null; they are final and set only here.
     */
    public AddressedObject(TagDatabase owner, Object value, String name) {
        this.owner = owner;
        this.value = value;
        this.name = name;
    }
}
