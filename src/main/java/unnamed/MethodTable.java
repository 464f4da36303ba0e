/*
 * Registry of ExposedMethod objects keyed by lower-cased name. It looks up a method by name and
 * invokes it with an access level, arguments and an address, and it can list or describe every
 * registered method.
 */
package unnamed;

import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodNotFoundException;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public final class MethodTable
{
    public Hashtable methods = new Hashtable();


    public MethodTable()
    {
    }

    public final void register(ExposedMethod method)
    {
        // A later method with the same name, in any letter case, replaces the earlier one.
        methods.put(method.name.toLowerCase(), method);
    }

    private ExposedMethod find(String methodName)
    {
        return (ExposedMethod) methods.get(methodName);
    }

    public final CommandResult invoke(String methodName, int accessLevel, StringTokenizer args, Address address)
            throws MethodException
    {
        ExposedMethod emth = null;
        // The name is lower-cased to match the stored keys.
        emth = (ExposedMethod) methods.get(methodName.toLowerCase());

        // An unknown name throws rather than returning null, so callers always get either a result
        // or an exception.
        if (emth == null)
        {
            throw new MethodNotFoundException("Method " + methodName + " not found");
        }
        else
        {
            return emth.invokeOn(accessLevel, args, address);
        }
    }

    public final String listNames()
    {
        String namelist = "";
        Enumeration elist = this.methods.elements();
        // Names follow the Hashtable's enumeration order, not the registration order; an empty
        // table gives "".
        for (; elist.hasMoreElements(); )
        {
            namelist += ((ExposedMethod) elist.nextElement()).name;
            if (elist.hasMoreElements())
            {
                namelist += ",";
            }
        }
        return namelist;
    }

    public final String[] describeAll()
    {
        // The array is sized from the current count, so each registered method fills one slot as
        // "name - description".
        String[] mthlist = new String[methods.size()];
        int methodcount = 0;
        Enumeration elist = methods.elements();
        for (; elist.hasMoreElements(); )
        {
            ExposedMethod emth = (ExposedMethod) elist.nextElement();
            mthlist[methodcount++] = emth.name + " - " + emth.description;
        }
        return mthlist;
    }
}
