package com.brinono.cgate;

import com.brinono.cgate.cbus.CBusNetworks;
import com.brinono.cgate.sys.CGateObject;

import unnamed.SentinelSuperpro;

/**
*	Verifies the Cgate Pro hardware key. <br /> 
*/
public class HardwareKey extends CGateObject{ 

	/**
	 * Interface to the Sentinel SuperPro dongle. 
	 */
	SentinelSuperpro dongle = null;

	/**
	 * Packet that is used to transfer data between the application and a Sentinel SuperPro dongle. 
	 */
	static byte[] apiPacket = new byte[1028];

	/**
	 * Status from an API call 
	 */
	int status;

	/**
	 * number of licensed networks
	 */
	int networkCount = 1;

	/**
	 * Networks instance
	 */
	CBusNetworks networks;
	/**
	 * Holds the text of the most recent outcome, whether success or failure; each later setMessage
	 * call replaces it.
	 */
	String message = "";

	//C-Gate Pro
	static final int CISPLDeveloperId = 48004;
	/**
	 * Addresses and the developer ID are passed straight through to the dongle calls, so each pair
	 * must match what the key was programmed with.
	 */
	static final int CGateAlgorithmAddress = 8;

	static final int CGateNetworkCountAddress = 12; 

	//C_Lution
	/**
	 * C-Lution developer ID
	 */
	static final int CLutionDeveloperId = 44195;

	static final int CLutionAlgorithmAddress = 62;

	static final int CLutionNetworkCountAddress = 19;

	static final int CLutionOEMCheckAddress = 12;

	static final int CLutionOEMCheckValue = 10;

	/**
	 * Indexed directly by the status code from the dongle calls, so the entries must stay in
	 * numeric order with no gaps; printError falls back to a plain number outside this range.
	 */
	static final String[] errorCode = {
		"SUCCESS",
		"INVALID FUNCTION CODE was specified",
		"INVALID PACKET",
		"UNIT NOT FOUND",
		"ACCESS DENIED",
		"INVALID MEMORY ADDRESS",
		"INVALID ACCESS CODE",
		"PORT IS BUSY",
		"WRITE NOT READY",
		"NO PORT FOUND",
		"ALREADY ZERO",
		"Error 11",
		"DRIVER NOT INSTALLED",  //12             
		"COMMUNICATIONS ERROR",
		"Error 14",
		"Error 15",
		"Error 16",
		"Error 17",
		"VERSION NOT SUPPORTED",
		"OS Environment not supported",
		"QUERY TOO LONG",
		"Error 21",
		"Error 22",
		"Error 23",
		"Error 24",
		"Error 25",
		"Error 26",
		"Error 27",
		"Error 28",
		"Error 29",
		"DRIVER IS BUSY",  //30
		"PORT ALLOCATION FAILURE",
		"PORT RELEASE FAILURE",
		"Error 33",
		"Error 34",
		"Error 35",
		"Error 36",
		"Error 37",
		"Error 38",
		"ACQUIRE PORT TIMEOUT",
		"Error 40",                                 //0x28
		"Error 41",
		"SIGNAL NOT SUPPORTED",
		"Error 43",
		"Error 44",
		"Error 45",
		"Error 46",
		"Error 47",
		"Error 48",
		"Error 49",                                 //0x31
		"Error 50",
		"Error 51",
		"Error 52",
		"Error 53",
		"Error 54",
		"Error 55",
		"Error 56",
		"INITIALIZE NOT CALLED",
		"DRIVER TYPE NOT SUPPORTED",
		"FAILURE ON DRIVER COMMUNICATION"

	};

	public String getMessage(){
		return message;
	}

	/**
	 * Always records the message, even when verbose is false, so getMessage can report the last
	 * result of a silent periodic check.
	 */
	private void setMessage(boolean verbose, String m){
		message = m;
		if(verbose){
			System.err.println("Hardware key: "+m);
		}
	}

	/**
	 * Checks for a Cgate Pro dongle.
	 *
	 * @param verbose	boolean - whether or not this should print messages	
	 *
	 * @return int - the number of licensed networks found on the dongle
	 */

