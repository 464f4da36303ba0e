/*
 * Wraps the channel field with frame and status calls: sendFrame writes a SerialParams,
 * receiveFrame casts whatever read returns, and resetChannel resets the channel. Any
 * SelbeViaException from the channel reaches the caller unchanged.
 */
package unnamed;

import selbevia.SelbeViaException;

public final class NetworkCommandAdapter extends HostBinding {
    public NetworkCommandAdapter(DeviceLink networkInterface, int slot) {
        super(networkInterface, slot);
    }

    public final void sendFrame(SerialParams frame) throws SelbeViaException {
        channel.write(frame);
    }

    private SerialParams receiveFrame() throws SelbeViaException {
        return (SerialParams)channel.read();
    }

    private void sendPacket(ExtendedStatus status) throws SelbeViaException {
        channel.writeStatus(status);
    }

    private void resetChannel(int channel) throws SelbeViaException {
        this.channel.reset();
    }
}
