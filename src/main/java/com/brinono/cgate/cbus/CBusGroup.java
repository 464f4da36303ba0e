package com.brinono.cgate.cbus;

import com.brinono.cgate.sys.CGateAddressParser;
import com.brinono.cgate.sys.CGateNotifyObject;
import com.brinono.cgate.sys.LoadChange;
import com.brinono.cgate.sys.ObjectSignature;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.BooleanParameter;
import com.brinono.cgate.sys.expose.Exposer;
import com.brinono.cgate.sys.expose.IntegerParameter;
import com.brinono.cgate.sys.expose.Method;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;
import com.brinono.cgate.sys.expose.MethodResult;
import com.brinono.cgate.sys.expose.ParameterException;
import com.brinono.cgate.sys.expose.ProgressIndicator;
import com.brinono.cgate.sys.expose.StringParameter;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Basic class for CBus Groups and Areas
 */
public class CBusGroup extends CBusApplicationObject
{
  boolean protect = false;
  /**
   * Each unit is held at most once; addUnit skips duplicates.
   */
  Vector units = new Vector();
  Vector notifyList = new Vector();
  boolean area = false;
  int currentLevel;
  int startLevel;
  int targetLevel;

  /**
   * Ramp state: startLevel at rampStart, moving one level every msPerDelta ms (negative when
   * ramping down) until targetLevel is reached rampLength ms later.
   */
  long rampLength;
  long rampStart = 0;
  long msPerDelta = 0;

  BooleanParameter Protected = new BooleanParameter("Protected",
				       "If set, protects group from allon/alloff operations",
				       2, 3,
				       null, false);

  IntegerParameter Level = new IntegerParameter("Level",
						"The current level of this group",
						2, 3,
						new LevelExposer(), 0, 0, 255);
  

  IntegerParameter RampTime = new IntegerParameter("RampTime",
						   "The stored ramp time for this group - only impacts CI command",
						   2, 3,
						   null, 0, 0, Integer.MAX_VALUE);


  StringParameter Units = new StringParameter("Units",
					      "List of unit that this group is used by.",
					      2, 8,
					      new Exposer()
					      {
						public void beforeGet()
						{
						  Units.value = getUnitList();
						}
					      },
					      "");

  StringParameter Type = new StringParameter("Type",
					     "Returns either group or area if this is an area",
					     2, 8,
					     new Exposer()
					     {
					       public void beforeGet()
					       {
						 Type.value = (area ? "area" : "group");
					       }
					     },
					     "");

  Method Off = new Method("Off",
			  "Turn off this group (set level to zero)",
			  3,
			  new OffMethodExposer());

  Method On = new Method("On",
			 "Turn on this group (set level to maximum)",
			 3,
			 new OnMethodExposer());

  Method Ramp = new Method("Ramp",
			   "Ramp this group to the specified level in the specified time",
			   3,
			   new RampMethodExposer());


  Method ProtectMethod = new Method("Protect",
				    "Protect this group from allon/alloff commands",
				    3,
				    new ExposeProtect());

  Method UnProtectMethod = new Method("UnProtect",
				      "Unprotect this group from allon/alloff commands",
				      3,
				      new ExposeUnProtect());
  

  public CBusGroup(int address,CBusApplication application)
  {
    super(address,application);

    pset.add(Protected);
    pset.add(Level);
    pset.add(RampTime);
    pset.add(Units);
    pset.add(Type);
    
    
    mset.add(Off);
    mset.add(On);
    mset.add(Ramp);
    mset.add(ProtectMethod);
    mset.add(UnProtectMethod);
    
    sig.addMe(address, application, false);
    if (ObjectSignature.useOldAddressing()
	&& application.isDefaultApplication())
      sig.setOldAddress(application.cbus.getNetworkName()
			+ "." + Integer.toString(address));
  } 

  // returns the current level of the group - this can be quite different
  // from the target level for slow ramps.
  
  public int getLevel()
  {
    calculateLevel();
    return currentLevel;
  }

  /**
   * Estimates the level part-way through a ramp from the elapsed time. With no ramp set up,
   * rampLength is 0, so any time after rampStart snaps the level to the target.
   */
  private void calculateLevel()
  {
    if (currentLevel == targetLevel)
    {
      return;
    }
    
    long now = System.currentTimeMillis();

    if (rampStart > now)
    {
      // ramp start lies in the future, use the target level
      currentLevel = targetLevel;
      return;
    }
    else if (now > (rampStart + rampLength))
    {
      // the ramp has finished
      currentLevel = targetLevel;
      return;
    }
    else
    {
      long rampProgress = now - rampStart;
      long levelsSoFar = rampProgress * (targetLevel - startLevel) / rampLength;

      currentLevel = startLevel + (int)levelsSoFar;
    }
  }

