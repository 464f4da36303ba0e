package com.brinono.cgate.cbus;

class CBusStatusReportCommand extends CBusCommand{

	// status report

	String statusApplicationString = "";

	int expectedResponseOffset = 0;

	public CBusStatusReportCommand() {
		super();
	}

	public void build(int applicationAddr) {
			
		// Group: Range: $00-$FF Group Address
		// - If Group Address = $FF then: *Status of Level Report on its binary Groups
		// -Else: *Status of Level Report on that block of 31 groups
		statusApplicationString = CBusCommand.intToHexString(applicationAddr);
		command = (new StringBuffer("\\05").append("FF").append("00").append("FA")
				.append(statusApplicationString).append("00")).toString();

		// expected line count; the end is detected in isMyLine()
		waitForResponse = true;
		// The real end is detected in isMyLine once the expected offset passes 0xFF.
		expectedResponseLines = 5;
	}

	/**
	 * Accepts C or D lines for this application until three lines have been counted.
	 */
	boolean oldIsMyLine(String response) {
		
		// old version (for compatibility)
		
		// C0 38 00 02148c 00 08 00 0c 00

		if (response.length() < 6) {
			return false;
		}
		if (!(response.startsWith("C") || response.startsWith("D"))) {
			return false;
		}

		if (!(response.substring(2, 4).equals(statusApplicationString))) {
			return false;
		}

		// there should be only 3 lines (9 32-bit words)

		if (responseLineCount < 3) {
			return true;
		}

		return false;

	}
	
	
	boolean isMyLine(CBusResponse resp) {

		if (resp.response.length() < resp.payloadOffset + 5) {
			return false;
		}

		char c = resp.response.charAt(resp.payloadOffset);
		
		if (!(c == 'D' || c == 'C' )) {
			return false;
		}
		
		if (!(resp.response.substring(resp.payloadOffset+2, resp.payloadOffset+4).equals(statusApplicationString))) {
			return false;
		}

		// Lines must arrive in offset order; a line starting at any other offset is rejected.
		int nextOfs = CBusCommand.hexStringToInt(resp.response.substring(resp.payloadOffset+4, resp.payloadOffset+6));
		if  (nextOfs == expectedResponseOffset) {
			// we're good, save new offset
			int lineWeGot = CBusCommand.hexStringToInt(resp.response.substring(resp.payloadOffset, resp.payloadOffset+2))-0xC0;
			// Line code minus 0xC0 gives its length, and (length - 2) * 4 groups follow. For
			// example, line D0 at offset 00 has length 16 and sets the next offset to 0x38.
			expectedResponseOffset = nextOfs+(lineWeGot-2)*4;
			if (expectedResponseOffset > 0xFF) {
				lastResponseGathered = true;
			}
			return true;
			}
		
		return false;
	}
	
	}
