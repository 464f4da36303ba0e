/*
 * Keeps a 256-slot table of lighting groups for one application and fills it from three sources:
 * the network's group table (isActive, loadGroupTable, parseGroupEntry), address binding requests
 * (bindAddress) and incoming hex responses (matchResponse), which can also create phantom groups.
 * The constructor registers status attributes (group list, free group, learn state) and three bulk
 * methods (AllOn, AllOff, AllRamp), then starts a worker thread. Learn events reach learnStarted
 * and learnEnded from learn() or from responses. learnEnded records the source unit and notifies
 * the worker through this object's monitor. The worker then asks the shared TagDBDynamics to apply
 * the learn differences.
 */
package com.brinono.cgate.cbus.app.lighting;

import com.brinono.cgate.cbus.app.CBusPhantomGroup;
import com.brinono.cgate.cbus.app.LabelSupportingApplication;
import com.brinono.cgate.cbus.app.LearnMode;
import com.brinono.cgate.cbus.app.TagDBDynamics;
import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.CanNotCreateException;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.AbstractCommand;
import unnamed.Address;
import unnamed.AddressSet;
import unnamed.AddressParser;
import unnamed.BooleanParameter;
import unnamed.CBusConnection;
import unnamed.CommandIterator;
import unnamed.CommandReply;
import unnamed.CommandResult;
import unnamed.ExposedMethod;
import unnamed.IntState;
import unnamed.NetworkNode;
import unnamed.ParameterHandler;
import unnamed.SceneGroup;
import unnamed.StatusReportRequest;
import unnamed.TextState;

