/*
 * Models one C-Bus unit on a network. It holds the unit's identity, application ids, area,
 * configuration byte and sixteen level slots, exposes them as named attributes and actions, and
 * keeps them in step with the physical device by reading its parameter memory and registers. Reads
 * go through readParameters and readRegister, which cache replies in responseCache and use
 * readBlocks or readSingle for the wire traffic. refreshUnit first checks through
 * checkUnitReplaced that the same device still answers, then verifyUnitState reads each field;
 * changed fields bump a change counter that commitChanges logs and clears. A unit that stops
 * confirming goes through markUnavailable to handleNotResponding, which either removes it from the
 * network or applies state 4, depending on the network's unit-auto-delete setting.
 */
package com.brinono.cgate.cbus.core;

import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.DoesNotExistException;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.ParameterOperationFailedException;

import java.math.BigInteger;
import java.util.Enumeration;

import unnamed.AbstractCommand;
import unnamed.AddressSet;
import unnamed.AddressTable;
import unnamed.UnitSecondaryCopyTask;
import unnamed.UnitPrimaryCopyTask;
import unnamed.UnitSettingsWriter;
import unnamed.BaseUnit;
import unnamed.BooleanParameter;
import unnamed.CBusConnection;
import unnamed.CBusReplyMatcher;
import unnamed.CBusRequest;
import unnamed.CBusUnitParameters;
import unnamed.Category;
import unnamed.CatalogNumberHandler;
import unnamed.CbusMemoryRequest;
import unnamed.UnitFlagsPreparer;
import unnamed.ExposedMethod;
import unnamed.IntState;
import unnamed.LevelRamp;
import unnamed.LevelRequest;
import unnamed.ModeConfig;
import unnamed.ParamSyncHandler;
import unnamed.UnitStateSyncer;
import unnamed.PartNameHandler;
import unnamed.UnitStateAction;
import unnamed.ProjectNameHandler;
import unnamed.UnitAddressResolver;
import unnamed.SceneGroup;
import unnamed.UnitRefreshAction;
import unnamed.TextState;
import unnamed.TypeHandler;
import unnamed.UnitBlockHandler;
import unnamed.UnitResetCommand;
import unnamed.UnitLogger;
import unnamed.UnitQueryMethod;
import unnamed.UnitStatusCommand;
import unnamed.Version2Handler;
import unnamed.VersionHandler;

public class CBusUnit extends BaseUnit {

    private static int slotCount = 256;

    private static int groupSlotCount = 16;
    /**
     * Built on the first call to getUnitKey from the network's address and this unit's address,
     * then reused by later calls.
     */
    private Category unitKey;

    public final Category getUnitKey() {
        if (unitKey == null) {
            unitKey = new Category("Network " + network.getNetworkAddressInt() + " Unit " + getAddress());
        }
        return unitKey;
    }

    /**
     * Start address of the six-byte type name read by readUnitType; it is not final, so a subclass
     * can read the type from another address.
     */
    protected int getPrimaryParameter() {
        return 42; // 0x2A
    }

    public static int getPPPageCountOverride() {
        return pageCountOverride;
    }

    /**
     * Returned by getPPPageCountOverride; nothing in this class changes it.
     */
    private static int pageCountOverride = 8;
    /**
     * Primary and secondary application ids. Both start at 255, so the first readApplicationIds
     * that sees any other value counts a change and registers that application with the network.
     * setApplications replaces the whole array.
     */
    public int[] applications = {255, 255};
    /**
     * One value per slot, all set to 255 by both constructors; getGroupList prints the first
     * levelCount of them.
     */
    protected int[] levels = new int[16];

    /**
     * One LevelRamp per slot. They are created at the start of each constructor and ramped to 0 at
     * its end; getPage hands them out by index.
     */
    protected LevelRamp[] ramps = new LevelRamp[16];
    protected int area;
    /**
     * Group found by setArea from applications[0] and area; null when the network returns none for
     * that pair.
     */
    public SceneGroup group;
    /**
     * Set by readSerial and returned by getSerialNumber; a failed read leaves the previous value
     * in place.
     */
    private String cachedSerial;
    public String unitName;
    public String firmwareVersion;
    public String location;
    /**
     * Zero until refreshIfStale first stamps it, so the first such call finds a sync due.
     */
    private long lastSyncMillis;
    /**
     * Seconds between refreshIfStale updates; isSyncDue multiplies it by 1000.
     */
    public int syncInterval;
    protected int unitClass;
    protected int unitRevision;
    public int levelCount;
    /**
     * Count of field changes seen since the last resetChangeState; markChanged adds one and
     * commitChanges reports and clears it.
     */
    private int changeCount;

    /**
     * Set when readApplicationIds sees a new id. It makes the next setArea rebuild group
     * membership even if the area is unchanged, and resetChangeState clears it.
     */
    protected boolean applicationsChanged;
    private boolean stale;
    protected boolean resetPending;
    protected boolean unavailable;
    protected boolean syncBlocked;
    /**
     * True only when checkUnitReplaced got a new unit created by the network; refreshUnit returns
     * it when the check fails.
     */
    protected boolean replaced;
    /**
     * Replies cached by kind and address: 1 for parameter reads, 2 for register reads. It is
     * created lazily by the read methods.
     */
    public AddressTable responseCache;
    public String label;
    public String projectName;
    public int slotNumber;
    /**
     * Address of the single byte read by readConfigByte.
     */
    private int configStartAddress;
    /**
     * When false, readConfigByte reads nothing and getConfigHex returns an empty string.
     */
    public boolean checksumEnabled;
    public int configByte;
    /**
     * Set by setApplications; makes syncIfNeeded skip reading applications back from the unit.
     */
    protected boolean manuallySet;
    /** made as a plain unit because no catalogue entry fits its type and version */
    public boolean baseUnit;


