package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Named values decoded from one SAL command, kept in the order they were put, for the event and
 * load change lines ("name=value name=value").
 */
public class ParameterList
{
    /**
     * names and values are parallel lists that put keeps the same length; a repeated name adds a
     * second pair instead of replacing the first.
     */
    private final List<String> names = new ArrayList<String>();
    private final List<Object> values = new ArrayList<Object>();

    public final void put(String name, Object value)
    {
        names.add(name);
        values.add(value);
    }

    public final String toParameterString()
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < names.size(); i++)
        {
            // Single spaces between pairs and none at the ends, so an empty list gives an empty
            // string.
            if (i > 0)
                sb.append(' ');
            sb.append(names.get(i)).append('=').append(values.get(i));
        }
        return sb.toString();
    }
}
