/*
 * Models a DIN-rail output unit whose terminals and groups are refreshed from unit reads. Most
 * read methods fetch an integer array, pass it through decodeName, and reject a null reply or a
 * length other than terminalCount (groupCount for group slots). Only then do they push one value
 * into each terminal or group. readRampSettings fills flags, which the BooleanParameter handlers
 * and computeLevel test bit by bit. readCurrentSense sets the scaled current that getStatus
 * reports. verifyUnitState chains most reads, and setTerminalCount must have sized terminals
 * before any read indexes them.
 */
package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.sys.SysEvent;

import java.math.BigInteger;

import unnamed.BooleanParameter;
import unnamed.CBusRequest;
import unnamed.Category;
import unnamed.ParameterHandler;

public class CBusDinProOutputUnit extends CBus2OutputUnit {
    private String cachedName = null;
	/**
	 * Second and third values of the ramp reply, stored by readRampSettings.
	 */
	private int[] limits = new int[] {0, 0};
	/**
	 * Fourth value of the ramp reply; any positive value makes MainsPresent report yes.
	 */
	int mainsState = 0;
	/**
	 * Scaled reading set by readCurrentSense; getStatus returns it only once currentValid is set.
	 */
	private int currentSense = 0;
	private String statusText;
	/**
	 * Becomes true on the first successful readCurrentSense and is never cleared here.
	 */
	private boolean currentValid = false;
	private long lastUpdate;
	
	  public CBusDinProOutputUnit(CBusNetwork network, int address, String name, String version, int unitClass, int terminalCount, int levelCount)
	  {
	    super(network, address, name, version, unitClass, terminalCount, levelCount);
	    // clockGenActive is a field initializer, which Java runs after super(...) returns, so it
	    // already exists when it is added here; the other four parameters are built in this body.
	    this.attributes.add(this.clockGenActive);
	    // Each enabled state is recomputed from flags in refreshValue, so it reflects the last flags
	    // read by readRampSettings.
	    this.localToggleActive = new BooleanParameter("LocalToggleActive", "If set to yes, local toggle is active for the unit", 3, 8, new ParameterHandler()
	    {
	      public final void refreshValue()
	      {
	        CBusDinProOutputUnit.this.localToggleActive.enabled = ((CBusDinProOutputUnit.this.flags & 0x4) > 0);
	      }
	    }, false);
	    this.attributes.add(this.localToggleActive);
	    this.remoteOnActive = new BooleanParameter("RemoteOnActive", "If set to yes, the remote on is active for this unit", 3, 8, new ParameterHandler()
	    {
	      public final void refreshValue()
	      {
	        CBusDinProOutputUnit.this.remoteOnActive.enabled = ((CBusDinProOutputUnit.this.flags & 0x10) > 0);
	      }
	    }, false);
	    this.attributes.add(this.remoteOnActive);
	    this.remoteOffActive = new BooleanParameter("RemoteOffActive", "If set to yes, the remote off is active for this unit", 3, 8, new ParameterHandler()
	    {
	      public final void refreshValue()
	      {
	        CBusDinProOutputUnit.this.remoteOffActive.enabled = ((CBusDinProOutputUnit.this.flags & 0x20) > 0);
	      }
	    }, false);
	    
	    this.attributes.add(this.remoteOffActive);
	    this.mainsPresent = new BooleanParameter("MainsPresent", "If set to yes, then mains power is available to the unit", 3, 8, new ParameterHandler()
	    {
	      public final void refreshValue()
	      {
	        CBusDinProOutputUnit.this.mainsPresent.enabled = (CBusDinProOutputUnit.this.mainsState > 0);
	      }
	    }, false);
	    this.attributes.add(this.mainsPresent);
	    // Runs after the attributes are registered; an out-of-range count leaves sixteen empty
	    // slots and terminalCount unchanged.
	    setTerminalCount(terminalCount);
	  }
	  