    public IntState primaryApplication;
    public IntState secondaryApplication;
    public TextState unitType;
    public TextState firmwareVersionProp;
    public TextState microVersion;
    public TextState partNameProp;
    public TextState projectNameProp;
    public TextState unitBlockProp;
    public TextState catalogNumberProp;
    public IntState syncTimeProp;
    public IntState errorFlagsProp;
    public IntState addressProp;
    public BooleanParameter learnEnableProp;
    private ExposedMethod syncAction;
    private ExposedMethod paramSyncAction;
    private ExposedMethod quickSyncAction;
    private ExposedMethod resetErrorFlagsAction;
    public IntState patchVersionProp;
    public TextState slotGroupsProp;


    /**
     * Full constructor. It sets up the same attributes, actions and slot defaults as the
     * two-argument one, then records the given name, firmware, class, revision and level count.
     * With a network it also names the log, applies state 1 and logs the new unit; without one
     * none of that happens.
     */
    public CBusUnit(CBusNetwork n, int cAddress, String cUnitName, String cFirmwareVersion, int cUnitClass, int cUnitRevision, int cLevelCount) {
        super(cAddress, n);

        // The ramps must exist before the loop at the end calls rampTo on each of them.
        for (int i = 0; i < 16; i++) {
            this.ramps[i] = new LevelRamp();
        }

        this.cachedSerial = null;
        this.unitName = "?";
        this.firmwareVersion = null;
        this.location = null;
        this.syncInterval = 300;

        this.changeCount = 0;
        this.applicationsChanged = false;
        this.resetPending = false;
        this.unavailable = false;
        this.syncBlocked = false;
        this.replaced = false;
        this.label = "";
        this.projectName = "";
        this.slotNumber = 0;
        this.configStartAddress = 242;
        this.checksumEnabled = true;
        this.configByte = 255;
        this.manuallySet = false;

        // Each attribute gets a handler bound to this unit and is added to the inherited
        // attributes list. Each action is registered in the inherited methods registry, so both
        // can be reached by name.
        this.primaryApplication = new IntState("Application", "The primary C-Bus Application for this device", 2, 8, new UnitPrimaryCopyTask(this), 0, 0, 254);
        this.attributes.add(this.primaryApplication);
        this.secondaryApplication = new IntState("Application2", "The secondary C-Bus Application for this device", 2, 8, new UnitSecondaryCopyTask(this), 0, 0, 254);
        this.attributes.add(this.secondaryApplication);
        this.unitType = new TextState("Type", "The device type string for this unit", 2, 8, new TypeHandler(this), "");
        this.attributes.add(this.unitType);
        this.firmwareVersionProp = new TextState("Version", "The version of this C-Bus unit", 2, 8, new VersionHandler(this), "");
        this.attributes.add(this.firmwareVersionProp);
        this.microVersion = new TextState("Version2", "The version of the micro in the unit", 2, 8, new Version2Handler(this), "");
        this.attributes.add(this.microVersion);
        this.partNameProp = new TextState("PartName", "The user-defined part name of this C-Bus unit.", 2, 8, new PartNameHandler(this), "");
        this.attributes.add(this.partNameProp);
        this.projectNameProp = new TextState("ProjectName", "The user-defined project name of this C-Bus unit.", 2, 8, new ProjectNameHandler(this), "");
        this.attributes.add(this.projectNameProp);
        this.unitBlockProp = new TextState("UnitBlock", "Unit blocks for this unit.", 2, 8, new UnitBlockHandler(this), "");
        this.attributes.add(this.unitBlockProp);
        this.catalogNumberProp = new TextState("CatalogNumber", "The catalog number of this unit.", 2, 5, new CatalogNumberHandler(this), "");
        this.attributes.add(this.catalogNumberProp);
        this.syncTimeProp = new IntState("PSyncTime", "The time between parameter syncs for this unit", 2, 3, new UnitStateSyncer(this), 0, 0, Integer.MAX_VALUE);
        this.attributes.add(this.syncTimeProp);
        this.errorFlagsProp = new IntState("ErrorFlags", "Unit error flags", 2, 3, new UnitFlagsPreparer(this), 0, 0, Integer.MAX_VALUE);
        this.attributes.add(this.errorFlagsProp);
        this.addressProp = new IntState("Address", "The address of this unit", 2, 5, new UnitSettingsWriter(this), 255, 0, 255);
        this.attributes.add(this.addressProp);
        this.learnEnableProp = new BooleanParameter("LearnEnable", "The state of the learn enable flag in the unit.", 2, 5, new CBusUnitParameters(this), false);
        this.attributes.add(this.learnEnableProp);
        this.syncAction = new ExposedMethod("Sync", "Synchronise this unit immediately", 4, new UnitStatusCommand(this));
        this.methods.register(this.syncAction);
        this.paramSyncAction = new ExposedMethod("PSync", "Synchronise this unit's parameters immediately", 4, new ParamSyncHandler(this));
        this.methods.register(this.paramSyncAction);
        this.quickSyncAction = new ExposedMethod("QSync", "Quick sync of selected unit parameters immediately", 4, new UnitQueryMethod(this));
        this.methods.register(this.quickSyncAction);
        this.resetErrorFlagsAction = new ExposedMethod("ResetErrorFlags", "Reset this unit's error flags immediately", 4, new UnitAddressResolver(this));
        this.methods.register(this.resetErrorFlagsAction);
        this.patchVersionProp = new IntState("PatchVersion", "The version of patch in this unit", 2, 8, new UnitStateAction(this), 255, 0, 255);
        this.attributes.add(this.patchVersionProp);
        this.slotGroupsProp = new TextState("SlotGroups", "List of groups used by this unit", 2, 8, new UnitRefreshAction(this), "");
        this.attributes.add(this.slotGroupsProp);

        // Assigned after the defaults above so the caller's values replace them.
        this.unitClass = cUnitClass;
        this.unitRevision = cUnitRevision;
        this.levelCount = cLevelCount;
        this.firmwareVersion = cFirmwareVersion;
        this.unitName = cUnitName;


        // Every slot starts at 255 with its ramp set to 0.
        for (int i = 0; i < 16; i++) {
            this.levels[i] = 255;
            this.ramps[i].rampTo(0, 0);
        }

        if (n != null) {
            this.log.setIndexedName(cAddress, n, true);
            // Goes through the synchronized applyState below, which logs the state only if it
            // actually changed.
            applyState(1);
            UnitLogger.logNewUnit(cAddress, this.log, n.log, cUnitName, cFirmwareVersion);
        }
    }