	public int checkKey(boolean verbose) {

		/*setup the structure that will transfer information to 
		  the Sentinel Superpro key. */
		try{
			// A new interface object is made on every call, so repeated checks start from a
			// freshly formatted and initialised packet.
			dongle = new SentinelSuperpro();

			// The packet must be formatted before initialise and before any unit search; any
			// nonzero status ends the check with zero licences.
			status = dongle.RNBOsproFormatPacket(apiPacket, apiPacket.length);

			if(status != 0){
				setMessage(verbose,"Key packet setup failed ("+printError(status)+")");
				return 0;
			}

			status = dongle.RNBOsproInitialize(apiPacket);


			if(status != 0){
				setMessage(verbose,"Key initialize failed ("+printError(status)+")");
				return 0;
			}
		}
		catch(UnsatisfiedLinkError ule){
			setMessage(verbose,"Hardware Key system not available (error: "+ule+")");
			return 0;
		}

		// Both key types are searched with the same shared packet, one after the other, and the
		// larger count is returned rather than the sum.
		int cgateCount = findMaxNetworkKey(dongle, CISPLDeveloperId, CGateAlgorithmAddress, CGateNetworkCountAddress, verbose);
		int clutionCount = findMaxCLutionNetworkKey(dongle, CLutionDeveloperId, CLutionAlgorithmAddress, CLutionNetworkCountAddress, CLutionOEMCheckAddress, CLutionOEMCheckValue, verbose); 

		//return the highest of the found values
		return (cgateCount > clutionCount) ? cgateCount : clutionCount;

	}

	/**
	 * This method looks for CISPL hardware keys and checks where it finds them, then it
	 * returns the number of networks licenced on the key.
	 *
	 * @param dongle			SentinelSuperpro - the device to poll for the key
	 * @param developerId		int - the developer that the query belongs to
	 * @param algorithmAddress	int - the address to query
	 * @param networkCountAddress	int - the address to read to find out licence
	 * @param verbose			boolean - whether or not this should print messages	
	 *
	 * @return int - The number of licensed networks
	 */
	private int findMaxNetworkKey(SentinelSuperpro dongle, 
			int developerId, int algorithmAddress, 
			int networkCountAddress, boolean verbose){

		int throttle = 0;
		int count = 0;
		int maxCount = 0;

		// A zero status means a unit with this developer ID was found and the packet now refers to
		// it, which verifyKey relies on.
		if(0 == dongle.RNBOsproFindFirstUnit(apiPacket, developerId)){
			count = verifyKey(dongle, algorithmAddress, networkCountAddress, verbose);
			maxCount = count;
			if(count > 0){
				setMessage(verbose,"C-Gate Key Found: "+printLicenseCount(count)+" network licenses.");
			}
		}

		//keep looking for more keys
		while((0 == dongle.RNBOsproFindNextUnit(apiPacket))&& (throttle++ < 5)){
			if((count = verifyKey(dongle, algorithmAddress, networkCountAddress, verbose)) > 0){
				setMessage(verbose,"C-Gate Key Found: "+printLicenseCount(count)+" network licenses.");
				// Counts from several keys are added together, capped at 10794, which
				// printLicenseCount shows as "unlimited".
				maxCount = addLicenses(maxCount, count);
			}
		}
		return maxCount;
	}

	/**
	 * This method looks for C-Lution hardware keys and checks where it finds them, then it
	 * returns the number of networks licenced on the key.
	 *
	 * @param dongle			SentinelSuperpro - the device to poll for the key
	 * @param developerId		int - the developer that the query belongs to
	 * @param algorithmAddress	int - the address to query
	 * @param networkCountAddress	int - the address to read to find out licence
	 * @param oemCheckAddress	int - security check address
	 * @param oemCheckValue		int - security check value
	 * @param verbose			boolean - whether or not this should print messages	
	 *
	 * @return int - The number of licensed networks
	 */
	private int findMaxCLutionNetworkKey(SentinelSuperpro dongle, 
			int developerId, int algorithmAddress, 
			int networkCountAddress, 
			int oemCheckAddress, int oemCheckValue, boolean verbose){

		int throttle = 0;
		int count = 0;
		int maxCount = 0;

		// Same search pattern as the C-Gate method, but each unit is checked with the C-Lution
		// query values.
		if(0 == dongle.RNBOsproFindFirstUnit(apiPacket, developerId)){
			count = verifyCLutionKey(dongle, algorithmAddress, networkCountAddress, verbose);
			maxCount = count;
			if(count > 0){
				setMessage(verbose,"C-Lution Key Found: "+printLicenseCount(count)+" network licenses.");
			}
		}

		//keep looking for more keys
		while((0 == dongle.RNBOsproFindNextUnit(apiPacket))&& (throttle++ < 5)){
			if((count = verifyCLutionKey(dongle, algorithmAddress, networkCountAddress, verbose)) > 0){
				setMessage(verbose,"C-Lution Key Found: "+printLicenseCount(count)+" network licenses.");
				maxCount = addLicenses(maxCount, count);
			}
		}
		return maxCount;
	}

