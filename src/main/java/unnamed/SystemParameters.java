/*
 * Exposes JVM system properties as a parameter registry that can only be read. Reading needs an
 * access level of at least 2 and fails for an unknown name, and every write is refused.
 * getSortedNames copies the property names and sorts them, and both listNames and describeAll
 * present names in that ascending order.
 */
package unnamed;

import com.brinono.cgate.sys.expose.ParameterNotFoundException;
import com.brinono.cgate.sys.expose.ParameterSecurityException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public final class SystemParameters extends ParameterRegistry
{

    public SystemParameters()
    {
    }

    @Override
    public final String readParameter(String paramName, int accessLevel) throws ParameterNotFoundException, ParameterSecurityException
    {
        // Levels 0 and 1 are refused; for example, level 1 throws before the property is looked
        // up.
        if (accessLevel < 2) {
            throw new ParameterSecurityException();
        }
        String val;
        if ((val = System.getProperty(paramName)) == null) {
            throw new ParameterNotFoundException("Parameter " + paramName + " not found");
        }
        return val;
    }

    @Override
    public final void writeParameter(String paramName, String value, int accessLevel)
        throws ParameterSecurityException
    {
        throw new ParameterSecurityException();
    }

    @Override
    public final String listNames()
    {
        // Joins names with ", " and no trailing separator, so an empty property set yields an
        // empty string.
        String props = "";
        Enumeration enm = getSortedNames();
        while (enm.hasMoreElements()) {
            String prop = (String) enm.nextElement();
            props += prop;
            if (enm.hasMoreElements()) {
                props += ", ";
            }
        }
        return props;
    }

    @Override
    public final Enumeration<String> getSortedNames(){
        List list = new ArrayList();
        Enumeration enumeration = System.getProperties().propertyNames();
        while(enumeration.hasMoreElements()){
            list.add((String)enumeration.nextElement());
        }
        list.sort(null);
        return Collections.enumeration(list);
    }

    @Override
    public final String[] describeAll()
    {
        // The array is sized from the property count, then filled slot by slot in sorted name
        // order, each name followed by " - system parameter".
        String[] props = new String[System.getProperties().size()];
        int index = 0;
        Enumeration enm = getSortedNames();
        while (enm.hasMoreElements()) {
            String prop = (String) enm.nextElement();
            props[index] = prop + " - system parameter";
            index++;
        }
        return props;
    }

}