    private static String passThrough(String inValue) {
        return inValue;
    }


    /**
     * Minimal constructor with the same attributes, actions and slot defaults. The name stays "?",
     * firmware stays null, and class, revision and level count stay zero. No state is applied;
     * with a network the log is named and the unit is logged.
     */
    public CBusUnit(int cAddress, CBusNetwork n) {
        super(cAddress, n);

        for (int i = 0; i < 16; i++) {
            this.ramps[i] = new LevelRamp();
        }

        this.cachedSerial = null;
        this.unitName = "?";
        this.firmwareVersion = null;
        this.location = null;
        this.syncInterval = 300;

        this.changeCount = 0;
        this.applicationsChanged = false;
        this.resetPending = false;
        this.unavailable = false;
        this.syncBlocked = false;
        this.replaced = false;
        this.label = "";
        this.projectName = "";
        this.slotNumber = 0;
        this.configStartAddress = 242;
        this.checksumEnabled = true;
        this.configByte = 255;
        this.manuallySet = false;

        this.primaryApplication = new IntState("Application", "The primary C-Bus Application for this device", 2, 8, new UnitPrimaryCopyTask(this), 0, 0, 254);
        attributes.add(this.primaryApplication);
        this.secondaryApplication = new IntState("Application2", "The secondary C-Bus Application for this device", 2, 8, new UnitSecondaryCopyTask(this), 0, 0, 254);
        attributes.add(this.secondaryApplication);
        this.unitType = new TextState("Type", "The device type string for this unit", 2, 8, new TypeHandler(this), "");
        attributes.add(this.unitType);
        this.firmwareVersionProp = new TextState("Version", "The version of this C-Bus unit", 2, 8, new VersionHandler(this), "");
        attributes.add(this.firmwareVersionProp);
        this.microVersion = new TextState("Version2", "The version of the micro in the unit", 2, 8, new Version2Handler(this), "");
        attributes.add(this.microVersion);
        this.partNameProp = new TextState("PartName", "The user-defined part name of this C-Bus unit.", 2, 8, new PartNameHandler(this), "");
        attributes.add(this.partNameProp);
        this.projectNameProp = new TextState("ProjectName", "The user-defined project name of this C-Bus unit.", 2, 8, new ProjectNameHandler(this), "");
        attributes.add(this.projectNameProp);
        this.unitBlockProp = new TextState("UnitBlock", "Unit blocks for this unit.", 2, 8, new UnitBlockHandler(this), "");
        attributes.add(this.unitBlockProp);
        this.catalogNumberProp = new TextState("CatalogNumber", "The catalog number of this unit.", 2, 5, new CatalogNumberHandler(this), "");
        attributes.add(this.catalogNumberProp);
        this.syncTimeProp = new IntState("PSyncTime", "The time between parameter syncs for this unit", 2, 3, new UnitStateSyncer(this), 0, 0, Integer.MAX_VALUE);
        attributes.add(this.syncTimeProp);
        this.errorFlagsProp = new IntState("ErrorFlags", "Unit error flags", 2, 3, new UnitFlagsPreparer(this), 0, 0, Integer.MAX_VALUE);
        attributes.add(this.errorFlagsProp);
        this.addressProp = new IntState("Address", "The address of this unit", 2, 5, new UnitSettingsWriter(this), 255, 0, 255);
        attributes.add(this.addressProp);
        this.learnEnableProp = new BooleanParameter("LearnEnable", "The state of the learn enable flag in the unit.", 2, 5, new CBusUnitParameters(this), false);
        attributes.add(this.learnEnableProp);
        this.syncAction = new ExposedMethod("Sync", "Synchronise this unit immediately", 4, new UnitStatusCommand(this));
        methods.register(this.syncAction);
        this.paramSyncAction = new ExposedMethod("PSync", "Synchronise this unit's parameters immediately", 4, new ParamSyncHandler(this));
        methods.register(this.paramSyncAction);
        this.quickSyncAction = new ExposedMethod("QSync", "Quick sync of selected unit parameters immediately", 4, new UnitQueryMethod(this));
        methods.register(this.quickSyncAction);
        this.resetErrorFlagsAction = new ExposedMethod("ResetErrorFlags", "Reset this unit's error flags immediately", 4, new UnitAddressResolver(this));
        methods.register(this.resetErrorFlagsAction);
        this.patchVersionProp = new IntState("PatchVersion", "The version of patch in this unit", 2, 8, new UnitStateAction(this), 255, 0, 255);
        attributes.add(this.patchVersionProp);
        this.slotGroupsProp = new TextState("SlotGroups", "List of groups used by this unit", 2, 8, new UnitRefreshAction(this), "");
        attributes.add(this.slotGroupsProp);

        for (int i = 0; i < 16; i++) {
            this.levels[i] = 255;
            this.ramps[i].rampTo(0, 0);
        }

        if (n != null) {
            this.log.setIndexedName(cAddress, n, true);
            UnitLogger.logUnit(this.log);
        }
    }

