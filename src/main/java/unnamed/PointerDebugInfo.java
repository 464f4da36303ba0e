/*
 * Holds debug details for a pointer resolution: the object and its parent, the path up to the
 * object, the path left after it, and an optional field filter name and value. The constructor
 * assigns nothing. toString prints class names for the object and parent, or "null", and prints
 * the strings as they are.
 */
package unnamed;

/**
 * Debug information about a resolved object and its path
 */
public final class PointerDebugInfo {

    Object object;
    Object parent;
    String pathToObject;
    String pathRemainingAfterObject;
    String fieldFilterName = null;
    String fieldFilterValue = null;
    private TagDatabase project;

    public PointerDebugInfo(TagDatabase project) {

    }

    @Override
    public final String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("object=").append((object != null) ? object.getClass().getName() : "null")
                .append(" parent=").append((parent != null) ? parent.getClass().getName() : "null")
                .append(" pathToObject=").append(pathToObject)
                .append(" pathRemainingAfterObject=").append(pathRemainingAfterObject)
                .append(" fieldFilterName=").append(fieldFilterName)
                .append(" fieldFilterValue=").append(fieldFilterValue)
                .append(" ");

        return sb.toString();
    }
}
