/*
 * Exposed handler that passes the tokens and sink to the network's parse and wraps whatever it
 * returns in the MethodResult.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;

import java.util.StringTokenizer;

public final class ParseCommand
        extends ExposedHandler {
    private CBusBaseNetwork network;

    public ParseCommand(final CBusBaseNetwork network) {
        this.network = network;
    }

    @Override
    public final MethodResult invoke(final StringTokenizer strings, final ResponseSink sink) {
        return new MethodResult(this.network.parse(strings, sink));
    }
}