	  /**
	   * Unlike the other constructor, this one sets groupCount to 16 and unitName itself, because
	   * the two-argument parent constructor is given neither.
	   */
	  public CBusDinProOutputUnit(int address, CBusNetwork network, int terminalCount, String name)
	  {
	    super(address, network);
	    this.attributes.add(this.clockGenActive);
	    this.localToggleActive = new BooleanParameter("LocalToggleActive", "If set to yes, local toggle is active for the unit", 3, 8, new ParameterHandler()
	    {
	      public final void refreshValue()
	      {
	        CBusDinProOutputUnit.this.localToggleActive.enabled = ((CBusDinProOutputUnit.this.flags & 0x4) > 0);
	      }
	    }, false);
	    this.attributes.add(this.localToggleActive);
	    this.remoteOnActive = new BooleanParameter("RemoteOnActive", "If set to yes, the remote on is active for this unit", 3, 8, new ParameterHandler()
	    {
	      public final void refreshValue()
	      {
	        CBusDinProOutputUnit.this.remoteOnActive.enabled = ((CBusDinProOutputUnit.this.flags & 0x10) > 0);
	      }
	    }, false);
	    this.attributes.add(this.remoteOnActive);
	    this.remoteOffActive = new BooleanParameter("RemoteOffActive", "If set to yes, the remote off is active for this unit", 3, 8, new ParameterHandler()
	    {
	      public final void refreshValue()
	      {
	        CBusDinProOutputUnit.this.remoteOffActive.enabled = ((CBusDinProOutputUnit.this.flags & 0x20) > 0);
	      }
	    }, false);
	    
	    this.attributes.add(this.remoteOffActive);
	    this.mainsPresent = new BooleanParameter("MainsPresent", "If set to yes, then mains power is available to the unit", 3, 8, new ParameterHandler()
	    {
	      public final void refreshValue()
	      {
	        CBusDinProOutputUnit.this.mainsPresent.enabled = (CBusDinProOutputUnit.this.mainsState > 0);
	      }
	    }, false);
	    this.attributes.add(this.mainsPresent);
	    this.groupCount = 16;
	    this.unitName = name;
	    setTerminalCount(terminalCount);
	  }
	  /**
	   * A fresh sixteen-slot array always replaces the old terminals, so every null check passes
	   * and any earlier terminal objects and their state are dropped. With count 4, slots 0 to 3
	   * get new terminals and slots 4 to 15 stay null.
	   */
	  public synchronized void setTerminalCount(int count)
	  {
	    this.terminals = new CBusDinProTerminal[16];
	    if ((count > 0) && (count < 17))
	    {
	      this.terminalCount = count;
	      for (int t = 0; t < this.terminalCount; t++) {
	        if (this.terminals[t] == null) {
	          this.terminals[t] = new CBusDinProTerminal(this, t);
	        }
	      }
	    }
	  }
	  
	  BooleanParameter localToggleActive;
	  BooleanParameter remoteOnActive;
	  BooleanParameter remoteOffActive;
	  BooleanParameter mainsPresent;
	  /**
	   * Tests bit 0x1 of flags; the other flag parameters use 0x4, 0x10 and 0x20, and the relay
	   * subclass uses 0x40.
	   */
	  BooleanParameter clockGenActive = new BooleanParameter("ClockGenActive", "If set to yes, unit is generating clock", 3, 8, new ParameterHandler()
	  {
	    public final void refreshValue()
	    {
	      clockGenActive.enabled = ((flags & 0x1) > 0);
	    }
	  }, false);
	  
	  /**
	   * False here, so readOutputLevels uses requestInts and computeLevel honours the local toggle
	   * bit; a subclass returning true switches both.
	   */
	  protected boolean hasLevelRequest()
	  {
	    return false;
	  }
	  
	  /**
	   * False here, so verifyUnitState and readSettings read ramp settings instead of per-terminal
	   * current levels.
	   */
	  protected boolean hasCurrentSense()
	  {
	    return false;
	  }

	  @Override
	  public int computeLevel(int currentLevel, int requestedLevel, int min, int max)
	  {
	    // With local toggle active the current level is kept
	    if ((!hasLevelRequest()) && ((this.flags & 0x4) != 0)) {
	      return currentLevel;
	    }
	    // Each terminal passes its own threshold (ramp) as min. Example with min 20: a request of
	    // 10 gives 0, and a request of 128 gives 128.
	    if (requestedLevel < min) {
	      return 0;
	    }

	    return requestedLevel;
	  }

	  private void applyLevels(Category controller) {
		    CBusRequest request = new CBusRequest();
		    int[] values = decodeName(request.readLevels(controller, this.network, this.address));
		    if (values == null) {
		      SysEvent.logEvent(8, 781, this.network.log, "No network levels available for unit:" + Integer.toString(this.address));
		      return;
		    }
		    if (values.length != this.terminalCount) {
		      SysEvent.logEvent(8, 781, this.network.log, "Terminal count does not match for unit:" + Integer.toString(this.address));
		      return;
		    }
		    for (int t = 0; t < this.terminalCount; t++) {
		      this.terminals[t].setLevel(values[t]);
		    }
		  }
	
