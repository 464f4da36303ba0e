package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;

/**
 * This class represents a key input unit node. It is essentially a
 * {@link CBusInputUnit}.
 */
public class CBusKeyInputUnit extends CBusInputUnit {
	/**
	 * Creates a new {@link CBusKeyInputUnit} instance.
	 * 
	 * @param network
	 *            {@link CBusNetwork} instance.
	 * @param unitAddress
	 *            Unit address.
	 * @param name
	 *            Name.
	 * @param description
	 *            Description.
	 * @param firstGroupAddress
	 *            First group address.
	 * @param secondGroupAddress
	 *            Second group address.
	 * @param thirdGroupAddress
	 *            Third group address.
	 */
	public CBusKeyInputUnit(final CBusNetwork network, final int unitAddress, final String name,
			final String description, final int firstGroupAddress, final int secondGroupAddress,
			final int thirdGroupAddress) {
		// The three group addresses pass straight through to the superclass in the same order, so
		// this class adds no behaviour of its own beyond its type.
		super(network, unitAddress, name, description, firstGroupAddress, secondGroupAddress, thirdGroupAddress);
	}

	/**
	 * This private constructor is not called anywhere in this class. It takes only the unit
	 * address and network, leaving names, description and group addresses to whatever defaults the
	 * superclass constructor applies.
	 */
	private CBusKeyInputUnit(final int unitAddress, final CBusNetwork network) {
		super(unitAddress, network);
	}
}
