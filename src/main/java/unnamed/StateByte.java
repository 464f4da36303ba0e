package unnamed;

/**
 * Holds one of the 4 possible values that can be in the MMI array.
 * (1 byte value)
 */

public final class StateByte 
{
	/**
	 * Holds 0 to 3 when set through setValue; the public field can be written directly outside
	 * that range.
	 */
	public byte value;

	// isPositive
	// Return a value indicating whether the stored state is larger than
	// 0.

	public final boolean isPositive()
	{
		return (value > 0);
	}

	// isMaximum
	// Return a value indicating whether the stored state equals 3.

	public final boolean isMaximum()
	{
		return (value == 3);
	}

	// reset
	// Set the stored state to 0.

	public final void reset()
	{
		value = 0;
	}

	// setValue
	// Store a value between 0 and 3 as specified.

	public final void setValue(byte newValue)
	{
		// Out-of-range input is clamped, e.g. 5 stores 3 and -1 stores 0.
		if (newValue < 0)
			newValue = 0;
		if (newValue > 3)
			newValue = 3;
		value = newValue;
	}

	// copyFrom
	// Store a value between 0 and 3 as specified in another state byte.

	public final void copyFrom(StateByte other)
	{
		// Copies without clamping, so the range holds only if the source kept it.
		value = other.value;
	}
	
    /**
     * @return The value.
     */
    public final byte getValue() {
        return value;
    }
}