	  /**
	   * Values become each terminal's outputLevel through setLevel. On a null reply or a count
	   * other than terminalCount, no terminal is touched and false is returned.
	   */
	  public final boolean readOutputLevels(Category controller)
	  {
	    CBusRequest request = new CBusRequest();
	    int[] values;
	    if (!hasLevelRequest()) {
	    
	      // Request code 6 is the path taken in this class, because hasLevelRequest returns false.
	      values = decodeName(request.requestInts(controller, this.network, this.address, 6));
	    }
	    else
	    {
	      values = decodeName(request.readLevels(controller, this.network, this.address));
	    }
	    if (values == null)
	    {
	      SysEvent.logEvent(8, 781, this.network.log, "No output levels available for unit:" + Integer.toString(this.address));
	      
	      return false;
	    }
	    if (values.length != this.terminalCount)
	    {
	      SysEvent.logEvent(8, 781, this.network.log, "Terminal count does not match for unit:" + Integer.toString(this.address));
	      
	      return false;
	    }
	    for (int t = 0; t < this.terminalCount; t++) {
	      this.terminals[t].setLevel(values[t]);
	    }
	    return true;
	  }
	  
	  /**
	   * Register 13 holds one threshold per terminal. Each threshold is stored as the terminal's
	   * ramp, which the terminal passes as the min level to computeLevel and which relay units
	   * compare against in onLevelChange.
	   */
	  public final boolean readThresholds(Category controller)
	  {
	    int[] values = decodeName(this.readRegister(controller, 13));
	    if (values == null)
	    {
	      SysEvent.logEvent(8, 782, this.network.log, "No output thresho" + "lds available for unit:" + Integer.toString(this.address));
	      
	      return false;
	    }
	    if (values.length != this.terminalCount)
	    {
	      SysEvent.logEvent(8, 782, this.network.log, "Min level terminal c" + "ount does not match for unit:" + Integer.toString(this.address));
	      
	      return false;
	    }
	    for (int t = 0; t < this.terminalCount; t++) {
	      this.updateThreshold(t, values[t]);
	    }
	    return true;
	  }
	  
	  /**
	   * Marks the unit changed only when the stored value differs, so rereading identical
	   * thresholds leaves the change state alone; returns whether it changed.
	   */
	  private boolean updateThreshold(int terminal, int threshold)
	  {
	    if (this.terminals[terminal].ramp != threshold)
	    {
	      markChanged();
	      this.terminals[terminal].ramp = threshold;
	      return true;
	    }
	    return false;
	  }
	  
	  /**
	   * Reads groupCount values from block 17 into the group targets, then notifies the registered
	   * handler for each group; groups without a handler are skipped. Unlike the terminal reads,
	   * these values do not pass through decodeName.
	   */
	  @Override
	  public boolean readSlot(Category controller)
	  {
	    int[] values = this.readBlocks(controller, 17, this.groupCount, false);
	    if (values == null)
	    {
	      SysEvent.logEvent(8, 783, this.network.log, "Group Value count does not match for unit:" + Integer.toString(this.address));
	      
	      return false;
	    }
	    if (values.length != this.groupCount)
	    {
	      SysEvent.logEvent(8, 783, this.network.log, "Group Value count does not match for unit:" + Integer.toString(this.address));
	      
	      return false;
	    }
	    for (int g = 0; g < this.groupCount; g++)
	    {
	      this.groups[g].setTarget(values[g]);
	      if (this.groupHandlers[g] != null) {
	        this.groupHandlers[g].onLevelChanged(values[g]);
	      }
	    }
	    return true;
	  }

	  
	  /**
	   * Request 15 returns one load reading per terminal. onLevelChanged stores each reading and
	   * marks it known, so that terminal's Current state stops reporting -1.
	   */
	  public final boolean readCurrentLevels(Category controller) {
		    CBusRequest request = new CBusRequest();
		    int[] values = decodeName(request.requestInts(controller, this.network, this.address, 15));
		    if (values == null) {
		      SysEvent.logEvent(8, 784, this.network.log, "No current sense levels available from unit:" + Integer.toString(this.address));
		      
		      return false;
		    }
		    if (values.length != this.terminalCount) {
		      SysEvent.logEvent(8, 784, this.network.log, "Current sense does not match for unit:" + Integer.toString(this.address));
		      
		      return false;
		    }
		    for (int t = 0; t < this.terminalCount; t++) {
		      this.terminals[t].onLevelChanged(values[t]);
		    }
		    return true;
		  }
	
	  @Override
	  public boolean verifyUnitState(Category controller) {
		    // Uses &= rather than &&, so every read is attempted even after an earlier one fails,
		    // and the result is true only if all of them succeed.
		    boolean result = true;
		    result &= readUnitType(controller);
		    result &= readProjectName(controller);
		    result &= readStatus(controller);
		    result &= readSlot(controller);
		    result &= readThresholds(controller);
		    result &= readLogicAssignments(controller);
		    result &= checkExtra(controller);
		    boolean currentSense = hasCurrentSense();
		    if (currentSense) {
		      result &= readCurrentLevels(controller);
		    } else {
		      result &= readRampSettings(controller);
		    }
		    result &= readOutputLevels(controller);
		    result &= readOutputState(controller);
		    return result;
		  }