    /**
     * A null name is ignored, so the current name is kept.
     */
    private void setUnitName(String n) {
        if (n != null) {
            this.unitName = n;
        }
    }

    public final String getUnitName() {
        return this.unitName;
    }

    /**
     * The change counter is cleared first so commitChanges reports only what this pass finds. If
     * the device no longer matches, the method returns replaced: true when a replacement unit was
     * created, false when a read failed or the unit was marked unavailable. Otherwise it applies
     * state 2, reads every field, logs changes when parameter type 2, 3 or 4 is supported, and
     * applies state 3 or 4. The return value reflects the reads only, not canSync.
     */
    public boolean refreshUnit(Category session) {
        resetChangeState();
        if (!checkUnitReplaced(session)) {
            return this.replaced;
        }
        applyState(2);
        boolean ok = true;
        ok &= verifyUnitState(session);
        if (supportsParameter(2) || supportsParameter(3) || supportsParameter(4)) {
            commitChanges();
        }
        if (ok && canSync()) {
            applyState(3);
        } else {
            applyState(4);
        }
        return ok;
    }

    /**
     * Uses &= rather than && so every read runs even after an earlier one fails.
     * readApplicationIds must run before readArea, because setArea uses applications[0] and
     * applicationsChanged.
     */
    public boolean verifyUnitState(Category session) {
        boolean ok = true;
        ok &= readApplicationIds(session);
        ok &= readUnitType(session);
        ok &= readProjectName(session);
        ok &= readArea(session);
        ok &= readConfigByte(session);
        return ok;
    }

    /**
     * Reads the network's local setting "unit-auto-delete", which defaults to "yes" and is
     * compared ignoring case. With yes the unit is logged, onReplaced runs, and the network clears
     * this address. With any other value the unit is logged as unavailable, moves to state 4 and
     * stays on the network.
     */
    public final void handleNotResponding() {
        String settingValue = network.getLocalConfig("unit-auto-delete", "yes");
        if (settingValue.equalsIgnoreCase("yes")) {
            logNotRespondingDeleted();
            onReplaced();
            if (network != null) {
                network.clearUnit(address);
            }
        } else {
            logUnavailable();
            applyState(4);
        }
    }

    private void logNotRespondingDeleted() {
        SysEvent.logEvent(2, 838, this.log, "Unit not responding, will be deleted");
    }

    private void logUnavailable() {
        SysEvent.logEvent(2, 821, this.log, "Unit unavailable: not responding");
    }

    /**
     * Always returns false so that read paths can return its result directly. The flags are set
     * after handleNotResponding, so they hold on this object even if it was just cleared from the
     * network.
     */
    private boolean markUnavailable() {
        handleNotResponding();
        this.unavailable = true;
        this.replaced = false;
        return false;
    }

    /**
     * Reads the label and name back from the device and compares them with unitName and
     * firmwareVersion; it returns true only when both reads succeed and both values match. If the
     * label read exceeds its confirm limit, the unit is treated as not responding. A failed read
     * returns false without changing anything else. A mismatch runs onReplaced and asks the
     * network to build a new unit from the strings read, and the result of that is stored in
     * replaced.
     */
    public final boolean checkUnitReplaced(Category session) {
        this.replaced = false;
        CBusRequest labelCmd = new CBusRequest();
        String deviceLabel = labelCmd.readLabel(session, network, address);
        if (labelCmd.hasExceededConfirmLimit()) {
            return markUnavailable();
        }
        CBusRequest nameCmd = new CBusRequest();
        String deviceName = nameCmd.readName(session, network, address);
        if (deviceLabel == null || deviceName == null) {
            return false;
        }
        if (this.unitName.equals(deviceLabel) && this.firmwareVersion.equals(deviceName)) {
            return true;
        }
        onReplaced();
        if (network != null) {
            SysEvent.logEvent(5, 837, this.log, "unit replaced - new unit will be created");
            this.replaced = network.createUnitFromString(session, address, deviceLabel, deviceName);
        }
        return false;
    }

    /**
     * Does the same two reads but compares them with the caller's strings and changes no state. A
     * null on either side gives false.
     */
    public final boolean isSameUnit(Category session, String expectedLabel, String expectedName) {
        CBusRequest labelCmd = new CBusRequest();
        String deviceLabel = labelCmd.readLabel(session, network, address);
        CBusRequest nameCmd = new CBusRequest();
        String deviceName = nameCmd.readName(session, network, address);
        if (expectedLabel == null || expectedName == null || deviceLabel == null || deviceName == null) {
            return false;
        }
        if (expectedLabel.equals(deviceLabel) && expectedName.equals(deviceName)) {
            return true;
        }
        return false;
    }

    /**
     * Hook run before this unit is deleted or superseded; it is empty here.
     */
    public void onReplaced() {
    }

    /**
     * Reads six bytes starting at getPrimaryParameter and unpacks them into eight characters in
     * partCode. A change is counted only when the text differs from the stored value.
     */
    public final boolean readUnitType(Category session) {
        int[] rawValues = readParameters(session, getPrimaryParameter(), 6);
        if (rawValues == null) {
            return false;
        }
        String decoded = decodeName(rawValues);
        if (!decoded.equals(this.partCode)) {
            markChanged();
            this.partCode = decoded;
        }
        return true;
    }

    /**
     * Same as readUnitType but reads the six bytes at 35 into projectName.
     */
    public final boolean readProjectName(Category session) {
        int[] rawValues = readParameters(session, 35, 6);
        if (rawValues == null) {
            return false;
        }
        String decoded = decodeName(rawValues);
        if (!decoded.equals(this.projectName)) {
            markChanged();
            this.projectName = decoded;
        }
        return true;
    }

