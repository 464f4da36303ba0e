/*
 * Models one group of an application: it holds the group's level in a LevelRamp, the units that
 * use the group, and listeners to notify, and exposes these as registered parameters and commands.
 * turnOn, turnOff, ramp and terminateRamp only check access and send a network request. The level
 * held here is set only by applyLevel, updateLevel, finishRamp, setLevel and setLevelImmediate.
 * applyLevel and finishRamp also push the level to each attached unit, notify listeners and write
 * a load-change event, while updateLevel only records and logs it.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.cbus.dev.CBusDeviceException;
import com.brinono.cgate.sys.ObjectSignature;
import com.brinono.cgate.sys.SysEvent;

import java.util.Enumeration;
import java.util.Vector;

public class CBusGroup
  extends UnitBase
{
  private boolean unusedFlag;
  private Vector<CBusUnit> units = new Vector<>();
  public boolean area = false;
  /**
   * Interpolates the level over time; each read through getLevel advances it to the present
   * moment.
   */
  private LevelRamp levelState = new LevelRamp();
  private Vector<AddressProcessor> listeners;
  public BooleanParameter protectedFlag = new BooleanParameter("Protected", "If set, protects group from allon/alloff operations", 2, 3, null, false);
  SlotRef levelProperty;
  public SlotRef rampTimeProperty;
  StatusHolder unitsProperty;
  StatusHolder typeProperty;
  private ExposedMethod offCommand;
  private ExposedMethod onCommand;
  private ExposedMethod rampCommand;
  private ExposedMethod terminateRampCommand;
  private ExposedMethod protectCommand;
  private ExposedMethod unprotectCommand;
  private boolean sendModelEvents = false;
  
  public CBusGroup(int address, UnitContainer container)
  {
    super(address, container);
    this.listeners = new Vector();
    this.parameters.register(this.protectedFlag);
    // LevelAccessor backs Level: reading it returns the live ramp level, and writing it sends a
    // ramp with time zero.
    this.levelProperty = new SlotRef("Level", "The current level of this group", 2, 3, new LevelAccessor(this), 0, 0, 255);
    this.parameters.register(this.levelProperty);
    // RampTime has no accessor; ramp reads it when called with a ramp time of -1.
    this.rampTimeProperty = new SlotRef("RampTime", "The stored ramp time for this group - only impacts CI command", 2, 3, null, 0, 0, Integer.MAX_VALUE);
    this.parameters.register(this.rampTimeProperty);
    
    this.unitsProperty = new StatusHolder("Units", "List of unit that this group is used by.", 2, 8, new GroupUnitsAccessor(this), "");
    this.parameters.register(this.unitsProperty);
    this.typeProperty = new StatusHolder("Type", "Returns either group or area if this is an area", 2, 8, new GroupTypeAccessor(this), "");
    this.parameters.register(this.typeProperty);
    
    this.offCommand = new ExposedMethod("Off", "Turn off this group (set level to zero)", 3, new OffHandler(this));
    CommandRegistry.register(this.offCommand);
    this.onCommand = new ExposedMethod("On", "Turn on this group (set level to maximum)", 3, new OnHandler(this));
    CommandRegistry.register(this.onCommand);
    this.rampCommand = new ExposedMethod("Ramp", "Ramp this group to the specified level in the specified time", 3, new RampHandler(this));
    CommandRegistry.register(this.rampCommand);
    this.terminateRampCommand = new ExposedMethod("TerminateRamp", "Send a ramp terminate command for this group", 3, new TerminateRampHandler(this));
    CommandRegistry.register(this.terminateRampCommand);
    this.protectCommand = new ExposedMethod("Protect", "Protect this group from allon/alloff commands", 3, new ProtectHandler(this));
    CommandRegistry.register(this.protectCommand);
    this.unprotectCommand = new ExposedMethod("UnProtect", "Unprotect this group from allon/alloff commands", 3, new UnprotectHandler(this));
    CommandRegistry.register(this.unprotectCommand);
    this.signature.setName(address, container, false);
    // With 1.0 addressing and a network, the alias is networkId.address; for example, network 254
    // and group 56 give 254.56.
    if ((ObjectSignature.isOneDotZeroAddressing()) && (container.hasNetwork())) {
      this.signature.alias = (container.network.networkId + "." + Integer.toString(address));
    }
    // Model-change events are on when there is no network. With a network they are on unless the
    // property application.model-change-events is something other than yes, compared without
    // regard to case.
    this.sendModelEvents = (!container.hasNetwork()) || container.network.getProperty("application.model-change-events", "yes").equalsIgnoreCase("yes");
  }
  
  @Override
  public final int getAddress()
  {
    // Returns the interpolated level, so a read during a ramp reflects the time elapsed.
    return this.levelState.getLevel();
  }
  
  private void setRampedLevel(int level, int rampTime)
  {
    this.levelState.rampTo(level, rampTime);
  }
  
  @Override
  public final void onUnitAdded(CBusUnit unit)
  {
    // Each unit is kept once, so a repeated add is ignored.
    if (this.units.contains(unit)) {
      return;
    }
    this.units.addElement(unit);
  }
  
  @Override
  public final void onUnitRemoved(CBusUnit unit)
  {
    // Loops so that every duplicate entry is removed.
    while (this.units.contains(unit)) {
      this.units.remove(unit);
    }
  }
  
  public final synchronized void setLevel(int level)
  {
    // Reading first advances any ramp, so the change test compares against the level as of now.
    int previous = this.levelState.getLevel();
    // setCurrent moves the current level; outside a ramp it also moves the target, so the level
    // holds.
    this.levelState.setCurrent(level);
    if ((this.sendModelEvents) && (previous != level)) {
      logLevelChange(level);
    }
  }
  
  public final synchronized void setLevelImmediate(int level)
  {
    int previous = this.levelState.getLevel();
    // Only the target changes. If no ramp window is open, the getLevel below snaps the current
    // level to the new target at once.
    this.levelState.setTarget(level);
    int updated = this.levelState.getLevel();
    if ((this.sendModelEvents) && (previous != this.levelState.getLevel())) {
      logLevelChange(updated);
    }
  }
  
  private void logLevelChange(int level)
  {
    String text = "" + Integer.toString(level);
    text = "level=" + text;
    // The change goes to both the system event log and the load-change log as a SyncUpdate with
    // the text level=N.
    SysEvent.logSignedEvent(7, 738, this.signature, "SyncUpdate: " + text);
    
    LoadChangeLogger.logEvent(false, this.application.getShortName(), "SyncUpdate", this.signature, text, -1, null);
  }
  
  public final void setArea(boolean value)
  {
    this.area = true;
  }
  
  public final boolean isArea()
  {
    return this.area;
  }
  
  public final boolean turnOn(ParentNode source, boolean force)
  {
    // Without the needed access, nothing is sent and false is returned.
    if (!hasAccess(3)) {
      return false;
    }
    OnRequest request = new OnRequest(source);
    request.context = createContext(source);
    request.setAddress(this.application.getUnitAddress(), this.groupAddress);
    request.setNetwork(this.application.getNetwork());
    request.force = force;
    try
    {
      request.send();
    }
    catch (CBusCommandException e)
    {
      this.application.onEvent(e.getMessage(), source);
      e.report();
      return false;
    }
    return true;
  }
  
  public final boolean turnOff(ParentNode source, boolean force)
  {
    if (!hasAccess(3)) {
      return false;
    }
    OffRequest request = new OffRequest(source);
    request.context = createContext(source);
    request.setAddress(this.application.getUnitAddress(), this.groupAddress);
    request.setNetwork(this.application.getNetwork());
    request.force = force;
    try
    {
      request.send();
    }
    catch (CBusCommandException e)
    {
      this.application.onEvent(e.getMessage(), source);
      e.report();
      return false;
    }
    return true;
  }
  
  public final boolean ramp(int level, int rampTime, boolean force, ParentNode source)
  {
    if (!hasAccess(3)) {
      return false;
    }
    // -1 selects the stored RampTime value; for example, a stored 4 makes ramp(128, -1, ...) send
    // ramp time 4.
    if (rampTime == -1) {
      rampTime = this.rampTimeProperty.value;
    }
    RampRequest request = new RampRequest(source);
    request.context = createContext(source);
    request.setNetwork(this.application.getNetwork());
    request.setAddress(this.application.getUnitAddress(), this.groupAddress, rampTime, level);
    request.force = force;
    try
    {
      request.send();
    }
    catch (CBusCommandException e)
    {
      this.application.onEvent(e.getMessage(), source);
      return false;
    }
    return true;
  }
  
  public final boolean terminateRamp(ParentNode source, boolean force)
  {
    if (!hasAccess(3)) {
      return false;
    }
    LabelCommand command = new LabelCommand(source);
    command.context = createContext(source);
    command.setAddress(this.application.getUnitAddress(), this.groupAddress);
    command.setNetwork(this.application.getNetwork());
    command.force = force;
    try
    {
      command.send();
    }
    catch (CBusCommandException e)
    {
      this.application.onEvent(e.getMessage(), source);
      e.report();
      return false;
    }
    return true;
  }
  
  public final void applyLevel(int level, int sourceUnit, int rampTime, ParentNode source)
    throws CBusDeviceException
  {
    // Access is required before the level state is touched.
    requireAccess(3);
    int previous = this.levelState.getLevel();
    
    // Starts the local ramp from the level as of now toward the new level.
    setRampedLevel(level, rampTime);
    
    String message = "new level=" + Integer.toString(level) + " sourceunit=" + Integer.toString(sourceUnit) + " ramptime=" + Integer.toString(rampTime);
    // When there is a source, its description is appended to the logged message.
    if (source != null) {
      message = message + source.describe();
    }
    SysEvent.logSignedEvent(7, 730, this.signature, message);
    // Each attached unit is given the group's new level and ramp time.
    Enumeration elements = this.units.elements();
    while (elements.hasMoreElements())
    {
      CBusUnit unit = (CBusUnit)elements.nextElement();
      unit.updateGroupLevel(this.groupAddress, level, rampTime, source);
    }
    // Listeners receive the target level, not the interpolated one.
    notifyListeners(previous, level, source);
    logRampEvent(level, rampTime, sourceUnit, source);
  }
  
  /**
   * Unlike applyLevel, this records the level without updating units, notifying listeners or
   * writing a load-change event. It logs only when the level differs from the previous one.
   */
  public final void updateLevel(int level, int sourceUnit, int rampTime)
  {
    requireAccess(3);
    
    int previous = this.levelState.getLevel();
    setRampedLevel(level, rampTime);
    if (previous != level) {
      SysEvent.logSignedEvent(7, 730, this.signature, "new level=" + Integer.toString(level) + " sourceunit=" + Integer.toString(sourceUnit) + " ramptime=" + Integer.toString(rampTime));
    }
  }
  
  public final boolean finishRamp(int sourceUnit, ParentNode source)
    throws CBusDeviceException
  {
    // Freezes the level at the point the ramp has reached. rampTo with time zero sets both current
    // and target to that level and clears the ramp window.
    int level = this.levelState.getLevel();
    setRampedLevel(level, 0);
    
    SysEvent.logSignedEvent(7, 730, this.signature, "ramp terminated new level=" + Integer.toString(level) + " sourceunit=" + Integer.toString(sourceUnit));
    Enumeration elements = this.units.elements();
    while (elements.hasMoreElements())
    {
      CBusUnit unit = (CBusUnit)elements.nextElement();
      // Units receive the frozen level with ramp time zero.
      unit.updateGroupLevel(this.groupAddress, level, 0, source);
    }
    notifyListeners(level, this.levelState.getLevel(), source);
    // A ramp time of -1 makes logRampEvent record this as terminateramp.
    logRampEvent(level, -1, sourceUnit, source);
    return true;
  }
  
  /**
   * Maps a level change to a command name and arguments. Zero time gives off for 0, on for 255, or
   * ramp with L 0 for other levels. A negative time gives terminateramp with #level=L. Any other
   * time gives ramp with L T; for example, level 128 over 4 gives ramp 128 4.
   */
  private void logRampEvent(int level, int rampTime, int sourceUnit, ParentNode source)
  {
    String arguments = "";
    String command;
    if (rampTime == 0)
    {
      if (level == 0) {
        command = "off";
      } else if (level == 255) {
        command = "on";
      } else {
        command = "ramp";
        arguments = Integer.toString(level) + " 0";
      }
    }
    else if (rampTime < 0)
    {
      command = "terminateramp";
      arguments = "#" + "level=" + Integer.toString(level);
    }
    else
    {
      command = "ramp";
      arguments = Integer.toString(level) + " " + Integer.toString(rampTime);
    }
    
    LoadChangeLogger.logEvent(true, this.application.getShortName(), command, this.signature, arguments, sourceUnit, source);
  }
  
  public final void addListener(AddressProcessor listener)
  {
    // Null listeners are ignored, and each listener is kept once.
    if (listener == null) {
      return;
    }
    if (!this.listeners.contains(listener)) {
      this.listeners.addElement(listener);
    }
  }
  
  public final void removeListener(AddressProcessor listener)
  {
    if (listener == null) {
      return;
    }
    while (this.listeners.contains(listener)) {
      this.listeners.removeElement(listener);
    }
  }
  
  /**
   * Calls each listener in turn with this group, the new level and the source.
   */
  private void notifyListeners(int previousLevel, int level, ParentNode source)
  {
    Enumeration elements = this.listeners.elements();
    while (elements.hasMoreElements())
    {
      AddressProcessor listener = (AddressProcessor)elements.nextElement();
      listener.process(this, level, source);
    }
  }
  
  @Override
  public final void logState()
  {
    SysEvent.logSignedEvent(3, 701, this.signature, "state=" + describeState());
    SysEvent.logSignedEvent(3, 701, this.signature, "level=" + Integer.toString(this.levelState.getLevel()));
  }
  
  public final void setProtected(boolean value)
  {
    this.protectedFlag.value = value;
  }
  
  public final boolean isProtected()
  {
    return this.protectedFlag.value;
  }
  
  /**
   * Joins the unit addresses with commas and drops the trailing comma; units 3 and 12 give 3,12,
   * and no units give an empty string.
   */
  public final String getUnitIds()
  {
    String ids = "";
    Enumeration elements = this.units.elements();
    while (elements.hasMoreElements())
    {
      CBusUnit unit = (CBusUnit)elements.nextElement();
      ids = ids + Integer.toString(unit.getUnitAddress()) + ",";
    }
    if (ids.length() > 1)
    {
      String trimmed = ids.substring(0, ids.length() - 1);
      return trimmed;
    }
    return ids;
  }
  
  public final int getRampTime()
  {
    return this.rampTimeProperty.value;
  }
  
  public final void setRampTime(int rampTime)
  {
    this.rampTimeProperty.value = rampTime;
  }
}
