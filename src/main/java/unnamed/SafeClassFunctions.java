/*
 * Wraps JXPath's ClassFunctions so that a NoClassDefFoundError raised during function lookup
 * becomes a JXPathException. The message names the function as namespace:name, or just the name
 * when the namespace is null, and the error is kept as the cause.
 */
package unnamed;

import org.apache.commons.jxpath.ClassFunctions;
import org.apache.commons.jxpath.Function;
import org.apache.commons.jxpath.JXPathException;

/**
 * ClassFunctions that reports a missing class during function lookup
 * as a JXPathException instead of a NoClassDefFoundError.
 */
public final class SafeClassFunctions extends ClassFunctions {

    public SafeClassFunctions(Class<?> functions, String namespace) {
        super(functions, namespace);
    }

    @Override
    public final Function getFunction(String namespace, String functionName, Object[] parameters) {
        try {
            return super.getFunction(namespace, functionName, parameters);
        } catch (NoClassDefFoundError error) {
            throw new JXPathException("Cannot invoke extension function " + (namespace != null ? namespace + ":" + functionName : functionName), error);
        }
    }
}
