/*
 * Numbered child of a DefaultApplication that carries a Name text attribute.
 */
package unnamed;

public class NamedObject extends EventBase {
    protected int index;
    protected String nameValue = "";
    protected DefaultApplication parent = null;
    private String label;

    NamedObject(int index, DefaultApplication parent) {
        super();

        // Field initializers run after super() and before this line, so nameProperty already
        // exists when it is added.
        this.attributes.add(this.nameProperty);
        this.index = index;
        this.parent = parent;

    }

    public final DefaultApplication getParent() {
        return parent;
    }

    public final int getIndex() {
        return index;
    }

    TextState nameProperty = new TextState("Name", "The name of this object", 2, 3, new ProgramSyncAction(this), "unknown");

}
