/*
 * Exposed handler that asks its network to close, passing the sink. A CBusNetworkException becomes
 * a failed MethodResult carrying its message; otherwise the result is true.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;
import com.brinono.cgate.cbus.core.CBusNetworkException;

import java.util.StringTokenizer;

public final class CloseCommand
        extends ExposedHandler {
    private CBusBaseNetwork network;

    public CloseCommand(final CBusBaseNetwork network) {
        this.network = network;
    }

    @Override
    public final MethodResult invoke(final StringTokenizer strings, final ResponseSink sink) {
        try {
            this.network.close(sink);
        } catch (final CBusNetworkException e) {
            return new MethodResult(e.getMessage());
        }
        return new MethodResult(true);
    }
}
