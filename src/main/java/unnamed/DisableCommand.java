/*
 * Exposed handler that switches its network off through setEnabled(false, sink) and always returns
 * a true result.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;
import com.brinono.cgate.sys.expose.MethodNotFoundException;

import java.util.StringTokenizer;

public final class DisableCommand
        extends ExposedHandler {
    private CBusBaseNetwork network;

    public DisableCommand(final CBusBaseNetwork network) {
        this.network = network;
    }

    @Override
    public final MethodResult invoke(final StringTokenizer strings,final ResponseSink sink)
            throws MethodNotFoundException {
        this.network.setEnabled(false, sink);
        return new MethodResult(true);
    }
}
