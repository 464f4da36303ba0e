/*
 * Maps method names to exposed methods and dispatches calls by name, and also lists the registered
 * names and descriptions.
 */
package unnamed;

import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodNotFoundException;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;

public final class MethodRegistry
{
    public Hashtable<String, ExposedMethod> methods = new Hashtable<String, ExposedMethod>();

    /**
     * Keys are lowercased with the English locale, so registering a second method whose lowercased
     * name matches replaces the first.
     */
    final public void register(ExposedMethod method) {methods.put(method.getName().toLowerCase(Locale.ENGLISH), method);}

    /**
     * The lookup uses the name as given, so invokeMethod only finds a method when the caller
     * passes the name in lower case. For example, "On" is registered under "on", and a call for
     * "On" is not found.
     */
    private ExposedMethod findMethod(String name) {return methods.get(name);}

    final public MethodResult invokeMethod(String methodName, int accessLevel,
                                     StringTokenizer st, ResponseSink responseSink)
            throws MethodException
    {
        ExposedMethod m;
        if ((m = findMethod(methodName)) != null)
        {
            return m.invoke(accessLevel, st, responseSink);
        } else {
            throw new MethodNotFoundException("Method " + methodName + " not found");
        }
    }

    final public String getMethodNames() {
        String list = "";
        // Names keep their registered case and come in Hashtable enumeration order; an empty
        // registry yields an empty string.
        for (Enumeration e = methods.elements(); e.hasMoreElements(); ) {
            ExposedMethod m = (ExposedMethod) e.nextElement();
            list = list + m.getName();
            if (e.hasMoreElements()) {
                list = list + ",";
            }
        }
        return list;
    }

    final public String[] getMethodDescriptions() {
        String[] list = new String[methods.size()];
        int i = 0;
        for (Enumeration e = methods.elements(); e.hasMoreElements(); i++) {
            ExposedMethod m = (ExposedMethod) e.nextElement();
            list[i] = m.getName() + " - " + m.getDescription();
        }
        return list;
    }
}
