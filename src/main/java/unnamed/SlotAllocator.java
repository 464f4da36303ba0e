/*
 * Exposed handler whose refresh publishes the lowest empty slot index of the network through
 * freeSlot.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;

public final class SlotAllocator
        extends ExposedHandler {
    private CBusBaseNetwork network;

    public SlotAllocator(final CBusBaseNetwork network) {
        this.network = network;
    }

    @Override
    public final void refresh() {
        // Stops at the first null entry, so with slots 0 and 1 taken and 2 empty it sets 2. If no
        // slot is empty, freeSlot keeps its old value.
        for (int i = 0; i < CBusBaseNetwork.SLOT_COUNT; ++i) {
            if (this.network.slots[i] == null) {
                this.network.freeSlot.value = i;
                return;
            }
        }
    }
}