	/**
	 * This method is used to check C-Gate Pro keys.
	 *
	 * @param dongle			SentinelSuperpro - the device to poll for the key
	 * @param algorithmAddress	int - the address to query
	 * @param networkCountAddress	int - the address to read to find out licence
	 * @param verbose			boolean - whether or not this should print messages	
	 *
	 * @return int - The number of licensed networks
	 */
	private int verifyKey(SentinelSuperpro dongle, int algorithmAddress, 
			int networkCountAddress, boolean verbose){

		int perm;
		int count = 0;
		char[] queryInput = {0x92, 0x9E, 0x46, 0x4E};
		char[] queryExpect = {0xFB, 0xB4, 0x05, 0x5B};

		char[] queryOutput = new char[queryInput.length];
		long[] resultToWrite = new long[1];

		// The unit at algorithmAddress must transform queryInput into exactly queryExpect; any
		// other response means the key does not belong to this product.
		status = dongle.RNBOsproQuery(apiPacket, algorithmAddress, queryInput, queryOutput, resultToWrite, queryInput.length);

		if(status == 0){

			// perm becomes 0 at the first mismatch and stays 0, so all four response values must
			// match.
			perm = 1;
			for(int i=0; i < queryExpect.length; i++){
				perm = ((queryExpect[i] == queryOutput[i])&&(perm != 0)) ? 1 : 0;
			}

			if(perm != 0){
				int[] value = new int[1];

				// The count is read only after the query matches; a read failure gives zero
				// licences even though the key answered the query.
				status = dongle.RNBOsproRead(apiPacket, networkCountAddress, value);

				if(status != 0){
					setMessage(verbose,"Network count read failed, ("+printError(status)+" )");
					return count;
				}
				// The raw value from the key is returned unchanged, including 10794, which callers
				// treat as unlimited.
				count = value[0];

				return count;

			}
			else{
				setMessage(verbose,"No algorithm match");
				return count;
			}
		}
		else{
			setMessage(verbose,"Query failed. ("+printError(status)+")");
			return count;
		}
	}

	/**
	 * This method is used to check C-Lution keys.
	 *
	 * @param dongle			SentinelSuperpro - the device to poll for the key
	 * @param algorithmAddress	int - the address to query
	 * @param networkCountAddress	int - the address to read to find out licence
	 * @param verbose			boolean - whether or not this should print messages	
	 *
	 * @return int - The number of licensed networks
	 */
	private int verifyCLutionKey(SentinelSuperpro dongle, int algorithmAddress, 
			int networkCountAddress, boolean verbose){

		int perm;
		int count = 0;
		char[] queryInput = {0xEF, 0x7B, 0x66, 0x9B};
		char[] queryExpect = {0x53, 0xFF, 0x2F, 0x11};

		char[] queryOutput = new char[queryInput.length];
		long[] resultToWrite = new long[1];

		// Same check as verifyKey, but with the C-Lution query and expected response.
		status = dongle.RNBOsproQuery(apiPacket, algorithmAddress, queryInput, queryOutput, resultToWrite, queryInput.length);

		if(status == 0){

			perm = 1;
			for(int i=0; i < queryExpect.length; i++){
				perm = ((queryExpect[i] == queryOutput[i])&&(perm != 0)) ? 1 : 0;
			}

			if(perm != 0){
				int[] value = new int[1];

				status = dongle.RNBOsproRead(apiPacket, networkCountAddress, value);

				if(status != 0){
					setMessage(verbose,"Network count read failed, ("+printError(status)+" )");
					return count;
				}
				count = value[0];

				return count;

			}
			else{
				setMessage(verbose,"No algorithm match");
				return count;
			}
		}
		else{
			setMessage(verbose,"Query failed. ("+printError(status)+")");
			return count;
		}
	}
	/**
	 * Set the network instance.
	 *
	 * @param networks CBusNetwork
	 */
	public void setNetworks(CBusNetworks networks){
		this.networks = networks;
	}

	/**
	 * Convert Hex String into an integer 
	 *
	 * @param data	Hex data that represents number
	 * @param maxDigits	Maximum digits allowed in the input
	 *
	 * @return Integer of the data
	 */
	static int readHexData(String data, int maxDigits){

		// Upper-casing means lower-case hex digits are accepted as well.
		String tmp = new String(data.toUpperCase());

		// Returns -1 for input that is too long or contains a non-hex character, so -1 can never
		// be a valid result here.
		if((tmp.length() > maxDigits)){
			return -1;
		}

		for(int i=0; i<tmp.length(); i++){        //Only hex digits 0 - 9, A - F
			if((tmp.charAt(i) < '0')||(tmp.charAt(i) > '9' && tmp.charAt(i) < 'A')||(tmp.charAt(i) > 'F') ){ 
				return -1;
			}
		}

		int output = 0;
		int tmpNumber;

		// Digits are weighted from the left, for example "1a" gives 1*16 + 10 = 26; an empty
		// string gives 0.
		for(int i=0, power=tmp.length()-1; i<tmp.length(); i++, power--){
			tmpNumber = (tmp.charAt(i) >= '0' && tmp.charAt(i) <= '9') ? (tmp.charAt(i) - '0') : (tmp.charAt(i) - ('A' - 10));
			output += tmpNumber * (int)Math.pow(16, power);
		}

		return output;
	}

