/*
 * Models one group on a network. It holds its level in a LevelRamp, tracks the units that use it
 * and the scene listeners, and exposes attributes and methods built in the constructor. Outgoing
 * requests each build a command bound to the group's application and network, and report send
 * failures to the application. Level changes from the network enter through applyLevelFromUnit or
 * onRampTerminated, which update the level, log, tell each unit and listener, and write the change
 * log. applyLevelQuiet only updates and logs. setLevel and setLevelAndNotify publish SyncUpdate
 * events when model-change events are enabled.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.sys.SysEvent;

import java.util.Enumeration;
import java.util.Vector;

public class SceneGroup extends SecurityZone {

    public SceneGroup(int unitId, DefaultApplication networkObject) {
        super(unitId, networkObject);

        // protectedProperty comes from a field initializer, so it already exists here and is
        // registered before the attributes built below.
        attributes.add(this.protectedProperty);
        this.levelProperty = new IntState("Level", "The current level of this group", 2, 3, new RunFlagRestoreAction(this), 0, 0, 255);
        this.attributes.add(this.levelProperty);
        this.rampTimeProperty = new IntState("RampTime", "The stored ramp time for this group - only impacts CI command", 2, 3, null, 0, 0, 2147483647);
        this.attributes.add(this.rampTimeProperty);
        this.unitsProperty = new TextState("Units", "List of unit that this group is used by.", 2, 8, new UnitAddressesUpdater(this), "");
        this.attributes.add(this.unitsProperty);
        this.typeProperty = new TextState("Type", "Returns either group or area if this is an area", 2, 8, new TypeLabelUpdater(this), "");
        this.attributes.add(this.typeProperty);

        this.offCommand = new ExposedMethod("Off", "Turn off this group (set level to zero)", 3, new GroupOffHandler(this));
        this.methods.register(this.offCommand);
        this.onCommand = new ExposedMethod("On", "Turn on this group (set level to maximum)", 3, new ResolverParseCommand(this));
        this.methods.register(this.onCommand);
        this.rampCommand = new ExposedMethod("Ramp", "Ramp this group to the specified level in the specified time", 3, new RampCommandHandler(this));
        this.methods.register(this.rampCommand);
        this.terminateRampCommand = new ExposedMethod("TerminateRamp", "Send a ramp terminate command for this group", 3, new TransformCommandFactory(this));
        this.methods.register(this.terminateRampCommand);
        this.protectCommand = new ExposedMethod("Protect", "Protect this group from allon/alloff commands", 3, new ConfigFlagHandler(this));
        this.methods.register(this.protectCommand);
        this.unprotectCommand = new ExposedMethod("UnProtect", "Unprotect this group from allon/alloff commands", 3, new DisableOpHandler(this));
        this.methods.register(this.unprotectCommand);

        this.log.setIndexedName(unitId, networkObject, false);
        // The hash path joins network address and unit id; for example network 254 and unit 12
        // give "254.12". It is set only when logging initializes and the network object is
        // current.
        if (AppLogger.initialize() && networkObject.isCurrent()) {
            this.log.setHashPath(networkObject.network.getNetworkAddress() + "." + Integer.toString(unitId));
        }
        // The setting defaults to yes. Any other value, compared without case, turns off
        // SyncUpdate publishing in setLevel and setLevelAndNotify.
        this.modelChangeEvents = networkObject.network.getLocalConfig("application.model-change-events", "yes").equalsIgnoreCase("yes");
    }

    @Override
    public final int getLevel() {
        return this.level.getLevel();
    }

    private void setLevelValue(int newLevel, int time) {
        this.level.rampTo(newLevel, time);
    }

    @Override
    public final void addUnit(CBusUnit controlUnit) {
        // Duplicates are ignored, so a unit added here appears once and receives one onEvent per
        // change.
        if (this.units.contains(controlUnit)) return;
        this.units.addElement(controlUnit);
    }

    @Override
    public final void removeUnit(CBusUnit controlUnit) {
        while (this.units.contains(controlUnit)) this.units.remove(controlUnit);
    }

    public final synchronized void setLevel(int newLevel) {
        int oldLevel = this.level.getLevel();
        // setCurrent is used here, and the requested value is what gets published. A SyncUpdate
        // goes out only when it differs from the level read beforehand.
        this.level.setCurrent(newLevel);
        if (this.modelChangeEvents && oldLevel != newLevel) {
            publishSyncUpdate(newLevel);
        }
    }

    public final synchronized void setLevelAndNotify(int newLevel) {
        int oldLevel = this.level.getLevel();
        this.level.setLevel(newLevel);
        // Re-reading after setLevel makes both the change test and the published value follow what
        // the ramp reports, not the argument.
        newLevel = this.level.getLevel();
        if (this.modelChangeEvents && oldLevel != this.level.getLevel()) {
            publishSyncUpdate(newLevel);
        }
    }

    private void publishSyncUpdate(int level) {
        // For example, level 128 logs "SyncUpdate: level=128" and a change-log entry with first
        // flag false, source unit -1 and no connection.
        String entry = "level=" + Integer.toString(level);
        SysEvent.logEvent(7, 738, this.log, "SyncUpdate: " + entry);
        LoadChangeLog.logChange(false, this.application.getName(), "SyncUpdate", this.log, entry, -1, null);
    }

    public final void setDirty(boolean dirty) {
        this.area = true;
    }

    public final boolean isDirty() {
        return this.area;
    }

    public final boolean sendRequest(CBusConnection controlConnection, boolean modifyState) {
        // Requests go out only in state 3, which the applyLevel methods set, or when modifyState
        // forces them; modifyState also becomes the command's force flag. The same gate guards
        // every send method below.
        if (!isInState(3) && !modifyState) return false;
        PrimaryLevelCommand levelRequest = new PrimaryLevelCommand(controlConnection);
        levelRequest.setSession(resolveEntity(controlConnection));
        levelRequest.setAddress(this.application.getUnitAddress(), this.address);
        levelRequest.setNetwork(this.application.getNetwork());
        levelRequest.force = modifyState;
        try {
            levelRequest.send();
            return true;
        } catch (CBusCommandException e) {
            this.application.handleEvent(e.getMessage(), controlConnection);
            e.log();
            return false;
        }
    }

    public final boolean sendSecondaryRequest(CBusConnection controlConnection, boolean modifyState) {
        if (!isInState(3) && !modifyState) return false;
        LevelCommand2 secondaryRequest = new LevelCommand2(controlConnection);
        secondaryRequest.setSession(resolveEntity(controlConnection));
        secondaryRequest.setLevels(this.application.getUnitAddress(), this.address);
        secondaryRequest.setNetwork(this.application.getNetwork());
        secondaryRequest.force = modifyState;
        try {
            secondaryRequest.send();
            return true;
        } catch (CBusCommandException groupRampFailed) {
            this.application.handleEvent(groupRampFailed.getMessage(), controlConnection);
            groupRampFailed.log();
            return false;
        }
    }

    public final boolean sendRamp(int level, int time, boolean modifyState, CBusConnection controlConnection) {
        if (!isInState(3) && !modifyState) return false;
        // A time of -1 selects the stored RampTime attribute; with 4 stored, sendRamp(128, -1,
        // ...) ramps to 128 with time 4.
        if (time == -1) {
            time = this.rampTimeProperty.value;
        }
        PatchDataBuilder rampPacketBuilder = new PatchDataBuilder(controlConnection);
        rampPacketBuilder.setSession(resolveEntity(controlConnection));
        rampPacketBuilder.setNetwork(this.application.getNetwork());
        rampPacketBuilder.configure(this.application.getUnitAddress(), this.address, time, level);
        rampPacketBuilder.force = modifyState;
        try {
            rampPacketBuilder.send();
            return true;
        } catch (CBusCommandException e) {
            this.application.handleEvent(e.getMessage(), controlConnection);
            return false;
        }
    }

    public final boolean sendTertiaryRequest(CBusConnection controlConnection, boolean modifyState) {
        if (!isInState(3) && !modifyState) return false;
        SetCommand tertiaryRequest = new SetCommand(controlConnection);
        tertiaryRequest.setSession(resolveEntity(controlConnection));
        tertiaryRequest.setParameters(this.application.getUnitAddress(), this.address);
        tertiaryRequest.setNetwork(this.application.getNetwork());
        tertiaryRequest.force = modifyState;
        try {
            tertiaryRequest.send();
            return true;
        } catch (CBusCommandException groupSetFailed) {
            this.application.handleEvent(groupSetFailed.getMessage(), controlConnection);
            groupSetFailed.log();
            return false;
        }
    }

    public final void applyLevelFromUnit(int level, int sourceUnit, int ramping, CBusConnection controlConnection) {
        // A level reported from the network puts the group into state 3, which later lets send
        // methods run without forcing.
        setState(3);
        int oldLevel = this.level.getLevel();
        setLevelValue(level, ramping);
        // For example, level 200 from unit 5 with ramp 4 gives "new level=200 sourceunit=5
        // ramptime=4", followed by the connection's ids when one is given.
        String entry = "new level=" + Integer.toString(level) + " sourceunit=" + Integer.toString(sourceUnit) + " ramptime=" + Integer.toString(ramping);
        if (controlConnection != null) {
            entry = entry + controlConnection.describeIds();
        }
        SysEvent.logEvent(7, 730, this.log, entry);
        Enumeration it = this.units.elements();
        while (it.hasMoreElements()) {
            CBusUnit controlUnit = (CBusUnit) it.nextElement();
            // Each unit is told the target level and ramp time given to this call.
            controlUnit.onEvent(this.address, level, ramping, controlConnection);
        }
        // Listeners receive the requested level; notifyListeners takes oldLevel but forwards only
        // the new level.
        notifyListeners(oldLevel, level, controlConnection);
        logLevelChange(level, ramping, sourceUnit, controlConnection);
    }

    public final void applyLevelQuiet(int level, int sourceUnit, int ramping) {
        // Same state and level update as applyLevelFromUnit, but units, listeners and the change
        // log are not touched, and the event is logged only when the level differs.
        setState(3);
        int oldLevel = this.level.getLevel();
        setLevelValue(level, ramping);
        if (oldLevel != level) {
            SysEvent.logEvent(7, 730, this.log, "new level=" + Integer.toString(level) + " sourceunit=" + Integer.toString(sourceUnit) + " ramptime=" + Integer.toString(ramping));
        }
    }

    public final boolean onRampTerminated(int sourceUnit, CBusConnection controlConnection) {
        int oldLevel = this.level.getLevel();
        // The level read now is reapplied with time 0, and that same value goes to the units, the
        // event and the change log.
        setLevelValue(oldLevel, 0);
        SysEvent.logEvent(7, 730, this.log, "ramp terminated new level=" + Integer.toString(oldLevel) + " sourceunit=" + Integer.toString(sourceUnit));
        Enumeration it = this.units.elements();
        while (it.hasMoreElements()) {
            CBusUnit controlUnit = (CBusUnit) it.nextElement();
            controlUnit.onEvent(this.address, oldLevel, 0, controlConnection);
        }
        notifyListeners(oldLevel, this.level.getLevel(), controlConnection);
        // A ramp of -1 makes logLevelChange record terminateramp.
        logLevelChange(oldLevel, -1, sourceUnit, controlConnection);
        return true;
    }

    private void logLevelChange(int level, int ramping, int sourceUnit, CBusConnection controlConnection) {
        String action;
        String commandLine = "";
        // With ramp 0, level 0 maps to off and 255 to on; any other level maps to ramp "<level>
        // 0". A negative ramp maps to terminateramp "#level=<level>". A positive ramp maps to
        // ramp, for example "100 8" for level 100 over 8.
        if (ramping == 0) {
            if (level == 0) {
                action = "off";
            } else if (level == 255) {
                action = "on";
            } else {
                action = "ramp";
                commandLine = Integer.toString(level) + " 0";
            }
        } else if (ramping < 0) {
            action = "terminateramp";
            commandLine = "#level=" + Integer.toString(level);
        } else {
            action = "ramp";
            commandLine = Integer.toString(level) + " " + Integer.toString(ramping);
        }
        LoadChangeLog.logChange(true, this.application.getName(), action, this.log, commandLine, sourceUnit, controlConnection);
    }

    public final void addLevelListener(SceneBase levelListener) {
        // Null and repeated listeners are skipped, so each listener is called once per change.
        if (levelListener != null && !this.levelListeners.contains(levelListener)) {
            this.levelListeners.addElement(levelListener);
        }
    }

    public final void removeLevelListener(SceneBase levelListener) {
        if (levelListener != null) {
            while (this.levelListeners.contains(levelListener)) this.levelListeners.removeElement(levelListener);
        }
    }

    private void notifyListeners(int oldLevel, int newLevel, CBusConnection controlConnection) {
        Enumeration it = this.levelListeners.elements();
        while (it.hasMoreElements()) {
            SceneBase levelListener = (SceneBase) it.nextElement();
            levelListener.onLevelChanged(this, newLevel, controlConnection);
        }
    }

    @Override
    public final void logState() {
        SysEvent.logEvent(3, 701, this.log, "state=" + getStateName());
        SysEvent.logEvent(3, 701, this.log, "level=" + Integer.toString(this.level.getLevel()));
    }

    public final void setProtected(boolean isProtected) {
        this.protectedProperty.enabled = isProtected;
    }

    public final boolean isProtected() {
        return this.protectedProperty.enabled;
    }

    public final String getUnitAddresses() {
        String addressList = "";
        Enumeration it = this.units.elements();
        while (it.hasMoreElements()) {
            CBusUnit controlUnit = (CBusUnit) it.nextElement();
            addressList = addressList + Integer.toString(controlUnit.getAddress()) + ",";
        }
        // Strips the trailing comma, so units 3 and 17 give "3,17" and one unit 3 gives "3". With
        // no units the empty string is returned unchanged.
        if (addressList.length() > 1) {
            return addressList.substring(0, addressList.length() - 1);
        }
        return addressList;
    }

    public final int getRampTime() {
        return this.rampTimeProperty.value;
    }

    public final void setRampTime(int newRampTime) {
        this.rampTimeProperty.value = newRampTime;
    }


    /**
     * Units registered through addUnit, each told of every level change applied from the network.
     */
    private Vector units = new Vector();
    /**
     * SceneBase listeners that notifyListeners calls with the new level.
     */
    private Vector levelListeners = new Vector();
    /**
     * Public flag that setDirty sets and isDirty returns.
     */
    public boolean area = false;
    private boolean modelChangeEvents = false;
    /**
     * Holds the group's level and any ramp in progress; getLevel and every level update go through
     * it.
     */
    private LevelRamp level = new LevelRamp();
    private boolean syncPending;
    public BooleanParameter protectedProperty = new BooleanParameter("Protected", "If set, protects group from allon/alloff operations", 2, 3, null, false);
    IntState levelProperty;
    /**
     * Its value is both the RampTime attribute and the default time that sendRamp uses when given
     * -1.
     */
    public IntState rampTimeProperty;
    TextState unitsProperty;
    TextState typeProperty;
    private ExposedMethod rampCommand;
    private ExposedMethod onCommand;
    private ExposedMethod offCommand;
    private ExposedMethod terminateRampCommand;
    private ExposedMethod protectCommand;
    private ExposedMethod unprotectCommand;
}