    // Unpacks 6 bytes into 8 six-bit characters
    private static String decodeName(int[] rawValues) {
        byte[] bytes = new byte[6];
        for (int i = 0; i < 6; i++) {
            bytes[i] = (byte) rawValues[i];
        }
        // BigInteger takes the first byte as a sign. However, and and shiftRight work on two's
        // complement, so the low 48 bits taken out are exactly the six input bytes.
        java.math.BigInteger value = new java.math.BigInteger(bytes);
        char[] chars = new char[8];
        java.math.BigInteger mask = new java.math.BigInteger("3F", 16);
        // Segments are taken from the least significant end and written from the last character
        // backward, so the high bits of the first byte become the first character.
        for (int i = 0; i < 8; i++) {
            java.math.BigInteger segment = value.and(mask);
            value = value.shiftRight(6);
            char decodedChar = (char) (segment.intValue() & 0x3F);
            // A segment of 0x1E becomes a space. Every other value is offset by 0x21, so 0 gives
            // '!' and 0x20 gives 'A'.
            if (decodedChar == 0x1E) {
                decodedChar = ' ';
            } else {
                decodedChar = (char) (decodedChar + 0x21);
            }
            chars[7 - i] = decodedChar;
        }
        return new String(chars);
    }

    /**
     * rawNameBytes needs at least six entries. The & 0xFF turns signed bytes into 0 to 255, so
     * byte -1 is sent as 255. The unit is prepared and the six values go out as one multi-level
     * write at 35. Each failure raises a CBusNetworkException with its own message. projectName is
     * updated only after a completed, non-negative reply, decoded the same way readProjectName
     * would decode it.
     */
    public final void writeProjectName(Category session, byte[] rawNameBytes) throws CBusNetworkException {
        int[] rawValues = new int[6];
        for (int i = 0; i < 6; i++) {
            rawValues[i] = rawNameBytes[i] & 0xFF;
        }
        network.prepareUnit(session, this.address);
        LevelRequest levelCmd = new LevelRequest();
        levelCmd.setSession(session);
        levelCmd.setNetwork(network);
        levelCmd.buildMultiLevel(this.address, 35, 70, rawValues, 6);
        try {
            levelCmd.send();
        } catch (CBusCommandException exception) {
            throw new CBusNetworkException("project name save failed - store to unit failed");
        }
        if (!levelCmd.isCompleted()) {
            throw new CBusNetworkException("project name save failed - no response from unit");
        }
        if (levelCmd.isDisabled()) {
            throw new CBusNetworkException("project name save failed - Negative Acknowledge response from unit");
        }
        this.projectName = decodeName(rawValues);
    }

    /**
     * Reads two bytes at 33 into applications[0] and applications[1]. Each slot that differs is
     * registered with the network through ensureApplication, counted as a change and flags
     * applicationsChanged. The log line is written after every successful read, whether or not
     * anything changed.
     */
    protected boolean readApplicationIds(Category session) {
        int[] rawValues = readParameters(session, 33, 2);
        if (rawValues == null) {
            return false;
        }
        for (int i = 0; i < 2; i++) {
            if (this.applications[i] != rawValues[i]) {
                network.ensureApplication(rawValues[i]);
                markChanged();
                this.applicationsChanged = true;
                this.applications[i] = rawValues[i];
            }
        }
        SysEvent.logEvent(8, 736, this.log, "applications:" + Integer.toString(this.applications[0]) + "," + Integer.toString(this.applications[1]));
        return true;
    }

    /**
     * Reads one byte at 67 and hands it to setArea; the area is logged only when a group was
     * found.
     */
    protected final boolean readArea(Category session) {
        int[] rawValues = readParameters(session, 67, 1);
        if (rawValues == null) {
            return false;
        }
        setArea(rawValues[0]);
        if (this.group != null) {
            SysEvent.logEvent(8, 737, this.log, "area:" + Integer.toString(this.area));
        }
        return true;
    }

    /**
     * Membership is rebuilt when the area differs or the applications changed. The unit leaves its
     * old group first, then joins whatever group the network returns for applications[0] and the
     * new area. If the first read returns area 0 and the applications are still at 255, nothing
     * happens and group stays null.
     */
    protected final void setArea(int newArea) {
        if (newArea != this.area || this.applicationsChanged) {
            if (this.group != null) {
                this.group.removeUnit(this);
            }
            markChanged();
            this.area = newArea;
            this.group = network.getApplicationRef(this.applications[0], this.area, -1);
            if (this.group != null) {
                this.group.addUnit(this);
            }
        }
    }

    public void onEvent(int eventSource, int eventClass, int eventIndex, CBusConnection connection) {
    }

    @Override
    public void logStateChange() {
        SysEvent.logEvent(3, 701, this.log, "state=" + getState());
    }

    public String getDescription() {
        String description = "";
        return "";
    }

    /**
     * Indexes 0 to 15 return that slot's ramp; any other index gives null.
     */
    public final LevelRamp getPage(int pageIndex) {
        if (pageIndex >= 0 && pageIndex < 16) {
            return this.ramps[pageIndex];
        }
        return null;
    }

    public final int[] getApplications() {
        return this.applications;
    }

    /**
     * Turns the first eight values of register 0 into text. On failure it returns null and leaves
     * cachedSerial as it was.
     */
    public final String readSerial(Category session) {
        int[] rawValues = readRegister(session, 0);
        if (rawValues == null) {
            return null;
        }
        this.cachedSerial = AbstractCommand.intArrayToString(rawValues, 0, 8);
        return this.cachedSerial;
    }

    /**
     * Reads register 1; on failure the current name is returned unchanged.
     */
    public final String readUnitName(Category session) {
        int[] rawValues = readRegister(session, 1);
        if (rawValues != null) {
            this.unitName = AbstractCommand.intArrayToString(rawValues, 0, 8);
        }
        return this.unitName;
    }

