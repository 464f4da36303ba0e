/*
 * Adds a lux light-level reading to a neo input unit. readLightLevel fetches the value with an
 * identify command and caches it. The exposed LightLevel parameter copies that cached value just
 * before each read.
 */
package com.brinono.cgate.cbus;

import com.brinono.cgate.sys.expose.Exposer;
import com.brinono.cgate.sys.expose.IntegerParameter;

public class CBusSENPILLUnit extends CBusNeoInputUnit implements
		LightLevelSensor {

	IntegerParameter LightLevel = new IntegerParameter("LightLevel",
			"The light level from this sensor (lux)", 2, 8, new Exposer() {
				public void beforeGet() {
					LightLevel.value = getLightLevelLux();
				}
			}, 0, 0, Integer.MAX_VALUE);

	int luxLightLevel = 0;

	// list all variables 
	// short desc, long desc, flags (access,type), integerexposer
	// custom types (int, omaxval...)
	
	public CBusSENPILLUnit(CBusNetwork cbusRef, int myAdd, String eO,
			String userSpec, int mbits, int mgroups, int mapps) {
		super(cbusRef, myAdd, eO, userSpec, mbits, mgroups, mapps);
		pset.add(LightLevel);
	}

	public CBusSENPILLUnit(int myAdd, CBusNetwork cbusRef) {
		super(myAdd, cbusRef);
		pset.add(LightLevel);
	}

	public int getLightLevelLux() {
		return luxLightLevel;
	}

	public boolean readLightLevel() {
		int theLux = new CBusIdentifyCommand().getLightLevel(cbus, address);
		// A negative result counts as a failed read and keeps the previous cached value.
		if (theLux >= 0) {
			luxLightLevel = theLux;
			return true;
		}
		return false;
	}

	// parameter sync
	public boolean paramSync() {
		boolean result = true;
		result &= super.paramSync(); // group addresses, labels, etc
		// Because &= does not short-circuit, the light level is still read when the base sync
		// fails.
		result &= readLightLevel();
		return result;
	}

}
