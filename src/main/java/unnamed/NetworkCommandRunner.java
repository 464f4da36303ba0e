/*
 * Exposed handler that forwards the remaining tokens and the sink to CBusBaseNetwork.runCommand. A
 * MethodException propagates; otherwise the result is true.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;
import com.brinono.cgate.sys.expose.MethodException;

import java.util.StringTokenizer;

public final class NetworkCommandRunner
        extends ExposedHandler {
    private CBusBaseNetwork network;

    public NetworkCommandRunner(final CBusBaseNetwork network) {
        this.network = network;
    }

    @Override
    public final MethodResult invoke(final StringTokenizer strings, final ResponseSink sink)
            throws MethodException {
        CBusBaseNetwork.runCommand(this.network, strings, sink);
        return new MethodResult(true);
    }
}
