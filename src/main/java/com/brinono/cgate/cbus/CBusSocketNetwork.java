/*
 * Adds no behaviour; its constructor only passes arguments to CBusNetwork.
 */
package com.brinono.cgate.cbus;

// network using Ethernet-connected CBUS

public class CBusSocketNetwork extends CBusNetwork {

	CBusSocketNetwork(String locName, String address, String options) {
		super(locName, address, options);
	}
	
}
