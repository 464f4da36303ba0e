package unnamed;

/**
 * Describes an object located by path: the object, its parent and the path
 * consumed and remaining
 */
public final class ObjectReference
{
    /**
     * The actual object
     */
    Object object;
    
    /**
     * the parent object
     */
    Object parent;
    
    /**
     * The path to get to this object 
     */
    String pathToObject;
    
    /**
     * The path remaining.
     */
    String pathRemainingAfterObject;
    
    /**
     * Instance of the tag database which contains the objects
     */
    private TagDatabase owner;
    
    public ObjectReference(TagDatabase owner)
    {
    }
    
    @Override
    public final String toString()
    {
        // Prints only class names of object and parent, writing "null" for unset members, so
        // partly resolved references can still be logged.
        return "object=" + ((object != null) ? (object.getClass().getName()) : ("null")) + " "
             + "parent=" + ((parent != null) ? (parent.getClass().getName()) : ("null")) + " "
        + "pathToObject=" + pathToObject + " "
        + "pathRemainingAfterObject=" + pathRemainingAfterObject + " ";
    }
}
