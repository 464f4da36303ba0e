/*
 * Wraps one callable method: a name, a description, a required access level and the handler that
 * does the work. A call passes the access check only when a handler is set. It then hands the
 * argument tokens and the response sink to the handler and returns the handler's result unchanged.
 */
package unnamed;

import com.brinono.cgate.sys.expose.AccessControlSecurityException;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodSecurityException;

import java.util.StringTokenizer;

public final class ExposedMethod
{
    public String name;
    public String description;

    private AccessLevel accessLevel = new AccessLevel();
    private ExposedHandler handler;

    /**
     * Leaves the handler null, so every invoke on an instance built this way throws
     * MethodException.
     */
    public ExposedMethod() {}

    private ExposedMethod(String name, String description) {
        setName(name);
        this.description = description;
    }

    private void setName(String name) {this.name = name;}

    final public String getName() {return name;}

    final public String getDescription() {return description;}

    public ExposedMethod(String name, String description, int accessLevel, ExposedHandler handler)
    {
        setName(name);
        this.description = description;
        this.accessLevel.level = accessLevel;
        this.handler = handler;
    }

    private void checkAccess(int accessLevel) throws MethodSecurityException
    {
        try {
            this.accessLevel.checkAccess(accessLevel);
        } catch (AccessControlSecurityException e) {
            // The access-control failure becomes a MethodSecurityException, so callers see a
            // method-specific error and the original exception is not attached.
            throw new MethodSecurityException("Insufficient access level to run method");
        }
    }

    private MethodResult invokeDefault(int accessLevel, StringTokenizer st) throws MethodException
    {
        return invoke(accessLevel, st, null);
    }

    final public MethodResult invoke(int accessLevel, StringTokenizer st, ResponseSink responseSink) throws MethodException
    {
        if (handler != null)
        {
            checkAccess(accessLevel);
            return handler.invoke(st, responseSink);
        }

        throw new MethodException("Method not exposed");
    }
}