	/**
	 * Hook for extra checks during verifyUnitState; here it adds nothing and succeeds.
	 */
	boolean checkExtra(Category controller) {
    return true;
  }
  
	/**
	 * Register 11 holds one logic assignment per terminal, and each terminal that takes a new
	 * value marks the unit changed. A count mismatch returns false without logging, unlike the
	 * other reads.
	 */
	boolean readLogicAssignments(Category controller) {
		boolean result = true;
		int[] values = decodeName(readRegister(controller, 11));
		if (values == null) {
			SysEvent.logEvent(8, 782, this.network.log, "No logic ass" + "ign" + "ments available for unit:" + Integer.toString(this.address));
			return false;
		}
		if (values.length != this.terminalCount) {
			return false;
		}
		// setTerminalCount, the only place here that fills terminals, creates CBusDinProTerminal
		// objects, which is what this cast relies on.
		for (int t = 0; t < this.terminalCount; t++)
			if (((CBusDinProTerminal) this.terminals[t]).setLogicAssignment(values[t]))
				markChanged();
		return result;
	}

	  /**
	   * Expects exactly four values: flags, the two limits and the mains state. Any other reply
	   * leaves all four untouched and returns false, so the flag-based parameters keep reflecting
	   * the last good read.
	   */
	  @Override
	  protected final boolean readRampSettings(Category controller)
	  {
	    CBusRequest request = new CBusRequest();
	    int[] values = request.readRamp(controller, this.network, this.address);
	    if (values == null) {
	      return false;
	    }
	    if (values.length != 4) {
	      return false;
	    }
	    this.flags = values[0];
	    this.limits[0] = values[1];
	    this.limits[1] = values[2];
	    this.mainsState = values[3];
	    
	    return true;
	  }
	  
	  /**
	   * Parses a five-character tag: the first two characters are whole amps, the fifth is tenths,
	   * and the middle two are not read. For "12xx5", amps is 12.5; times 6.375 that is 79.6875,
	   * and intValue truncates it to 79. Non-digit characters in the parsed positions make
	   * parseInt throw NumberFormatException.
	   */
	  @Override
	  public final boolean readCurrentSense(Category controller)
	  {
	    CBusRequest request = new CBusRequest();
	    String reading = request.readTag(controller, this.network, this.address);
	    if (reading == null) {
	      return false;
	    }
	    if (reading.length() != 5)
	    {
	      return false;
	    }
	    double amps = Integer.parseInt(reading.substring(0, 2)) + Integer.parseInt(reading.substring(4, 5)) / 10.0D;
	    
	    this.currentSense = new Double(amps * 6.375D).intValue();
	    this.currentValid = true;
	    
	    return true;
	  }
	  
	  private String describe()
	  {
	    return "(name=" + this.unitName + " type=" + null + " version=" + this.firmwareVersion + ")";
	  }
	  
	  // Unpacks eight 6-bit characters from a hex string
	  private static String hexToCode(String hex)
	  {
	    BigInteger remaining = new BigInteger(hex, 16);
	    

	    char[] code = new char[8];
	    BigInteger mask = new BigInteger("3F", 16);
	    for (int i = 0; i < 8; i++)
	    {
	      BigInteger sixBits = remaining.and(mask);
	      remaining = remaining.shiftRight(6);
	      

	      char val = (char)(sixBits.intValue() & 0x3F);
	      if (val == '\036')
	      {
	        val = ' ';
	      }
	      else
	      {
	        val = (char)(val + '!');
	      }
	      code[(7 - i)] = val;
	    }
	    return new String(code);
	  }
	  
	  /**
	   * Returns its input unchanged here, so subclasses can override it to transform reply arrays.
	   * A null reply passes straight through, so each caller's null check still applies.
	   */
	  protected int[] decodeName(int[] values)
	  {
	    return values;
	  }
	  
	  /**
	   * A shorter refresh than verifyUnitState: the same choice between current sensing and ramp
	   * settings, then the output levels, with both attempted because of &=.
	   */
	  @Override
	  protected boolean readSettings(Category controller) {
		    boolean result = true;
		    boolean currentSense = hasCurrentSense();
		    if (currentSense) {
		      result &= readCurrentLevels(controller);
		    } else {
		      result &= readRampSettings(controller);
		    }
		    result &= readOutputLevels(controller);
		    return result;
		  }
	  
	  /**
	   * Returns -2 until readCurrentSense has succeeded once. After that it returns the last
	   * stored scaled reading, even if later reads fail.
	   */
	  @Override
	  public final int getStatus()
      {
          if(this.currentValid)
          {
              return this.currentSense;
          }
          else
          {
              return -2;
          }
      }


}