public class CBusLightingApplication extends 
LabelSupportingApplication implements LearnMode, Runnable
{
    /**
     * Size of the groups table, covering addresses 0 to 255; the attributes and several loops and
     * range checks use it.
     */
    int groupCount = 256;

    /**
     * Indexed directly by group address, and a null slot means no group exists there. Phantom
     * groups sit in this same table and are also listed in phantomGroups.
     */
    SceneGroup[] groups = new SceneGroup[groupCount];

    /**
     * Every phantom made by createPhantomGroup, kept so isActive can set their state along with
     * the application's.
     */
    private Vector phantomGroups = new Vector();
    /**
     * Set by a successful loadGroupTable to changeCount plus the number of phantoms; read through
     * getPendingPhantomCount.
     */
    private int pendingPhantomCount;
    /**
     * Raised by updateGroup for each group it touches and by getOrCreateGroup when it creates one;
     * reset to zero after a successful table load.
     */
    private int changeCount;

    /**
     * Milliseconds of the last learn start; the Learning and LearnGroup refresh handlers compare
     * it against a 600000 ms (ten minute) window.
     */
    long lastLearnTime = 0;
    /**
     * Set by learnEnded and cleared by the worker in run after it has applied the update.
     */
    private boolean learnUpdatePending = false;
    /**
     * Unit number taken from the learn context and passed to tagDb.applyLearnDifferences.
     */
    private int learnSourceUnit = 0;
    private int pendingCount;
    private boolean stopRequested = false;

    /**
     * Runs this object's run loop; it is started at the end of the constructor.
     */
    private Thread worker;

    /**
     * Static, so every instance shares it; while it is null, the worker ignores learn signals.
     */
    private static TagDBDynamics tagDb = null;

    public static void setTagDBDynamics(TagDBDynamics db) {
        tagDb = db;
    }

    public CBusLightingApplication(
    NetworkNode net,
    int addr,
    String nm,
    String descr)
    {
        // groupList is set by its field initializer, which runs after super returns and before the
        // rest of this body, so it is non-null when added here.
        super(net, addr, nm, descr);

        attributes.add(groupList);

        // The refresh handler scans for the first empty slot; with groups at 0 and 1 the value
        // becomes 2, and a full table leaves the value unchanged.
        freeGroup = new IntState(
        "FreeGroup",
        "The next free group address in this application",
        2,
        8,
        new ParameterHandler() {
            @Override
            public final void refreshValue()
            {
                for (int i = 0; i < groupCount; i++) {
                    if (groups[i] == null) {
                        freeGroup.value = i;
                        return;
                    }
                }
            }
        },
        0,
        0,
        groupCount);
        attributes.add(freeGroup);

        // learnStarted turns this on, and the refresh handler only turns it off once ten minutes
        // have passed since lastLearnTime.
        learning = new BooleanParameter(
        "Learning",
        "The state of learning in this application",
        2,
        8,
        new ParameterHandler() {
            @Override
            public final void refreshValue()
            {
                long now;

                if ((now = System.currentTimeMillis()) - lastLearnTime > 600000) {
                    learning.enabled = false;
                }
            }
        },
        false);
        attributes.add(learning);

        // Starts at 255, is set by learnStarted and learnEnded, and reverts to 255 on refresh
        // after the same ten minute timeout.
        learnGroup = new IntState(
        "LearnGroup",
        "The group currently involved in learning",
        2,
        8,
        new ParameterHandler() {
            @Override
            public final void refreshValue()
            {
                long now;

                if ((now = System.currentTimeMillis()) - lastLearnTime > 600000) {
                    learnGroup.value = 255;
                }
            }
        },
        255,
        0,
        groupCount);
        attributes.add(learnGroup);

        // Each of the three exposed methods delegates to an inner handler class that calls
        // setState or handleCommandLine.
        allOnMethod =
        new ExposedMethod(
        "AllOn",
        "Turn on all unprotected groups in this application",
        3,
        new AllOnMethodExposer());
        methods.register(allOnMethod);

        allOffMethod =
        new ExposedMethod(
        "AllOff",
        "Turn off all unprotected groups in this application",
        3,
        new AllOffMethodExposer());
        methods.register(allOffMethod);

        allRampMethod =
        new ExposedMethod(
        "AllRamp",
        "Ramp all unprotected groups in this application",
        3,
        new AllRampMethodExposer());
        methods.register(allRampMethod);

        // The thread starts during construction and blocks in awaitSignal until learnEnded wakes
        // it.
        worker = new Thread(this, "CBusLightingApplication");
        worker.start();
    }

    /**
     * Resolves a group address, optionally creating the group
     * @exception com.brinono.cgate.sys.AddressSyntaxException if the address is malformed
     */
    @Override
    public void bindAddress(String unitAddress,
    AddressSet set,
    boolean create,
    String initMode)
    throws AddressSyntaxException, CanNotCreateException
    {
        int addrInt;
        SceneGroup targetGroup;
        CBusPhantomGroup phantom;
        boolean auto;
        int level;

        // "*" collects the groups that already exist and never creates one.
        if (unitAddress.equals("*")) {
            for (int i = 0; i < groupCount; i++) {
                if (groups[i] != null) {
                    set.add(groups[i]);
                }
            }
            return;
        }

        try {
            // A value that is not a number in 0..groupCount-1 becomes an AddressSyntaxException.
            addrInt = AddressParser.parseNumberInRange(unitAddress, 0, groupCount - 1);
        } catch (NumberFormatException nfe) {
            throw new AddressSyntaxException("Invalid group address");
        }

        // An existing group is returned whatever create and initMode say.
        if (groups[addrInt] != null) {
            set.add(groups[addrInt]);
        } else if (create) {
            // initMode picks the kind of group. "area" (any case) gives a SceneGroup flagged as an
            // area, "auto" gives a phantom at level 0, and any other text is read as a phantom's
            // initial level 0..255, so "128" gives a phantom at level 128.
            if (initMode != null) {
                if (initMode.equalsIgnoreCase("area")) {
                    targetGroup = new SceneGroup(addrInt, this);
                    groups[addrInt] = targetGroup;
                    set.add(targetGroup);
                    targetGroup.area = true;
                    return;
                }

                if (auto = initMode.equals("auto")) {
                    // initialize auto phantom groups with minimal level
                    level = 0;
                } else {
                    try {
                        level = AddressParser.parseNumberInRange(
                        initMode, 0, 255);
                    } catch (NumberFormatException nfe) {
                        throw new CanNotCreateException(
                        "Bad initial level for phantom");
                    };
                }

                // createPhantomGroup returns null when the slot is taken or out of range; then
                // nothing is added to the set.
                if ((phantom = createPhantomGroup(addrInt, level, auto)) != null) {
                    set.add(phantom);
                }
                return;
            }

            // create a SceneGroup by default.
            targetGroup = new SceneGroup(addrInt, this);
            groups[addrInt] = targetGroup;
            set.add(targetGroup);
        }
    }

    /**
     * Reload the group table
     */
    @Override
    public final boolean isActive()
    {

        boolean loaded;
        Enumeration e;

        // The result of the table load is returned, and the application's state changes only when
        // the load succeeds.
        loaded = loadGroupTable();

        if (loaded) {
            // Each phantom is set to the same state, 3, as the application.
            setState(3);

            e = phantomGroups.elements();
            while (e.hasMoreElements()) {
                ((CBusPhantomGroup) e.nextElement()).setState(3);
            }
        }

        return loaded;
    }

    /**
     * Nothing to do when a connection is opened.
     */
    @Override
    public final void start()
    {
    }

    /**
     * Nothing to do when a connection is closed.
     */
    @Override
    public final void stop()
    {
    }

    /**
     * Reads the group table from the network and records the groups found.
     */
    private boolean loadGroupTable()
    {
        StatusReportRequest gt;
        boolean loaded;

        // The request is addressed with this application's unitAddress and must be bound to
        // category and network before it is sent.
        gt = new StatusReportRequest(unitAddress);
        gt.bind(getCategory(), getNetwork());

        try {
            // A send failure returns false before any group is touched.
            gt.send();
        } catch (CBusCommandException e) {
            return false;
        }

        loaded = true;

        // A request that is incomplete or has fewer than 3 parameters marks the load as failed,
        // but its entries are still parsed, so the groups found are created anyway.
        if (!gt.isCompleted()) {
            loaded = false;
        }

        if (gt.getParamCount() < 3) {
            loaded = false;
        }

        for (int i = 0; i < gt.getParamCount(); i++) {
            // With &=, one bad entry fails the whole load while every entry is still processed.
            loaded &= parseGroupEntry(gt.getParamObject(i));
        }

        if (loaded) {
            // For example, 4 recorded changes and 2 phantoms give pendingPhantomCount 6 and
            // changeCount 0.
            pendingPhantomCount = changeCount + phantomGroups.size();
            changeCount = 0;
        }

        return loaded;
    }

    /**
     * Process a single entry from the group table, and
     * update the internal tables as required.
     * @return true if the entry is valid and was parsed successfully
     * @param entry CBUS group table entry.
     */
    private boolean parseGroupEntry(CommandReply entry)
    {
        String digits;
        int prefixLen;
        int numDigits;
        int startAddr;
        char prefixChar;
        int learnAddr;
        String originalHex;

        if (entry == null) {
            return false;
        }

        digits = entry.processedHex;

        // Fewer than 6 hex characters cannot hold the header and the start address.
        if (digits.length() < 6) {
            return false;
        }

        // Replies carrying a configuration prefix lose their first 8 characters before parsing.
        if (AbstractCommand.isConfigPrefix(digits)) {
            digits = digits.substring(8, digits.length());
        }

        prefixLen = 0;

        try {
            // The header byte sets the byte count. "C5" gives 0xC5^0xC0 = 5 with the header at
            // offset 0, and "E3" gives 3 with a 2-character prefix before the fields.
            prefixChar = digits.charAt(0);
            if (prefixChar == 'C' || prefixChar == 'D') {
                numDigits = AbstractCommand.parseHexByte(digits.substring(0, 2)) ^ 0xC0;
            } else if (prefixChar == 'E' || prefixChar == 'F') {
                numDigits = AbstractCommand.parseHexByte(digits.substring(0, 2)) ^ 0xE0;
                prefixLen = 2;
            } else {
                return false;
            }

            // The first group address sits 4 characters after the prefix.
            startAddr = AbstractCommand.parseHexByte(digits.substring(prefixLen + 4, prefixLen + 6));
        } catch (NumberFormatException nfe) {
            return false;
        }

        originalHex = entry.originalHex;
        // The checksum covers the original hex, with a byte count of (length-4)/2, so 20
        // characters give 8 bytes.
        if (!network.verifyChecksum(
            originalHex, (originalHex.length() - 4) / 2)) {
            return false;
        }

        // now process all the nibbles

        learnAddr = startAddr;

        // Each data byte covers four groups: its low digit (i+1) covers learnAddr and learnAddr+1,
        // and its high digit covers learnAddr+2 and +3. For example, start 0x10 and byte "21" give
        // group 0x10 state 1 and group 0x12 state 2. The loop stops at numDigits*2+2 characters or
        // at the end of the string.
        for (int i = prefixLen + 6; i < numDigits * 2 + 2 && i + 1 < digits.length(); i += 2) {
            handleLearnDigit(digits.charAt(i + 1), learnAddr);
            handleLearnDigit(digits.charAt(i), learnAddr + 2);
            learnAddr += 4;
        }

        return true;
    }

    /**
     * One hex digit holds two 2-bit fields: the low bits are for address and the high bits for
     * address+1, and a zero field means no group. Characters above '@' are read as uppercase
     * letters, so 'A' gives 10.
     */
    private final void handleLearnDigit(char digit, int address)
    {
        int mask;

        if (digit > '@') {
            mask = digit + 10 - 'A';
        } else {
            mask = digit - '0';
        }

        // A non-zero field is logged and passed to updateGroup, where state 2 sets the group's
        // level to 0.
        if ((mask & 0x03) != 0) {
            SysEvent.logEvent(
            8,
            732,
            log,
            "group at " + Integer.toString(address));
            updateGroup(address, mask & 0x03);
        }

        if ((mask & 0x0C) != 0) {
            SysEvent.logEvent(
            8,
            732,
            log,
            "group at " + Integer.toString(address + 1));

            // The shift brings the high field down to 1..3, the same range as the low field.
            updateGroup(address + 1, (mask & 0x0C) >> 2);
        }
    }

    /**
     * Creates a plain group if the slot is empty and counts a change only when creation succeeds.
     * The result can be null when createGroup refuses the address. There is no bounds check here,
     * so callers must pass 0..255.
     */
    public final SceneGroup getOrCreateGroup(int addrInt)
    {
        if (groups[addrInt] == null) {
            if (network.isDebugEnabled()) {
                SysEvent.logEvent(
                3,
                830,
                log,
                "new group: address=" + Integer.toString(addrInt) + " not defined for this application.");
            }
            createGroup(addrInt);

            if (groups[addrInt] != null) {
                bumpChangeCount();
            }
        }

        return groups[addrInt] != null ?
        groups[addrInt] :
        null;

    }

    private final void updateGroup(int addrInt, int state)
    {
        // Addresses outside the table are ignored without logging.
        if (addrInt < 0 || addrInt >= groupCount) {
            return;
        }

        if (groups[addrInt] == null) {
            if (network.isDebugEnabled()) {
                SysEvent.logEvent(
                3,
                830,
                log,
                "new group: address=" + Integer.toString(addrInt) + " not defined for this application.");
            }
            createGroup(addrInt);
        }

        // A change is counted for every group present, new or existing; only state 2 alters the
        // level.
        if (groups[addrInt] != null) {
            if (state == 0x02) {
                groups[addrInt].setLevel(0);
            }
            bumpChangeCount();
        }
    }

    @Override
    public final SceneGroup getGroupAt(int addr, int level)
    {
        // Accepts 0..254; any other address returns null without creating anything.
        if (addr < 0 || addr > 254) {
            return null;
        }

        if (groups[addr] == null) {
            if (network.isDebugEnabled()) {
                SysEvent.logEvent(
                3,
                831,
                log,
                "new cbus area: address=" + Integer.toString(addr) + " not defined for this network.");
            }

            // A group created here is flagged as an area. A non-negative level of 1 maps to 255
            // and any other non-negative value to 0, so 2 gives 0, while a negative level leaves
            // the level unchanged.
            if (createGroup(addr)) {
                groups[addr].area = true;
                if (level >= 0) {
                    groups[addr].setLevel(level == 0x01 ? 255 : 0);
                }
            }
        }

        if (groups[addr] != null) {
            // Every group present at this address is set to state 3, and the level mapping is
            // applied again.
            groups[addr].setState(3);

            if (level >= 0) {
                groups[addr].setLevel(level == 0x01 ? 255 : 0);
            }
        }

        return groups[addr];
    }

    @Override
    public final SceneGroup getGroup(int addr)
    {
        // Checks bounds and never creates a group.
        return addr >= 0 && addr < groupCount ? groups[addr] : null;
    }

    // ----- phantom groups ----- //

    public final int getPendingPhantomCount()
    {
        return pendingPhantomCount;
    }

    // ----- general routines ---- //

    private static int decodeNibble(char ch)
    {
        // Same conversion as handleLearnDigit: 'F' gives 70+10-65 = 15, and only uppercase A-F map
        // to 10..15.
        int value;

        if (ch > '@') {
            value = ch + 10 - 'A';
        } else {
            value = ch - '0';
        }
        return value;
    }

    /**
     * Create a normal group, but does not load it.
     */
    public final synchronized boolean createGroup(int addrInt)
    {
        if (addrInt < 0 || addrInt >= 255) {
            return false;
        }

        if (groups[addrInt] != null) {
            return false;
        }

        groups[addrInt] = new SceneGroup(addrInt, this);
        return true;
    }

    /**
     * Create a phantom group but does not load it.
     */
    private synchronized CBusPhantomGroup createPhantomGroup(
    int addrInt,
    int initialLevel,
    boolean auto)
    {
        CBusPhantomGroup group;

        if (addrInt < 0 || addrInt >= groupCount) {
            return null;
        }

        if (groups[addrInt] != null) {
            return null;
        }

        group = new CBusPhantomGroup(addrInt, this, initialLevel);
        // A new phantom takes the application's current state, so one made after activation does
        // not wait for isActive.
        group.setState(getState());

        groups[addrInt] = group;
        phantomGroups.addElement(group);

        if (auto) {
            logInfo("automatic phantom group created at address " + Integer.toString(addrInt));
        }

        return group;
    }

    /**
     * Returns true if the learn event has been recognized.
     */
    @Override
    public final boolean learn(int eventCode,
    int addrInt,
    int context,
    CBusConnection con)
    {
        // Codes 1 and 2 start a relay or dimmer learn, and 0x80 to 0x83 end one as cancel, relay,
        // dimmer or area. Passing true prefixes the log message with "master ", and any other code
        // returns false.
        switch (eventCode) {
            case 1:
                learnStarted(addrInt, "relay", context, true, con);
                break;

            case 2:
                learnStarted(addrInt, "dimmer", context, true, con);
                break;

            case 0x80:
                learnEnded(eventCode, addrInt, "cancel", context, true, con);
                break;

            case 0x81:
                learnEnded(eventCode, addrInt, "relay", context, true, con);
                break;

            case 0x82:
                learnEnded(eventCode, addrInt, "dimmer", context, true, con);
                break;

            case 0x83:
                learnEnded(eventCode, addrInt, "area", context, true, con);
                break;

            default:
                return false;
        }

        return true;
    }

    /**
     * Same mapping as learn but with the "master " prefix off; matchResponse uses it for learn
     * commands found in a response.
     */
    private boolean dispatchLearnCommand(
    int strOffset,
    int addrInt,
    int context,
    CBusConnection con)
    {
        switch (strOffset) {
            case 1:
                learnStarted(addrInt, "relay", context, false, con);
                break;

            case 2:
                learnStarted(addrInt, "dimmer", context, false, con);
                break;

            case 0x80:
                learnEnded(strOffset, addrInt, "cancel", context, false, con);
                break;

            case 0x81:
                learnEnded(strOffset, addrInt, "relay", context, false, con);
                break;

            case 0x82:
                learnEnded(strOffset, addrInt, "dimmer", context, false, con);
                break;

            case 0x83:
                learnEnded(strOffset, addrInt, "area", context, false, con);
                break;

            default:
                return false;
        }

        return true;
    }

    private void handleLearnString(int strOffset,
    String str,
    int context,
    CBusConnection con)
    {
        int addrInt;

        // The group address is read from characters 6..8, and strings too short for it are logged
        // as unknown. A code outside the switch does nothing, and a bad hex pair throws
        // NumberFormatException to the caller.
        if (str.length() >= 8) {
            addrInt = AbstractCommand.parseHexByte(str.substring(6, 8));

            switch (strOffset) {
                case 1:
                    learnStarted(addrInt, "relay", context, false, con);
                    break;

                case 2:
                    learnStarted(addrInt, "dimmer", context, false, con);
                    break;

                case 0x80:
                    learnEnded(strOffset, addrInt, "cancel", context, false, con);
                    break;

                case 0x81:
                    learnEnded(strOffset, addrInt, "relay", context, false, con);
                    break;

                case 0x82:
                    learnEnded(strOffset, addrInt, "dimmer", context, false, con);
                    break;

                case 0x83:
                    learnEnded(strOffset, addrInt, "area", context, false, con);
                    break;
            }
        } else {
            SysEvent.logEvent(
            5,
            786,
            log,
            "Unknown learn command: " + str);
        }
    }

    private void learnStarted(int addrInt,
    String mode,
    int param,
    boolean sent,
    CBusConnection con)
    {
        String eventType;
        CBusUnit unit;

        // Restarts the ten minute window that the Learning and LearnGroup refresh handlers check.
        lastLearnTime = System.currentTimeMillis();
        learning.enabled = true;
        learnGroup.value = addrInt;

        // The context value is looked up as a unit number only to name the source unit in the log.
        unit = network.getUnit(param);

        eventType = sent ? "master " : "";

        eventType +=
        "learn started type=" +
        mode +
        " group=" +
        Integer.toString(addrInt);

        if (unit != null) {
            eventType += " sourceunit=" + unit.log.getDisplayName();
        }

        if (con != null) {
            eventType += con.describeIds();
        }

        SysEvent.logEvent(
        5,
        786,
        log,
        eventType);
    }

    private void learnEnded(
    int type,
    int addrInt,
    String mode,
    int param,
    boolean sent,
    CBusConnection con)
    {
        String msg;
        CBusUnit unit;

        // Learning is turned off and LearnGroup is left at addrInt until the refresh timeout
        // resets it.
        learning.enabled = false;
        learnGroup.value = addrInt;
        unit = network.getUnit(param);

        msg = sent ? "master " : "";

        msg += "learn ended type=" + mode + " group=" + Integer.toString(addrInt);

        if (unit != null) {
            msg += " sourceunit=" + unit.log.getDisplayName();
        }

        if (con != null) {
            msg += con.describeIds();
        }

        SysEvent.logEvent(
        5,
        787,
        log,
        msg);

        // A cancel stops after logging, so the worker is not woken.
        if (type == 0x80) {
            return;
        }

        // The "learn-update" setting defaults to "yes"; any other value also skips the update.
        if (!getSetting("learn-update", "yes").equalsIgnoreCase("yes")) {
            return;
        }

        learnSourceUnit = param;
        learnUpdatePending = true;

        signalLearnUpdate();
    }

    /**
     * notify needs this object's monitor, hence synchronized; it wakes the worker blocked in
     * awaitSignal.
     */
    private synchronized void signalLearnUpdate()
    {
        notify();
    }

    @Override
    public final void onReset()
    {
        // Logs the application state first, then each group's own state through logState.
        SysEvent.logEvent(
        3,
        701,
        log,
        "state=" + getState());

        for (int i = 0; i < groupCount; i++) {
            if (groups[i] != null) {
                groups[i].logState();
            }
        }
    }

    public final String getGroupAddressList()
    {
        // Builds an ascending comma-separated list: groups 1, 5 and 12 give "1,5,12", a lone group
        // 3 gives "3" once its trailing comma is cut, and no groups give "".
        String result = "";

        for (int i = 0; i < groupCount; i++) {
            if (groups[i] != null) {
                result += Integer.toString(i) + ",";
            }
        }

        if (result.length() > 1) {
            result = result.substring(0, result.length() - 1);
        }

        return result;
    }

    @Override
    public final void setState(boolean on, Address issuer)
    {
        // A null issuer is replaced by an Address with no connection, so getConnection can still
        // be called.
        if (issuer == null) {
            issuer = new Address((CBusConnection) null);
        }

        // Turning on skips groups already at 0xFF, turning off skips groups at 0, and protected
        // groups are always skipped. The loop covers addresses 0..254.
        for (int i = 0; i < 255; i++) {
            if (groups[i] != null) {
                if (on) {
                    if (groups[i].getLevel() != 0xFF && !groups[i].isProtected()) {
                        groups[i].sendRequest(issuer.getConnection(), false);
                    }
                } else {
                    if (groups[i].getLevel() != 0x00 && !groups[i].isProtected()) {
                        groups[i].sendSecondaryRequest(issuer.getConnection(), false);
                    }
                }
            }
        }
    }

    @Override
    public final void handleCommandLine(java.util.StringTokenizer args, Address issuer)
        throws MethodParameterException
    {
        int level;
        int time;

        if (issuer == null) {
            issuer = new Address((CBusConnection) null);
        }

        // The level and time are both parsed before any group is touched, so a bad argument sends
        // nothing.
        try {
            level = AddressParser.nextLevel(args);
        } catch (NumberFormatException e) {
            throw new MethodParameterException("Bad level");
        }

        try {
            time = AddressParser.nextTime(args, true);
        } catch (NumberFormatException e) {
            throw new MethodParameterException("Bad time");
        }

        // Every unprotected group in 0..254 is sent the ramp, whatever its current level.
        for (int i = 0; i < 255; i++) {
            if (groups[i] != null && !groups[i].isProtected()) {
                groups[i].sendRamp(level, time, false, issuer.getConnection());
            }
        }
    }

    private final void bumpChangeCount()
    {
        changeCount++;
    }

    @Override
    protected boolean matchResponse(
    String response,
    int mask,
    CBusConnection[] receivers)
    {
        int addrInt;
        int cmdLen;
        int responseLen;
        SceneGroup target;
        int delay = 0;
        CommandIterator iter;

        // addrInt is the character offset into response, and every command is at least 4
        // characters: a command byte followed by a group byte.
        cmdLen = 4;
        responseLen = response.length();

        // Hands out one receiver per processed command, in order.
        iter = new CommandIterator(receivers);

        for (addrInt = 0; addrInt <= responseLen - cmdLen;) {
            int commandByte;
            int gda;
            int level;

            try {
                // A pair that is not hex rejects the whole response.
                commandByte = AbstractCommand.parseHexByte(response.substring(addrInt, addrInt + 2));
                gda = AbstractCommand.parseHexByte(response.substring(addrInt + 2, addrInt + 4));
            } catch (NumberFormatException nfe) {
                SysEvent.logEvent(
                4,
                824,
                log,
                "bad SAL response: " + response);
                return false;
            }

            // Command bytes 0xA0..0xBF carry labels and 0xC0..0xDF carry Unicode labels. The
            // parsers return the next offset, or a negative value to reject the response.
            if ((commandByte & 0xE0) == 0xA0) {
                addrInt = parseSalLabel(response, commandByte, addrInt, mask, iter.nextItem());

                if (addrInt < 0) {
                    return false;
                }

                continue;
            } else if ((commandByte & 0xE0) == 0xC0) {
                addrInt = parseSalUnicodeLabel(
                    response, commandByte, addrInt, mask, iter.nextItem());

                if (addrInt < 0) {
                    return false;
                }

                continue;
            }

            switch (commandByte) {
                case 0x03:

                    // The learn address follows the group byte, and the group byte itself serves
                    // as the learn code. The response must hold 8 characters from here.
                    int learnPos = addrInt + 4;
                    int learnAddr;

                    if (addrInt + 8 > responseLen) {
                        SysEvent.logEvent(
                        4,
                        824,
                        log,
                        "unknown response (malformed learn): " + response);
                        return false;
                    }

                    try {
                        learnAddr = AbstractCommand.parseHexByte(response.substring(learnPos, learnPos + 2));
                    } catch (NumberFormatException nfe) {
                        SysEvent.logEvent(
                        4,
                        824,
                        log,
                        "unknown response (malformed learn): " + response);
                        return false;
                    }

                    // a learn command ends the processing of the response
                    return dispatchLearnCommand(
                        gda, learnAddr, mask, iter.nextItem());

                // 0x01 sets level 0 and 0x79 sets level 255, each taking 4 characters.
                case 0x01:
                    level = 0;
                    cmdLen = 4;
                    addrInt += cmdLen;

                    break;

                case 0x79:
                    level = 255;
                    cmdLen = 4;
                    addrInt += cmdLen;
                    break;

                // Ramp codes carry a level byte and take 6 characters. For "0A2080", the code
                // 0x0A, group 0x20 and level 0x80 = 128 give a delay of responseDelays[0x0A] = 4.
                case 0x02:
                case 0x0A:
                case 0x12:
                case 0x1A:
                case 0x22:
                case 0x2A:
                case 0x32:
                case 0x3A:
                case 0x42:
                case 0x4A:
                case 0x52:
                case 0x5A:
                case 0x62:
                case 0x6A:
                case 0x72:
                case 0x7A:
                    try {
                        level = AbstractCommand.parseHexByte(response.substring(addrInt + 4, addrInt + 6));
                        delay = getResponseDelay(commandByte);
                        addrInt += cmdLen + 2;
                    } catch (Exception e) {
                        SysEvent.logEvent(
                        4,
                        824,
                        log,
                        "unknown response: " + response);
                        return false;
                    }

                    break;

                // A ramp termination for an unknown group is only logged, and parsing continues
                // with the next command.
                case 0x09:
                    target = getGroup(gda);

                    if (target == null) {
                        SysEvent.logEvent(
                        4,
                        825,
                        log,
                        "response for unknown group " + Integer.toString(gda) + " :" + response);
                    } else {
                        target.onRampTerminated(mask, iter.nextItem());
                    }

                    cmdLen = 4;
                    addrInt += cmdLen;
                    continue;

                // Any other command byte rejects the whole response.
                default:
                    SysEvent.logEvent(
                    4,
                    824,
                    log,
                    "unknown SAL command: " + response);
                    return false;
            }

            target = getGroup(gda);

            if (target == null) {
                // With "lighting.auto-phantom-groups" at its default "yes", a phantom is created
                // at level 0 and the parsed level is applied to it. If creation fails, the command
                // is skipped.
                if (network.getLocalConfig(
                    "lighting.auto-phantom-groups", "yes").equalsIgnoreCase("yes")) {

                    target = createPhantomGroup(gda, 0, true);

                    if (target == null) {
                        continue;
                    }
                } else {
                    SysEvent.logEvent(
                    4,
                    825,
                    log,
                    "response for unknown group " + Integer.toString(gda) + " :" + response);
                    continue;
                }
            }

            // Each level command passes its level, the mask, the delay and the next receiver to
            // the group.
            target.applyLevelFromUnit(level, mask, delay, iter.nextItem());
        }

        return true;
    }

    private static int getResponseDelay(int type)
    {
        // Looks up the delay by command byte; only the ramp codes listed in the static block lead
        // here.
        return responseDelays[type];
    }

    @Override
    public void run()
    {
        // The loop never exits, and an interrupt is swallowed so the flag is checked again.
        while (true) {
            // wait for a signal
            try {
                awaitSignal();
            } catch (InterruptedException ie) {
            }

            // The flag is cleared only after the update is applied, so while tagDb is null it
            // stays set.
            if (learnUpdatePending && tagDb != null) {
                if (tagDb != null) {
                    tagDb.applyLearnDifferences(
                    this,
                    learnSourceUnit);
                }

                learnUpdatePending = false;
            }
        }
    }

    private synchronized void awaitSignal()
        throws InterruptedException
    {
        // wait needs this object's monitor and releases it while blocked, so signalLearnUpdate can
        // acquire it and notify.
        wait();
    }

    @Override
    public final String getKind()
    {
        // The kind string is the same comma list of group addresses that the Groups attribute
        // shows.
        return getGroupAddressList();
    }

    /**
     * The refresh handler rebuilds the value from the groups table each time it runs.
     */
    TextState groupList =
        new TextState("Groups",
        "List of groups in this application",
        2,
        8,
        new ParameterHandler() {
            @Override
            public final void refreshValue()
            {
                groupList.value = getGroupAddressList();
            }
        },
        "");

    IntState freeGroup;
    BooleanParameter learning;
    IntState learnGroup;

    private ExposedMethod allOnMethod;
    private ExposedMethod allOffMethod;
    private ExposedMethod allRampMethod;

    private static int[] responseDelays;

    static {

        // One entry per possible command byte, so any parsed byte can index the table; entries not
        // listed stay 0.
        responseDelays = new int[256];

        responseDelays[0x02] = 0;
        responseDelays[0x0A] = 4;
        responseDelays[0x12] = 8;
        responseDelays[0x1A] = 12;
        responseDelays[0x22] = 20;
        responseDelays[0x2A] = 30;
        responseDelays[0x32] = 40;
        responseDelays[0x3A] = 60;
        responseDelays[0x42] = 90;
        responseDelays[0x4A] = 120;
        responseDelays[0x52] = 180;
        responseDelays[0x5A] = 300;
        responseDelays[0x62] = 420;
        responseDelays[0x6A] = 600;
        responseDelays[0x72] = 900;
        responseDelays[0x7A] = 1020;
    }

    /**
     * Ignores its arguments and always reports success.
     */
    class AllOnMethodExposer extends ParameterHandler
    {
        @Override
        public final CommandResult parseArgs(
        StringTokenizer args,
        Address from)
        {
            setState(true, from);

            return new CommandResult(true);
        }
    }

    /**
     * Ignores its arguments and always reports success.
     */
    class AllOffMethodExposer extends ParameterHandler
    {
        @Override
        public final CommandResult parseArgs(
        StringTokenizer args,
        Address from)
        {
            setState(false, from);

            return new CommandResult(true);
        }
    }

    /**
     * A bad level or time throws MethodParameterException to the caller instead of returning a
     * result.
     */
    class AllRampMethodExposer extends ParameterHandler
    {
        @Override
        public final CommandResult parseArgs(
        StringTokenizer args,
        Address from)
            throws MethodParameterException
        {
            handleCommandLine(args, from);

            return new CommandResult(true);
        }
    }
}
