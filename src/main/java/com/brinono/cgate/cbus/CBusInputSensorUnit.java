/*
 * Declares an input-unit subtype that adds no behaviour of its own: both constructors forward
 * their arguments unchanged to CBusInputUnit, so syncing, group-address reading and target-level
 * reading all come from that class.
 */
package com.brinono.cgate.cbus;

/**
 * C-Bus input sensor unit
 */
class CBusInputSensorUnit extends CBusInputUnit {


    //*******************************************************************************************************//
    //*																			*//
    //*			constructor													*//
    //*																			*//
    //*******************************************************************************************************//
    public CBusInputSensorUnit(CBusNetwork network, int unitAddress, String unitName, String unitTypeString, int appNum, int grpNum, int netNum) {
	// Passes network, address, name, type string and the application, group and network numbers
	// straight through.
	super(network, unitAddress, unitName, unitTypeString, appNum, grpNum, netNum);
    }

    //*******************************************************************************************************//
    //*																			*//
    //*		call super constructor													*//
    //*																			*//
    //*******************************************************************************************************//
    public CBusInputSensorUnit(int appAddress, CBusNetwork cbus) {
	// CBusInputUnit's matching constructor also sets nGroups to 4, so a unit built this way reads
	// four group addresses and levels.
	super(appAddress, cbus);
    }
}
