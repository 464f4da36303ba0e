package unnamed;

public final class NamedValue
{
	Object value;

	String name;
        

    private TagDatabase owner;
    
    /**
     * The database argument is not stored.
     */
    public NamedValue(TagDatabase tgdb, Object allue, String label)
    {
        value = null;
        name = "";
        value = allue;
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
