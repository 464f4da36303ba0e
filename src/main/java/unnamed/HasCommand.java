/*
 * Exposed handler that asks the network whether it has the target CommandEncoder derives from the
 * sink, and returns that answer as the result.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;

import java.util.StringTokenizer;

public final class HasCommand
        extends ExposedHandler {
    private CBusBaseNetwork network;

    public HasCommand(final CBusBaseNetwork network) {
        this.network = network;
    }

    @Override
    public final MethodResult invoke(final StringTokenizer strings, final ResponseSink sink) {
    	final boolean has = this.network.has(CommandEncoder.getTarget(sink));
        if (has) {
            return new MethodResult(true);
        }
        return new MethodResult(false);
    }
}
