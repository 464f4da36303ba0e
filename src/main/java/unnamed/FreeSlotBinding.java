/*
 * Sets the network's free-slot parameter to the lowest slot index holding null. If all slotCount
 * slots are filled, the loop finds nothing and the parameter keeps its previous value.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;

public final class FreeSlotBinding
  extends ExposedHandler
{
  private CBusBaseNetwork network;
  
  public FreeSlotBinding(CBusBaseNetwork pNetwork)
  {
    this.network = pNetwork;
  }
  
  @Override
  public final void refresh()
  {
    int slot = 0;
    int slotCount = CBusBaseNetwork.slotCount;
    while (slot < slotCount)
    {
      if (this.network.slots[slot] == null)
      {
        this.network.freeSlotParameter.value = slot;
        break;
      }
      slot++;
    }
  }
}
