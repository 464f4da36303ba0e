/*
 * Supplies do-nothing defaults for the hooks that parameters and exposed methods call: refresh
 * before a read, validate after a write, and invoke for a method call. The default invoke returns
 * an unsuccessful result with no messages.
 */
package unnamed;

import com.brinono.cgate.cbus.dev.CBusDeviceException;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.ParameterException;
import com.brinono.cgate.sys.expose.ParameterOperationFailedException;

import java.util.StringTokenizer;

public class ExposedHandler
{
    public void refresh() throws CBusDeviceException, ParameterOperationFailedException {
    }

    public void validate() throws ParameterException {}

    public MethodResult invoke(StringTokenizer t, ResponseSink r) throws MethodException
    {
        return new MethodResult(false);
    }
}