    /**
     * Sends a ModeConfig for address 0 and length 1, then stores the first value of group 0 in
     * slotNumber. A send error, an incomplete command or a missing group gives false and leaves
     * slotNumber unchanged.
     */
    protected boolean readSlot(Category session) {
        ModeConfig configCmd = new ModeConfig();
        configCmd.setSession(session);
        configCmd.setNetwork(network);
        configCmd.configure(this.address, 0, 1);
        try {
            configCmd.send();
        } catch (CBusCommandException exception) {
            return false;
        }
        if (!configCmd.isCompleted()) {
            return false;
        }
        int[] rawValues = configCmd.extractGroup(0);
        if (rawValues != null) {
            this.slotNumber = rawValues[0];
            return true;
        }
        return false;
    }

    /**
     * Reads register 2 only while no version is known; the result can still be null if that read
     * fails.
     */
    public final String fetchFirmwareVersion(Category session) {
        if (this.firmwareVersion == null) {
            readFirmwareVersion(session);
        }
        return this.firmwareVersion;
    }

    /**
     * Leaves firmwareVersion as it was when the register read fails.
     */
    public final String readFirmwareVersion(Category session) {
        int[] rawValues = readRegister(session, 2);
        if (rawValues != null) {
            this.firmwareVersion = AbstractCommand.intArrayToString(rawValues, 0, 8);
            return this.firmwareVersion;
        }
        return this.firmwareVersion;
    }

    public static String getPlaceholderText() {
        return "[not available]";
    }

    /**
     * Lighter counterpart of refreshUnit. It applies state 2, runs checkAndUpdate, and applies
     * state 3 only when that succeeds and canSync holds; otherwise it applies 4. Unlike
     * refreshUnit, the result here includes canSync.
     */
    public final boolean updateState(Category session) {
        boolean success;
        applyState(2);
        if (checkAndUpdate(session) && canSync()) {
            applyState(3);
            success = true;
        } else {
            applyState(4);
            success = false;
        }
        return success;
    }

    /**
     * &= keeps both reads running. afterRead is always called, and its result does not affect the
     * return value.
     */
    public final boolean checkAndUpdate(Category session) {
        boolean ok = true;
        ok &= readSlotState(session);
        ok &= verifyExtra(session);
        afterRead(session);
        return ok;
    }

    protected boolean readSlotState(Category session) {
        return readSlot(session);
    }

    public boolean verifyExtra(Category session) {
        return true;
    }

    protected boolean afterRead(Category session) {
        return true;
    }

    /**
     * When the applications came from setApplications, they are not read back, so the unit's reply
     * cannot overwrite them and only the type is read. Otherwise the type is read only if the
     * application read succeeds.
     */
    public boolean syncIfNeeded(Category session) {
        if (this.manuallySet) {
            return readUnitType(session);
        }
        if (readApplicationIds(session)) {
            return readUnitType(session);
        }
        return false;
    }

    private void markSynced() {
        this.lastSyncMillis = System.currentTimeMillis();
    }

    /**
     * syncInterval is in seconds, so the default 300 gives a threshold of 300000 ms. With
     * lastSyncMillis still 0, the first check is due for any ordinary interval.
     */
    private boolean isSyncDue() {
        long elapsedMs = System.currentTimeMillis() - lastSyncMillis;
        long threshold = syncInterval * 1000;
        return elapsedMs >= threshold;
    }

    /**
     * The timestamp is set before updateState runs, so a failed update still waits a full interval
     * before the next try. When no sync is due, the method returns true without contacting the
     * unit.
     */
    public final boolean refreshIfStale(Category session) {
        if (isSyncDue()) {
            lastSyncMillis = System.currentTimeMillis();
            return updateState(session);
        }
        return true;
    }