  /**
   * A zero ramp time, or a ramp to the level already reached, sets the target at once with no
   * timing. Otherwise the ramp starts from the level estimated now. For example, 100 to 200 over
   * 10 s gives 1000*10*100/255 = 3921 ms and 39 ms per level.
   */
  private void saveRampInfo(int newLevel, int rampTime)
  {
    if (rampTime == 0)
    {
      targetLevel = newLevel;
      currentLevel = newLevel;
      rampStart = 0;
      rampLength = 0;
    }
    else
    {
      // we need some ramping setup
    
      calculateLevel();

      if (newLevel == currentLevel)
      {
	rampStart = 0;
	rampLength = 0;
	targetLevel = currentLevel;
	return;
      }
      
      startLevel = currentLevel;

      rampStart = System.currentTimeMillis();

      int delta = newLevel - startLevel;

      // The product is computed in int before it is widened to long, so very large ramp times
      // overflow.
      rampLength = 1000 * rampTime * Math.abs(delta) / 255;

      msPerDelta = rampLength / delta;

      targetLevel = newLevel;
    }
  }

  /**
   * Notes that this group is used by the provided unit.
   */

  public void addUnit(CBusUnit unit)
  {
    if (units.contains(unit))
      return;

    units.addElement(unit);
  }

  /**
   * Updates the current level of the group.
   *
   * @param level the actual level
   */

  public synchronized void updateCurrentLevel(int level)
  {
    this.currentLevel = level;
    
    setState(3);
  }

  public synchronized void updateTargetLevel(int level)
  {
    this.targetLevel = level;
    
    setState(3);
  }

  /**
   * Declares this CBusGroup as being an area.
   */

  public void setArea(boolean area)
  {
    this.area = area;
  }

  /**
   * @return true if this is an area, false otherwise.
   */

  public boolean isArea()
  {
    return this.area;
  }

  /** 
   * Switches the group on.
   * @see #ramp
   * @see #off
   * @return true on success.
   */

  public boolean on()
  {
    // Group commands are refused unless the group is in state 3.
    if (!inState(3))
    {
      return false;
    }

    CBusOnCommand cmd = new CBusOnCommand();

    cmd.build(application.getAddress(), address);

    cmd.setSourceNetworkName(application.getNetworkName());

    try
    {
      cmd.send();
    }
    catch (CBusCommandException ex)
    {
      ex.sendEvent();

      return false;
    }

    return true;
  }

  /**
   * Switches the group off.
   * @see #ramp
   * @see #on
   * @return true on success.
   */

  public boolean off()
  {
    if (!inState(3))
    {
      return false;
    }

    CBusOffCommand cmd = new CBusOffCommand();

    cmd.build(application.getAddress(), address);

    cmd.setSourceNetworkName(application.getNetworkName());

    try
    {
      cmd.send();
    }
    catch (CBusCommandException ex)
    {
      return false;
    }

    return true;
  }

  /**
   * Ramps this group to an arbitary level. 
   * @param level the new level for the group.
   * @param time the time in seconds to ramp to the new level.
   * @see #off
   * @see #on
   * @return true on success.
   */

  public boolean ramp(int level, int time)
  {
    if (!inState(3))
    {
      return false;
    }

    // -1 selects the stored ramp time

    if (time == -1)
    {
      time = RampTime.value;
    }

    CBusRampCommand cmd = new CBusRampCommand();

    cmd.setSourceNetworkName(application.getNetworkName());
    
    cmd.build(application.getAddress(), address, time, level);

    try
    {
      cmd.send();
    }
    catch (CBusCommandException ex)
    {
      SysEvent.send(9, 799,
		    sig, "Command send error" + ex.getMessage());
      return false;
    }

    return true;
  }

  /**
   * Internal use only.
   *
   * Parse command events relating to this group,
   * and provide a command advice to all CBusUnits that deal
   * with that group.
   *
   * @param newLevel the new level to set this group to.
   * @param sourceUnit the address of the CBusUnit that generated the event.
   * @param ramp the ramp time associated with the command.
   * @see com.brinono.cgate.cbus.CBusIOUnit#commandAdvice(int, int, int)
   */

  public void commandAdvice(int newLevel, int sourceUnit, int ramp)
  {
    // The previous level is read before saveRampInfo so that notify listeners receive both the old
    // and the new level.
    setState(3);

    // The event is raised even when the level does not change, unlike areaCommandAdvice.
    int level = getLevel();
    
    saveRampInfo(newLevel, ramp);
    
    SysEvent.send(7, 730, sig,
                  "new level=" + Integer.toString(newLevel)
                  + " sourceunit=" + Integer.toString(sourceUnit)
                  + " ramptime=" + Integer.toString(ramp));
    
    // The local name hides the units field; every unit that uses this group is told about the
    // command.
    Enumeration units = this.units.elements();
    
    while (units.hasMoreElements())
    {
      CBusUnit unit = (CBusUnit)units.nextElement();
      unit.commandAdvice(address, newLevel, ramp);
    }
    
    tellNotifyList(level, newLevel);
    
    loadChangeAdvice(newLevel, ramp);
  }

  // this is called by CBusIOUnit when a command for its area address is received.

