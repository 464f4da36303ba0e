/*
 * Holds a unit's diagnostic details, taken from a twelve-value extendo diagnostic summary or a
 * voltage string. It exposes NetVoltage, Serial and LearnActive as parameters. NetVoltage and
 * Serial rebuild their text from the stored raw fields on every read, so they show the last
 * successful read. sync reads parameters and name only when the unit isn't already in state 3,
 * always checks the area address, and sets state 3 or 4 from the combined result.
 */
package com.brinono.cgate.cbus;

import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.BooleanParameter;
import com.brinono.cgate.sys.expose.Exposer;
import com.brinono.cgate.sys.expose.StringParameter;

/**
 * A object representing a CBus2 unit.
 */
public class CBus2Unit 
	extends CBusUnit {
		
	/**
	 * Raw voltage units, which rawNetVoltageToString turns into volts; meaningful only once
	 * voltageTrue is set.
	 */
	int rawNetVoltage=0;
	String stringNetVoltage="";
	boolean voltageTrue=false;
	
	long shopOrderNo=0;
	long serialNo=0;
	long patchCRC=0;
	int commonStatus=0;

	StringParameter NetVoltage =
		new StringParameter(
				"NetVoltage",
				"The voltage of the C-Bus network at this unit",
				3,
				8,
				new Exposer() {
					public void beforeGet()
					{
						NetVoltage.value = rawNetVoltageToString();
					}
				},
				""
				);

	StringParameter Serial;
	BooleanParameter LearnActive;

	/**
		 * Creates a unit with the given details.
		 * @param cbus The network that this unit belongs to.
		 * @param address The C-Bus address of this unit.
		 * @param name The name of this unit.
		 * @param type The name of the type of this unit.
		 * @param nGroups The number of groups on this unit.
		 * @param nTargetLevels The number of levels on this unit.
		 * @param nOutstandingTargetLevels The number of outstanding levels remaining.
		 */ 
	public CBus2Unit (
			CBusNetwork cbus, 
			int address,
			String name,
			String type,
			int nGroups,
			int nTargetLevels,
			int nOutstandingTargetLevels) {
			super (cbus, address, name, type, nGroups,nTargetLevels,nOutstandingTargetLevels);
			pset.add(NetVoltage);
			Serial =
				new StringParameter(
					"Serial",
					"The serial number of this unit",
					3,
					8,
					new Exposer() {
						public void beforeGet()
						{
							Serial.value = serialNoToString();
						}
					},
					""
					);
			pset.add(Serial);
			LearnActive = 
				new BooleanParameter(
						"LearnActive",
						"Flag indicating that learn mode is active for this unit.",
						2,
						8,
						null,
						false);
			pset.add(LearnActive);
	}
	public CBus2Unit (int address, CBusNetwork network) {
        super(address, network);
        pset.add(NetVoltage);
        Serial =
	        new StringParameter(
		        "Serial",
		        "The serial number of this unit",
		        3,
				8,
				new Exposer() {
					public void beforeGet()
					{
						Serial.value = serialNoToString();
					}
				},
				""
			);
        pset.add(Serial);
        LearnActive = 
        	new BooleanParameter(
        			"LearnActive",
        			"Flag indicating that learn mode is active for this unit.",
        			2,
        			8,
        			null,
        			false);
        pset.add(LearnActive);
	}

	/**
	 * The & operator runs syncName even when paramSync fails. syncAreaAddress is evaluated before
	 * success, so it runs on every call.
	 */
	public void sync() {
		boolean success = true;

		if (objectState != 3)
			success &=
				(paramSync()
					& syncName());

		if (syncAreaAddress() && success)
			setState(3);
		else
			setState(4);

		return;
	}

	/**
	 * The result is that of readExtendoDiagnosticSummary alone.
	 */
	public boolean paramSync() {
		return (
			true
				& readExtendoDiagnosticSummary());
	}

	public boolean readNetVoltage () {
		CBusIdentifyCommand cmd = new CBusIdentifyCommand();
		
		String voltage = cmd.getNetVoltage(cbus, address);
		if (voltage == null) return false;
		// Expects exactly five characters: the first two are whole volts and the fifth is tenths,
		// so a string starting "27" and ending "5" gives 27.5. Null or any other length leaves the
		// stored voltage unchanged.
		if (voltage.length() != 5)
		{
			return false;
		}
				
		double ftreal = (double) Integer.parseInt(voltage.substring(0,2)) + (double) Integer.parseInt(voltage.substring(4,5)) / 10;

		// Converts volts to raw units as rawNetVoltageToString converts them back, for example 27.5 gives 170.
		rawNetVoltage = (int) Math.round((ftreal - 0.5) / 0.15904);
		voltageTrue = true;
		return true;
	}

	/**
	 * Requires exactly twelve values, or it raises event 785 and returns false. Values 0 and 1 set
	 * the two application numbers, 3 and 4 form the patch CRC, 5 to 8 pack the shop order and
	 * serial numbers, 9 is the raw voltage, and bit 0x80 of value 10 sets LearnActive.
	 */
	public boolean readExtendoDiagnosticSummary () {
		CBusIdentifyCommand cmd = new CBusIdentifyCommand();
		int extendoSummary[] = cmd.getExtendoDiagnosticSummary(cbus, address);
		
		if (extendoSummary == null) {
			SysEvent.send(
				8,
				785,
				cbus.sig,
				"Bad extendo-diagnostic summary for unit: " + Integer.toString(address));
			return false;
		} 
		
		if (extendoSummary.length != 12) {
			SysEvent.send(
				8,
				785,
				cbus.sig,
				"Bad extendo-diagnostic summary for unit: " + Integer.toString(address));
			return false;
		} 
				
		application[0] = extendoSummary[0];
		application[1] = extendoSummary[1];
		patchCRC = extendoSummary[3]*256+extendoSummary[4];
		// The shop order takes values 5 and 6 plus the high nibble of value 7; the serial takes
		// the low nibble of value 7 plus value 8. For example, 1, 2, 0x34, 0x56 give shop order
		// 258*16+3 = 4131 and serial 4*256+86 = 1110, shown as "4131.1110".
		shopOrderNo = ((extendoSummary[5]*256+extendoSummary[6])*16)+((extendoSummary[7] & 0xf0)/16);
		serialNo = ((extendoSummary[7] & 0x0f)*256)+extendoSummary[8];
		
		rawNetVoltage = extendoSummary[9];
		voltageTrue = true;
		commonStatus = extendoSummary[10];
		LearnActive.value = ((commonStatus & 0x80) != 0); 
		return true;
	}
	
	/**
	 * Returns -2 until a voltage has been read.
	 */
	public int getRawNetVoltage() {
		if (voltageTrue) {
			return rawNetVoltage;
		} else {
			return -2;
		}
	}
	
	private String rawNetVoltageToString () {
		// Adding 0.05 before the tenths are truncated rounds to the nearest tenth: raw 170 gives
		// 27.5868, then 275, shown as "27.5".
		double ftreal = (double) rawNetVoltage * 0.15904 + 0.5 + 0.05;
		int netvoltage = new Double (ftreal * 10).intValue();
		return new String (Integer.toString(netvoltage/10)+"."+Integer.toString(netvoltage % 10));
	}
	
	private String serialNoToString () {
		return new String(Long.toString(shopOrderNo)+"."+Long.toString(serialNo));
	}
}
