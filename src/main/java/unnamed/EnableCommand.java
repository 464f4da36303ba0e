/*
 * Exposed handler that switches its network on through setEnabled(true, sink) and always returns a
 * true result.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;
import com.brinono.cgate.sys.expose.MethodNotFoundException;

import java.util.StringTokenizer;

public final class EnableCommand
        extends ExposedHandler {
    private CBusBaseNetwork network;

    public EnableCommand(final CBusBaseNetwork network) {
        this.network = network;
    }

    @Override
    public final MethodResult invoke(final StringTokenizer strings, final ResponseSink sink)
            throws MethodNotFoundException {
        this.network.setEnabled(true, sink);
        return new MethodResult(true);
    }
}