  public void areaCommandAdvice(int newLevel, int sourceUnit, int ramp)
  {
    setState(3);

    int level = getLevel();
    
    saveRampInfo(newLevel, ramp);
    
    if (level != newLevel)
      
      SysEvent.send(7, 730, sig,
		    "new level=" + Integer.toString(newLevel)
		    + " sourceunit=" + Integer.toString(sourceUnit)
		    + " ramptime=" + Integer.toString(ramp));
  }

  
  private void loadChangeAdvice(int newLevel, int ramp)
  {
    String arguments = sig.printAdd();
    String code;
    
    // Instant changes to 0 or 255 are recorded as off or on; every other change is recorded as a
    // ramp, with a ramp time of 0 where it was instant.
    if (ramp == 0)
    {
      if (newLevel == 0)
      {
	code = "off "+arguments;
      }
      else if (newLevel == 255)
      {
	code = "on "+arguments;
      }
      else
      {
	code = "ramp "+arguments+" "+Integer.toString(newLevel)+" 0";
      }
    }
    else
    {
      code = "ramp "+arguments+" "+Integer.toString(newLevel)
	+" "+Integer.toString(ramp);
    }
    
    LoadChange.changeAdvice(code);
  }
    
  /**
   * Adds the provided CGate object to this object notify list,
   * for during a command advice.
   *
   * @param who the CGate object to be notified.
   * @see #tellNotifyList
   */

  public void registerNotify(CGateNotifyObject who)
  {
    if (who == null)
      return;

    if (notifyList.contains(who))
      return;

    notifyList.addElement(who);
  }

  /**
   * Removes a registration of a CGate object.
   */

  public void unRegisterNotify(CGateNotifyObject who)
  {
    if (who == null)
      return;

    // Removes every copy, although registerNotify already keeps out duplicates.
    while (notifyList.contains(who))
    {
      notifyList.removeElement(who);
    }
  }

  void tellNotifyList(int oldLevel, int newLevel)
  {
    Enumeration notify = notifyList.elements();

    while (notify.hasMoreElements())
    {
      CGateNotifyObject next =
	(CGateNotifyObject)notify.nextElement();

      next.notify(this, oldLevel, newLevel);
    }
  }

  /**
   * generates events describing state of group.
   */

  public void getStateEvents()
  {
    SysEvent.send(3, 701, sig, "state="+getStateString());
    SysEvent.send(3, 701, sig, "level="+Integer.toString(getLevel()));
  }

  class ExposeProtect extends Exposer
  {
    public MethodResult run(StringTokenizer args, ProgressIndicator progress)
      throws MethodException
    {
      Protected.value = true;
      return new MethodResult(true);
    }
  }

  class ExposeUnProtect extends Exposer
  {
    public MethodResult run(StringTokenizer args, ProgressIndicator progress)
      throws MethodException
    {
      Protected.value = false;
      return new MethodResult(true);
    }
  }


  /**
   * Sets the protection status for this group.
   *
   * A group that is protected will not be switched off or on if an all
   * off/on message is received.
   *
   * @param protect true if protection is to be enabled.
   */

  public void protect(boolean protect)
  {
    Protected.value = protect;
  }

  /**
   * Gets the protection status of this group.
   *
   * @return true if the group is protected, false if it isn't.
   */

  public boolean isProtected()
  {
    return Protected.value;
  }

  public String getUnitList()
  {
    String list = "";

    Enumeration myUnits = units.elements();

    while (myUnits.hasMoreElements())
    {
      CBusUnit unit = (CBusUnit)myUnits.nextElement();
      
      list = list + Integer.toString(unit.getAddress())
	+ ",";
    }
      
    // Drops the trailing comma; an empty unit list stays "".
    if (list.length() > 1)
      list = list.substring(0, list.length()-1);
    
    return list;
  }

  /**
   * Gets the ramp time active for the group
   *
   */
  public int getRampTime()
  {
    return RampTime.value;
  }

  public void setRampTime(int time)
  {
    RampTime.value = time;
  }

  private String nextArg(StringTokenizer st)
  {
    if (st.hasMoreTokens())
      return st.nextToken();
    return null;
  }

  class LevelExposer extends Exposer
  {
    public void beforeGet() throws ParameterException
    {
      Level.value = getLevel();
    }

    public void afterSet() throws ParameterException
    {
      // change group level
      ramp(Level.value, 0);
    }
  }

  class OnMethodExposer extends Exposer
  {
    public MethodResult run(StringTokenizer args, ProgressIndicator progress)
    {
      return new MethodResult(on());
    }
  }

  class OffMethodExposer extends Exposer
  {
    public MethodResult run(StringTokenizer args, ProgressIndicator progress)
    {
      return new MethodResult(off());
    }
  }

  class RampMethodExposer extends Exposer
  {
    public MethodResult run(StringTokenizer st, ProgressIndicator progress)
      throws MethodException
    {
      try
      {
	int level = CGateAddressParser.parseRampLevel(st);
	int time = CGateAddressParser.parseTimeInterval(st, true);
  
	return new MethodResult(ramp(level, time));
      }
      catch (NumberFormatException ex)
      {
	throw new MethodParameterException("Bad parameter to Ramp");
      }
    }
  }
}
