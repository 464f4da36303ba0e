/*
 * Adds no behaviour; construction goes straight to CBusNetwork.
 */
package com.brinono.cgate.cbus;

// network using serial interface

public class CBusSerialNetwork extends CBusNetwork {

	CBusSerialNetwork(String locName, String address, String options) {
		super(locName, address, options);
	}
	
}