    /**
     * A value that does not parse returns false and leaves syncInterval as it was.
     */
    private boolean setSyncInterval(String intervalValue) {
        try {
            syncInterval = Integer.parseInt(intervalValue);
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    private long getSyncInterval() {
        return (long) syncInterval;
    }

    public int getStatus() {
        return -1;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String newLabel) {
        this.label = newLabel;
    }

    /**
     * Does nothing when the address is unchanged. The network performs the readdressing. Only on
     * success are the address and the log name updated, with the unit logged under its old name
     * before the change and its new name after. On failure the address stays the same and
     * ParameterOperationFailedException is raised.
     */
    public final void setAddress(Category session, int newAddress) throws ParameterOperationFailedException {
        if (this.address == newAddress) {
            return;
        }
        if (network.readdressUnit(session, this.address, newAddress, true)) {
            this.address = newAddress;
            UnitLogger.logUnit(this.log);
            this.log.setIndexedName(this.address, network, true);
            UnitLogger.logUnit(this.log);
        } else {
            throw new ParameterOperationFailedException("Address change failed");
        }
    }

    /**
     * Applies the same local renaming and logging as setAddress but sends nothing to the device.
     */
    public final void setAddressUnchecked(int newAddress) {
        UnitLogger.logUnit(this.log);
        this.address = newAddress;
        this.log.setIndexedName(this.address, network, true);
        UnitLogger.logUnit(this.log);
    }

    public final String getFirmwareVersion() {
        return this.firmwareVersion;
    }

    public final String getLocation() {
        return this.location;
    }

    private void assignLocation(String cLocation) {
        this.location = cLocation;
    }

    public final void setLocation(String cLocation) {
        this.location = cLocation;
    }

    /**
     * Clears the counter and both flags that markChanged, readApplicationIds and the reset logic
     * build up during a pass.
     */
    protected final void resetChangeState() {
        this.changeCount = 0;
        this.applicationsChanged = false;
        this.resetPending = false;
    }

    protected final void markChanged() {
        this.changeCount += 1;
    }

    @Override
    public final boolean supportsParameter(int parameterType) {
        return super.supportsParameter(parameterType);
    }

    /**
     * When any change was counted, it logs the unit and a count message, for example "(3 changes)"
     * after three markChanged calls. The counters are cleared in both cases, and the result says
     * whether anything was logged.
     */
    protected final boolean commitChanges() {
        if (this.changeCount > 0) {
            UnitLogger.logUnit(this.log);
            SysEvent.logEvent(5, 836, this.log, "unit configuration changed (" + Integer.toString(this.changeCount) + " changes)");
            resetChangeState();
            return true;
        }
        resetChangeState();
        return false;
    }

    /**
     * Uses kind 1 in responseCache, keyed by start address. While the network is not ready, a
     * cached reply is returned without any wire traffic, and only a miss reads the unit. Once the
     * network is ready, every call reads the unit and stores the reply. The lookup uses only kind
     * and address, so a hit returns the stored array whatever byteCount asks for. A failed read
     * returns null and leaves the cache unchanged.
     */
    public int[] readParameters(Category session, int startAddress, int byteCount) {
        if (this.responseCache == null) {
            this.responseCache = new AddressTable();
        }
        if (!this.network.isReady()) {
            CbusMemoryRequest cached = this.responseCache.find(1, startAddress);
            if (cached != null) {
                return cached.data;
            }
            int[] fetched = readRange(session, startAddress, byteCount);
            if (fetched != null) {
                this.responseCache.put(new CbusMemoryRequest(1, startAddress, fetched));
            }
            return fetched;
        }
        int[] fetched = readRange(session, startAddress, byteCount);
        if (fetched != null) {
            this.responseCache.put(new CbusMemoryRequest(1, startAddress, fetched));
        }
        return fetched;
    }

    /**
     * Follows the same caching rule as readParameters under kind 2, so a register and a parameter
     * at the same address are kept apart; the wire read is readSingle.
     */
    protected final int[] readRegister(Category session, int registerAddress) {
        if (this.responseCache == null) {
            this.responseCache = new AddressTable();
        }
        if (!this.network.isReady()) {
            CbusMemoryRequest cached = this.responseCache.find(2, registerAddress);
            if (cached != null) {
                return cached.data;
            }
            int[] fetched = readSingle(session, registerAddress);
            if (fetched != null) {
                this.responseCache.put(new CbusMemoryRequest(2, registerAddress, fetched));
            }
            return fetched;
        }
        int[] fetched = readSingle(session, registerAddress);
        if (fetched != null) {
            this.responseCache.put(new CbusMemoryRequest(2, registerAddress, fetched));
        }
        return fetched;
    }

    /**
     * Always takes the CBusReplyMatcher path of readBlocks.
     */
    protected final int[] readRange(Category session, int startAddress, int byteCount) {
        return readBlocks(session, startAddress, byteCount, true);
    }

    /**
     * Sends one CBusRequest for the register and parses its first parameter string into values.
     * Exceeding the confirm limit marks the unit unavailable, which can clear it from the network,
     * before null is returned.
     */
    private int[] readSingle(Category session, int address) {
        CBusRequest pageCmd = new CBusRequest();
        pageCmd.configure(this.address, address);
        pageCmd.setSession(session);
        pageCmd.setNetwork(network);
        try {
            pageCmd.send();
        } catch (CBusCommandException exception) {
            return null;
        }
        if (pageCmd.hasExceededConfirmLimit()) {
            markUnavailable();
            return null;
        }
        return pageCmd.parseIntArray(pageCmd.getParamString(0));
    }

    /**
     * Returns null before any read has created the cache.
     */
    public final Enumeration getCachedEntries() {
        if (this.responseCache != null) {
            return this.responseCache.entries.elements();
        }
        return null;
    }

    /**
     * Replaces the cache table; passing null makes the next read create an empty one.
     */
    public final void setCache(AddressTable table) {
        this.responseCache = table;
    }

    public String getInfo() {
        return "";
    }

    /**
     * Always throws here, in line with supportsTerminals returning false.
     */
    public void connectTerminal(String terminalName, AddressSet addressSet) throws AddressSyntaxException, DoesNotExistException {
        throw new DoesNotExistException("Unit does not have terminals");
    }

    public String getUnitReference(Category session) {
        return null;
    }

    /**
     * Prepares the unit, then sends a UnitResetCommand to its address. It returns false if
     * preparing or sending throws, and true as soon as the send returns; no reply or completion is
     * checked.
     */
    protected boolean reassignAddress(Category session) {
        try {
            network.prepareUnit(session, this.address);
        } catch (CBusNetworkException exception) {
            return false;
        }
        UnitResetCommand reassign = new UnitResetCommand();
        reassign.setSession(session);
        reassign.setNetwork(network);
        reassign.setUnit(this.address);
        try {
            reassign.send();
            return true;
        } catch (CBusCommandException exception) {
            return false;
        }
    }

    /**
     * False only while syncBlocked is set; refreshUnit and updateState then apply state 4 even
     * after good reads.
     */
    protected final boolean canSync() {
        if (this.syncBlocked) {
            return false;
        }
        return true;
    }

    /**
     * Wraps the base applyState in a lock created on first use, so a state change and its log
     * entry are handled together. The unit state is logged only when the base call reports a
     * change.
     */
    @Override
    public final boolean applyState(int newState) {
        if (lock == null) {
            lock = new Object();
        }
        boolean changed;
        synchronized (lock) {
            changed = super.applyState(newState);
            if (changed) {
                UnitLogger.logUnitState(this);
            }
        }
        return changed;
    }

    @Override
    public final String getProjectName() {
        return this.projectName;
    }

    public String getNoneLabel() {
        return "{none}";
    }

    public void onReset() {
    }

    public void onDataReceived(int[] data) {
    }

    public boolean supportsTerminals() {
        return false;
    }

    public boolean isPending() {
        return false;
    }

    /**
     * Reads totalBytes starting at address in chunks of at most 12; for example, 30 bytes go as 12
     * at address, 12 at address+12 and 6 at address+24. Each chunk is sent with CBusReplyMatcher
     * when useAlternate is set and with ModeConfig otherwise, and must come back complete with
     * exactly chunkSize values. Any failure returns null and discards the chunks already read; a
     * confirm-limit overrun also marks the unit unavailable. A totalBytes of 0 returns an empty
     * array without sending anything.
     */
    public int[] readBlocks(Category session, int address, int totalBytes, boolean useAlternate) {
        int[] allData = new int[totalBytes];
        int currentAddr = address;
        int offset = 0;
        int remaining = totalBytes;
        while (remaining > 0) {
            int chunkSize = remaining;
            if (chunkSize > 12) {
                chunkSize = 12;
            }
            int[] chunkData;
            if (useAlternate) {
                CBusReplyMatcher replyCmd = new CBusReplyMatcher();
                replyCmd.setSession(session);
                replyCmd.setNetwork(network);
                replyCmd.configure(this.address, currentAddr, chunkSize);
                try {
                    replyCmd.send();
                } catch (CBusCommandException exception) {
                    return null;
                }
                if (!replyCmd.isCompleted()) {
                    return null;
                }
                if (replyCmd.hasExceededConfirmLimit()) {
                    markUnavailable();
                    return null;
                }
                chunkData = replyCmd.getResponseBytes(currentAddr, chunkSize);
                if (chunkData == null || chunkData.length != chunkSize) {
                    return null;
                }
            } else {
                ModeConfig configCmd = new ModeConfig();
                configCmd.setSession(session);
                configCmd.setNetwork(network);
                configCmd.configure(this.address, currentAddr, chunkSize);
                try {
                    configCmd.send();
                } catch (CBusCommandException exception) {
                    return null;
                }
                if (!configCmd.isCompleted()) {
                    return null;
                }
                if (configCmd.hasExceededConfirmLimit()) {
                    markUnavailable();
                    return null;
                }
                chunkData = configCmd.getResponseBytes(currentAddr, chunkSize);
                if (chunkData == null || chunkData.length != chunkSize) {
                    return null;
                }
            }
            // Copies the chunk to its position in the result, then advances the unit address, the
            // result offset and the remaining count by the same amount.
            for (int i = 0; i < chunkSize; i++) {
                allData[offset + i] = chunkData[i];
            }
            currentAddr += chunkSize;
            offset += chunkSize;
            remaining -= chunkSize;
        }
        return allData;
    }

    /**
     * These level hooks return neutral values here: 0, no action, 0 and null.
     */
    public int computeIndex(int deviceIndex, int categoryClass) {
        return 0;
    }

    public int getLevel(int category) {
        return 0;
    }

    public void onLevelChange(int eventValue) {
    }

    public int computeLevel(int unitType, int p1, int slotCount, int p2) {
        return 0;
    }

    public static SceneGroup getNetworkDefault() {
        return null;
    }

    public final int getConfigStartAddress() {
        return this.configStartAddress;
    }

    private void setConfigStartAddress(int startAddress) {
        this.configStartAddress = startAddress;
    }

    private boolean isChecksumEnabled() {
        return this.checksumEnabled;
    }

    /**
     * With checksumEnabled off, nothing is read and true is returned. Otherwise one byte at
     * configStartAddress is compared with configByte; because configByte starts at 255, any other
     * first reading counts as a change.
     */
    protected final boolean readConfigByte(Category session) {
        if (this.checksumEnabled) {
            int[] rawValues = readParameters(session, this.configStartAddress, 1);
            if (rawValues == null) {
                return false;
            }
            if (rawValues[0] != this.configByte) {
                markChanged();
                this.configByte = rawValues[0];
            }
        }
        return true;
    }

    private int getConfigByte() {
        return this.configByte;
    }

    /**
     * Returns an empty string when checksumEnabled is off.
     */
    public final String getConfigHex() {
        if (this.checksumEnabled) {
            return "0x" + Integer.toString(this.configByte);
        }
        return "";
    }

    /**
     * Joins levels[0] to levels[levelCount-1] in base 10 with commas and trims the trailing comma.
     * A levelCount of 2 with both slots at 255 gives "255,255", and a levelCount of 0 gives an
     * empty string. levelCount must not exceed 16, the length of levels.
     */
    public String getGroupList() {
        String result = "";
        for (int i = 0; i < this.levelCount; i++) {
            result = result + Integer.toString(this.levels[i], 10) + ",";
        }
        if (result.length() > 1) {
            return result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * Keeps the caller's array itself and sets manuallySet, after which syncIfNeeded stops reading
     * applications from the unit; refreshUnit still reads them.
     */
    public void setApplications(int[] appIds) {
        this.applications = appIds;
        this.manuallySet = true;
    }

    /**
     * The serial number last read from the unit, or null.
     */
    public final String getSerialNumber() {
        return this.cachedSerial;
    }

    /**
     * The part name last read from the unit, or null.
     */
    public final String getPartName() {
        return this.partCode;
    }

    /**
     * The network voltage the unit reports; units that measure it say so.
     */
    public String getVoltage() {
        return "";
    }

    /**
     * Whether the unit's network burden is on; units that have one say so.
     */
    public boolean hasBurden() {
        return false;
    }

    /**
     * Whether the unit is a network clock source; units that can be say so.
     */
    public boolean hasClock() {
        return false;
    }

    /**
     * The network voltage at the unit in raw units; -1 for a unit that does not report one.
     */
    public int getRawNetVoltage() {
        return -1;
    }

    /**
     * Static entry point to the protected reassignAddress, returning its result unchanged.
     */
    public static boolean reassign(CBusUnit unit, Category session) {
        return unit.reassignAddress(session);
    }

}
