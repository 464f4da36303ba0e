/*
 * Declares a key input unit that only forwards both constructors to CBusInputUnit and inherits all
 * of its sync behaviour.
 */
package com.brinono.cgate.cbus;

/**
 * C-Bus key input unit
 */
class CBusKeyInputUnit extends CBusInputUnit {

	/**
	 * constructor
	 */
	public CBusKeyInputUnit(CBusNetwork network, int unitAddress, String unitName, String unitTypeString, int app, int grp, int net) {
		super(network, unitAddress, unitName, unitTypeString, app, grp, net);
	}

	//*******************************************************************************************************//
	//*																			*//
	//*		call super constructor													*//
	//*																			*//
	//*******************************************************************************************************//
	public CBusKeyInputUnit(int appAddress, CBusNetwork cbus) {
		// The base constructor sets nGroups to 4 for units created from an application address.
		super(appAddress, cbus);
	}
}
