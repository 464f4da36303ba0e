/*
 * Observable tied to a network. setChanged is made public, since Observable's own is protected, so
 * outside code can flag a change before calling notifyObservers.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;

import java.util.Observable;

public final class NetworkObservable extends Observable {
    private CBusBaseNetwork network;

    private NetworkObservable(final CBusBaseNetwork network) {
    }

    @Override
    public final void setChanged() {
        super.setChanged();
    }

    public NetworkObservable(final CBusBaseNetwork network, final byte marker) {
        this(network);
    }
}
