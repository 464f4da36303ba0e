/*
 * Pairs an arbitrary object with a name string and exposes both through getters.
 */
package unnamed;

public final class NamedValue
{
	Object value;

	String name;
        

    private TagDatabase owner;
    
    public NamedValue(TagDatabase database, Object object, String label)
    {
        // These defaults are replaced at once by the arguments, so a null label leaves name null.
        value = null;
        name = "";
        value = object;
        name = label;        
    }

    public final Object getValue()
    {
        return value;
    }

    public final String getName()
    {
        return name;
    }
   
}
