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
	 * @param address
	 *            Unit address.
	 * @param name
	 *            Name.
	 * @param version
	 *            Firmware version.
	 * @param unitClass
	 *            Unit class.
	 * @param unitRevision
	 *            Unit revision.
	 * @param levelCount
	 *            Level count.
	 */
	public CBusKeyInputUnit(final CBusNetwork network, final int address, final String name,
			final String version, final int unitClass, final int unitRevision,
			final int levelCount) {
		// The three unit values pass straight through to the superclass in the same order, so
		// this class adds no behaviour of its own beyond its type.
		super(network, address, name, version, unitClass, unitRevision, levelCount);
	}

	/**
	 * This private constructor is not called anywhere in this class. It takes only the unit
	 * address and network, leaving name, version and unit values to whatever defaults the
	 * superclass constructor applies.
	 */
	private CBusKeyInputUnit(final int address, final CBusNetwork network) {
		super(address, network);
	}
}
