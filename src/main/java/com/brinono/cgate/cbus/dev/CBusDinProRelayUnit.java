/*
 * Specialises the DIN output unit for relays. Requested levels snap to 0 or 255, and a terminal's
 * power follows its load value only while its level reaches the terminal's threshold. It also
 * registers a RestrikeTimingActive flag, driven by bit 0x40 of the flags read with the ramp
 * settings.
 */
package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;

import unnamed.BooleanParameter;
import unnamed.ParameterHandler;

public class CBusDinProRelayUnit
extends CBusDinProOutputUnit
{
public CBusDinProRelayUnit(CBusNetwork network, int address, String name, String version, int unitClass, int unitRevision, int levelCount) {
	    super(network, address, name, version, unitClass, unitRevision, levelCount);
	    attributes.add(this.restrikeTiming);
	  }
	  
	  
	  public CBusDinProRelayUnit(int address, CBusNetwork network, int terminalCount, String name) {
	    super(address, network, terminalCount, name);
	    attributes.add(this.restrikeTiming);
	  }
	  
	  /**
	   * Example with min 20: a request of 10 gives 0 and a request of 30 gives 255; with min 0,
	   * any request from 1 up gives 255.
	   */
	  @Override
	  public final int computeLevel(int currentLevel, int requestedLevel, int min, int max)
	  {
	    if ((!hasLevelRequest()) && ((this.flags & 0x4) != 0)) {
	      return currentLevel;
	    }
	    if (requestedLevel < min) {
	      return 0;
	    }
	    // Relays are either fully on or off
	    if (requestedLevel > 0) {
	      return 255;
	    }
	    return 0;
	  }
	  
	  /**
	   * Example with ramp 128: level 200 sets power to the terminal's loadValue, and level 50 sets
	   * it to 0; a level equal to ramp counts as on.
	   */
	  @Override
	  public final void onLevelChange(int channel)
	  {
	    if (this.terminals[channel].level >= this.terminals[channel].ramp) {
	      this.terminals[channel].power = this.terminals[channel].loadValue;
	    } else {
	      this.terminals[channel].power = 0L;
	    }
	  }
	  
	  BooleanParameter restrikeTiming = new BooleanParameter("RestrikeTimingActive", "Flag indicating that the unit has active restrike timing.", 2, 8, new ParameterHandler()
	  {
	    public final void refreshValue()
	    {
	      CBusDinProRelayUnit.this.restrikeTiming.enabled = ((CBusDinProRelayUnit.this.flags & 0x40) > 0);
	    }
	  
	  }, false);
}
