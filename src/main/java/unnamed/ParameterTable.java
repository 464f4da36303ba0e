package unnamed;

import com.brinono.cgate.sys.expose.ParameterException;
import com.brinono.cgate.sys.expose.ParameterNotFoundException;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Provides access to a set of parameters, which can be accessed through getValue and setValue
 * with the paramName.
 */
public class ParameterTable
{
    /**
     * Keys are lower-cased names, so lookups ignore case, while each Parameter keeps its name as
     * given.
     */
    private Hashtable parameters = new Hashtable();

    public final void addParameter(final Parameter param)
    {
        // A later parameter whose name differs only in case replaces the earlier one.
        parameters.put(param.name.toLowerCase(),param);
    }

    private Parameter findParameter(String paramName)
    {
        return (Parameter)parameters.get(paramName);
    }

    /**
     * Fetch the current value of a parameter by its name. If the parameter is not recognised
     * then ParameterNotFoundException is thrown.
     */
    public String getValue(String paramName, int accessLevel) throws ParameterException
    {
        Parameter param;
        if((param = (Parameter)parameters.get(paramName.toLowerCase())) == null)
            throw new ParameterNotFoundException("Parameter " + paramName + " not found");
        // Read access is checked first, so a denied read never reaches the parameter's getValue.
        param.checkReadAccess(accessLevel);
        return param.getValue(accessLevel);
    }

    /**
     * Set the current value of a parameter by its name. If the parameter is not recognised
     * then ParameterNotFoundException is thrown.
     */
    public void setValue(String paramName, String newValue, int accessLevel) throws ParameterException
    {
        Parameter param;
        if((param = (Parameter)parameters.get(paramName.toLowerCase())) == null)
            throw new ParameterNotFoundException("Parameter " + paramName + " not found");
        // Write access is checked first, so a denied write never reaches the parameter's setValue.
        param.checkWriteAccess(accessLevel);

        // set new value
        param.setValue(newValue,accessLevel);
    }

    /**
     * Returns a string containing the parameter names, delimited by commas, ',',
     * of all the parameters.
     */
    public String getParameterNames()
    {
        String names = "";
        // Order follows the Hashtable and is not sorted; names keep their original case, and an
        // empty table gives an empty string.
        for(Enumeration e = parameters.elements(); e.hasMoreElements();)
        {
            Parameter p = (Parameter)e.nextElement();
            names += p.name;
            if(e.hasMoreElements())
                names += ",";
        }
        return names;
    }


    /**
     * Returns an array with one "name - description" entry for each parameter.
     */
    public String[] getParameterDescriptions()
    {
        // Sized from the table, so every slot is filled; entries come in Hashtable order, not
        // sorted.
        String[] descriptions = new String[parameters.size()];
        int n=0;
        for(Enumeration e = parameters.elements(); e.hasMoreElements();)
        {
            Parameter p = (Parameter)e.nextElement();
            descriptions[n++] = p.name + " - " + p.description;
        }

        return descriptions;
    }
    public Enumeration getSortedNames()
    {
        // The TreeMap sorts by the lower-cased keys, so names come out in case-insensitive order,
        // then param.name gives back the original case.
        TreeMap map = new TreeMap(parameters);
        Set set = map.keySet();
        Vector list = new Vector();
        
        for(String key : (Set<String>)set)
        {
            Parameter param;
            if((param = (Parameter)parameters.get(key)) != null)
                list.add(param.name);
        }
        
        return list.elements();
    }

    public final void removeParameter(String name)
    {
        // A null name is ignored rather than throwing.
        if(name != null)
            parameters.remove(name.toLowerCase());
    }
}