	/**
	 * Read the hex query string and convert to a character string
	 *
	 * @param data Hex data representing query
	 *
	 * @return String character string query
	 */
	static String readHexQuery(String data){

		StringBuffer output = new StringBuffer();
		int tmpNumber;

		String tmp = new String(data.toUpperCase());
		int length = tmp.length();

		//Limit the query to 112 characters
		if((length < 8)||(length > 112)||(length % 2) != 0){
			return "-1";
		}

		for(int i=0; i<length; i++){        //Only hex digits 0 - 9, A - F
			if((tmp.charAt(i) < '0')||(tmp.charAt(i) > '9' && tmp.charAt(i) < 'A')||(tmp.charAt(i) > 'F') ){ 
				return "-1";
			}
		}

		// Each pair of hex digits becomes one char, for example "41424344" becomes "ABCD".
		for(int i=0; i<length; i+=2){
			tmpNumber =  (tmp.charAt(i) >= '0' && tmp.charAt(i) <= '9') ? (tmp.charAt(i) - '0')*16 : (tmp.charAt(i) - ('A' - 10))*16;
			tmpNumber +=  (tmp.charAt(i+1) >= '0' && tmp.charAt(i+1) <= '9') ? (tmp.charAt(i+1) - '0') : (tmp.charAt(i+1) - ('A' - 10));
			output.append((char)tmpNumber);
		}
		return output.toString();
	}

	/**
	 * Convert the decimal to Hex.
	 *
	 * @param number Number to convert 
	 * @param bytes Minimum digits in output
	 *
	 * @return String Hex Number
	 */
	static String decToHex(int number, int bytes){
		StringBuffer output = new StringBuffer();
		int remainder;
		int count = 0;

		// Pads with leading zeros up to the given width, for example decToHex(26, 4) gives "001A";
		// longer values are never cut. Zero or a negative number only produces the padding.
		while((number > 0)||(count < bytes)){
			remainder = number % 16;
			output.append((remainder <= 9) ? (char)(remainder + '0') : (char)(remainder + ('A' - 10)));
			number = number / 16;
			count++;
		}
		return output.reverse().toString();
	}

	static String longToHex(long number, int bytes){
		StringBuffer output = new StringBuffer();
		long remainder;
		int count = 0;
		while((number > 0)||(count < bytes)){
			remainder = number % 16;
			output.append((remainder <= 9) ? (char)(remainder + '0') : (char)(remainder + ('A' - 10)));
			number = number / 16;
			count++;
		}
		return output.reverse().toString();
	}
	/**
	 * Convert Char data to Hex.
	 *
	 * @param cString Char data 
	 *
	 * @return String Hex Number
	 */
	static String charToHex(char[] cString){

		StringBuffer output = new StringBuffer();
		for(int i=0; i < cString.length; i++){
			// Each char is written as at least two hex digits, so for values up to 0xFF the output
			// is twice the length of the input.
			output.append(decToHex(cString[i], 2));
		}

		return output.toString();
	}

	/**
	 * Print License count.
	 * @param count License count.
	 * @return String Representation of the licence count
	 */
	private String printLicenseCount(int count){
		// 10794 is the value treated as unlimited everywhere in this class.
		return (count != 10794)? Integer.toString(count) : "unlimited";
	}

	/**
	 * Add license counts together.
	 * @param totalCount Count to be added to.
	 * @param count Count to add.
	 * @return Sum of totalCount and count
	 */
	private int addLicenses(int totalCount, int count){
		totalCount += count;
		// The sum is capped at 10794, so combining keys can reach "unlimited" but never go past
		// it.
		return (totalCount > 10794) ? 10794 : totalCount;
	}

	/**
	 * Print the error.
	 * @param errorNumber Error number.
	 * @return String Representation of the error 
	 */
	private String printError(int errorNumber){
		// Negative or unlisted codes are shown as a plain number instead of indexing out of range.
		return ((errorNumber >= 0)&&(errorNumber < errorCode.length)) ? errorCode[errorNumber] : "Error: "+ Integer.toString(errorNumber);
	}

}
