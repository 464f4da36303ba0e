package unnamed;

/**
 * SlotTable contains the list of channel slots for a unit.
 */
public final class SlotTable
{
	/**
	 * 255 entries, indexes 0..254, each filled by the constructor.
	 */
	private ChannelSlot[] slots = new ChannelSlot[255];
	private ChannelOwner parent;

	/**
	 * Constructor. The supplied owner is not stored.
	 * @param owner the parent ChannelOwner.
	 */
	public SlotTable
	(ChannelOwner				owner
	){
		for (int i = 0; i < slots.length; i++)
		{
			slots[i] = new ChannelSlot();
		}
	}

	/**
	 * Set the value of the given slot.
	 * @param slot the slot index.
	 * @param value the value to assign to the slot.
	 */
	protected final void setSlotValue
	(int				 slot,
	 int						value
	){
		ChannelSlot s = slots[slot];

		s.state = value;
	}

	/**
	 * Get the value of the given slot.
	 * @param slot the slot index.
	 * @return the value of the slot.
	 */
	private int getSlotValue
	(int				 slot)
	{
		ChannelSlot s = slots[slot];

		return (s.state);
	}

	/**
	 * Get the value structure of the given slot.
	 * @param slot the slot index.
	 * @return the slot information.
	 */
	private ChannelSlot slotAt
	(int				 slot){
		return (slots[slot]);
	}

	/**
	 * Verify whether the slot table contains one or more flagged (active) fields
	 * or not.
	 * @return true if the slot table contains at least one active field.
	 */
	private boolean hasFlaggedSlot()
	{
		// Stops at the first flagged slot.
		for(int i = 0; i < 255; ++i)
		{
			ChannelSlot s = slots[i];

			if(s.isActive())
			{
				return (true);
			}
		}

		return (false);
	}
}
