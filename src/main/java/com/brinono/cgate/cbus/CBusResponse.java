package com.brinono.cgate.cbus;

/**
 * Parsed form of one reply line. For bridged replies `response` is rewritten to drop the bridge
 * path, while `originalResponse` keeps the text as received.
 */
public class CBusResponse {

	// source and local location
	int sourceUnitAddress = -1;
	int localPCIAddress = -1;

	String originalResponse; // response as received from cbus, pre-internal formatting
	String response; // cleaned-up packet, bridge IDs stripped out, etc
	String bridgeString;
	
	int bridgeLevel = 0; 
	boolean validHeader = false;
	int totalLength;
	int payloadOffset = 0;
	
	CBusNetwork sourceNetwork;
	CBusNetwork sendNetwork;

	public CBusResponse(String resp, CBusNetwork cbus) {
		sendNetwork = cbus;
		sourceNetwork = cbus; // in case command fails validation

		// store response and analyse source
		response = resp;
		originalResponse = resp;
		totalLength = response.length();

		// A line shorter than 14 characters, or one not starting with "86", has no point-to-point
		// header, so the source unit and PCI address stay at -1.
		if ((totalLength < 14) || !(resp.startsWith("86"))) {
			validHeader = false;
			return;
		}

		// Header layout is "86", then source unit, local PCI address and bridge count, two hex
		// characters each, so the payload normally starts at character 8.
		localPCIAddress = CBusCommand.hexStringToInt(response.substring(4, 6));
		bridgeLevel = CBusCommand.hexStringToInt(response.substring(6, 8));

		payloadOffset = 8;
		if (bridgeLevel == 0) {
			payloadOffset = 8;
			// 86 02 73 64 38 4c
			//    ^
			sourceUnitAddress = CBusCommand.hexStringToInt(response.substring(2, 4));
			// source net is same as send net:
			sourceNetwork = cbus;

		} else if ((bridgeLevel > 0) && (bridgeLevel < 7)) {
			payloadOffset = 8; // stripping out bridge info, including bridge "counter"
			
			// The real source unit is the last byte of the bridge path. For example, bridge level
			// 2 reads characters 10-11.
			sourceUnitAddress = CBusCommand.hexStringToInt(response.substring(6 + (bridgeLevel * 2), 8 + (bridgeLevel * 2)));
			// now shift data around, killing bridge info:
			// 10 00 86 64 38 4a 7e->86
			
			String h = "86" 
				+ CBusCommand.intToHexString(sourceUnitAddress)
				+ CBusCommand.intToHexString(localPCIAddress)
				+ "00" 
				+ response.substring(payloadOffset+ (bridgeLevel * 2),totalLength);
		
			// The rebuilt header carries bridge count 00 with the path removed, so payloadOffset 8
			// holds for bridged and unbridged replies alike.
			response = h;
			// bridge path is taken from the packet as received
			bridgeString = resp.substring(8, 8 + (bridgeLevel * 2));
		
			CBusNetwork net = cbus; // this network actually sent the cbus command
			
			int unitBeforeBridge = CBusCommand.hexStringToInt(resp.substring(2, 4)); // ie source address and use this for bridge lookups
			// Each hop looks up the bridge on the current network and moves to the network it
			// routes to. A unit that is not a bridge stops the walk, leaving the last network
			// reached as the source.
			for (int toon = 0; toon < bridgeLevel; toon++) {
				CBusUnit u = net.getUnit(unitBeforeBridge); // this is the bridge
				
				if (!(u instanceof CBusBridge)) break; // something wrong
				CBusBridge r = (CBusBridge) u;
				net = r.getRoutedNetwork(); 
				unitBeforeBridge = CBusCommand.hexStringToInt(bridgeString.substring(2*toon, 2+ (2*toon)));
			} // for toon = 1 to bridge level
			
			sourceNetwork = net; // may or may not be the same network
			
			validHeader = true;

		} else {
			validHeader = false; // out of range
		} // bridgelevel valid 

		validHeader = true;
	}

	// routed command, as received from pci
	public boolean unRouteCommand(CBusNetwork cbusNet) {
		// returns false if no unrouting occured
		// unrouting - removes the centre bits in the path
		
		String inputCommand = originalResponse;
		// \ 03 00 00 05 06 00 01 01 00 00 (multiple bridges)

		if (!inputCommand.startsWith("\\03"))	return false; // not routed
		
		if (inputCommand.length() < 10) {
			return false;
		}

		int bridgeAddr = CBusCommand.hexStringToInt(inputCommand.substring(3, 5)); // bridge address
		int bridgeLevel= CBusCommand.hexStringToInt(inputCommand.substring(5, 7)) / 9 ; // number of bridges, derived from the length byte
		if (bridgeLevel < 1 || bridgeLevel > 6)	return false;
		
		// The response is rewritten before the bridge walk, so it stays rewritten even if false is
		// returned below.
		response = 
				inputCommand.substring(5 + 2 * bridgeLevel, 7 + 2 * bridgeLevel)
				+ "00"
				+ inputCommand.substring(7 + 2 * bridgeLevel, inputCommand.length()) 
				; 

		// navigate to the bridge:
		
		CBusNetwork currentNet = cbusNet; 
		CBusUnit currentUnit = null;
		
		int addr = bridgeAddr; // address of first bridge
		int bridgeCount = 0;
	
		// bridgeCount is incremented in the test, so the body sees 1..bridgeLevel and the last
		// pass hands this response to the final network.
		while (currentNet != null && bridgeCount++ < bridgeLevel) {
			currentUnit = currentNet.getUnit(addr);
			
			if (currentUnit != null &&
				(currentUnit instanceof CBusBridge)) {
					CBusBridge myBridge = (CBusBridge) currentUnit;
					// make the next level current
					currentNet = myBridge.getRoutedNetwork();
				}
			
			
			if (bridgeCount < bridgeLevel) {  // get latest bridge address:
				addr = CBusCommand.hexStringToInt(inputCommand.substring(5 + 2* (bridgeCount)));
			} else if (bridgeCount == bridgeLevel) {
				// found it
				currentNet.process05CommandBridged(this);
				return true;
			}
		} // while
		
		return false;
	}

}
