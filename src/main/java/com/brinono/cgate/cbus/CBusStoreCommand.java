/*
 * Builds store-parameter commands for one unit and recognises their replies. Each build sets the
 * command, a match prefix of "32" plus the parameter and store code, and one expected reply line.
 * isMyLine accepts a line that starts with that prefix, or one that carries it after a
 * unit-address header.
 */
package com.brinono.cgate.cbus;

public class CBusStoreCommand extends CBusCommand {
	
	String storeCodeHex;
	String pNoHex;
	String match;
	String unitNoHex;
	boolean addressChange = false; 

	public void build(int unitNo, int pNo, int storeCode, int pVal) {
		
		//Store Parameter Value (Store Only)
		storeCodeHex = CBusCommand.intToHexString(storeCode);
		pNoHex = CBusCommand.intToHexString(pNo);
		unitNoHex = CBusCommand.intToHexString(unitNo);
		match = (new StringBuffer("32" ).append( pNoHex).append(storeCodeHex)).toString();
		
		// The header byte is 0xA0 ORed with the count of bytes after it: the parameter number, the
		// store code and one value, hence 3.
		command = (new StringBuffer("\\06" ).append(unitNoHex).append("00").append(storeHeader(3))
					.append(pNoHex)
					.append( storeCodeHex)
					.append(CBusCommand.intToHexString(pVal)))
					.toString();
		
		waitForResponse = true;
		expectedResponseLines = 1;
	}

	public void build(int unitNo, int pStart, int storeCode, int[] forV, int numV) {
		// build a block store
		
		storeCodeHex = CBusCommand.intToHexString(storeCode);
		pNoHex = CBusCommand.intToHexString(pStart);
		unitNoHex = CBusCommand.intToHexString(unitNo);
		match = (new StringBuffer("32" ).append( pNoHex).append(storeCodeHex)).toString();
		
		// Here the count is 2 plus numV, and forV must hold at least numV values.
		command = (new StringBuffer("\\06" ).append(unitNoHex).append("00").append(storeHeader(2+numV))
				.append(pNoHex)
				.append( storeCodeHex)).toString();
		for (int toon = 0; toon < numV; toon++) {
			command = (new StringBuffer(command)
					.append(CBusCommand.intToHexString(forV[toon])))
					.toString();
		}
		
		
		waitForResponse = true;
		expectedResponseLines = 1;
		
	}
	
	public void setupAddressChange(int targetUnit, int pNo, int storeCode,	int k, int l) {
		// source unit, target unit
		//  pnos -   k <-  l
		build (targetUnit,pNo,storeCode,k) ;
		// The header follows the backslash, "06", the unit hex and "00". It is rewritten to a
		// count of 4 because a second value, l, is appended.
		command = (new StringBuffer(command)
				.replace(5 + unitNoHex.length(), 7 + unitNoHex.length(), storeHeader(4))
				.append(CBusCommand.intToHexString(l)))
				.toString();
		// With addressChange set, isMyLine skips the unit check on replies.
		unitNoHex = CBusCommand.intToHexString(k); // overrides for routing
		addressChange = true;
	}
	
	
	
	private final String storeHeader(int n) {
		return CBusCommand.intToHexString(0xa0 | n);
	}

	boolean isMyLine(String line) {
		if (line.length() < 6 ) {
			return false;
		}
				
		if (line.startsWith(match)) {
			return true;
		}
		
		
		// check template matching - an echo from a unit will look like this:
		// 86003804f16a2600010000
		//  86  00  38  04  f1  6a  26  00  01  00  00
		// 0   1   2   3   4   5   6   7   8   9  10

		if (line.length() >= 14 
				&& (addressChange || line.substring(2, 4).equals(unitNoHex)) 
				&& line.substring(8, 14).equals(match)) {
			return true;
		}
		

		return false;
	}
}
