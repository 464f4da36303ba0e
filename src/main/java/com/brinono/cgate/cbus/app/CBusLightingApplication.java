/*
 * Keeps the 256-slot group table for one lighting application on a network and keeps it in step
 * with what the network reports. Groups enter the table through address lookups
 * (visitAddressedGroups), level reports fetched by syncGroups, and SAL lines parsed by
 * parseSalResponse, which can also add phantom groups for unknown addresses. Learn messages from
 * beginLearn, endLearn and handleLearnCommand update the Learning and LearnGroup properties. They
 * may also hand work to a background thread started by the constructor, which waits on this
 * object's monitor and then runs the tag database's learn update. The registered properties
 * compute their values on demand through callbacks that read groups and lastLearnTime.
 */
package com.brinono.cgate.cbus.app;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.CanNotCreateException;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.CommandContext;
import unnamed.Packet;
import unnamed.IntProperty;
import unnamed.NumberParser;
import unnamed.StringListProperty;
import unnamed.Log;
import unnamed.Method;
import unnamed.BooleanProperty;
import unnamed.Hex;
import unnamed.GetGroupsCommand;
import unnamed.Group;
import unnamed.Callback;
import unnamed.Result;
import unnamed.CommandSource;
import unnamed.Address;
import unnamed.Responder;

public class CBusLightingApplication extends LabelSupportingApplication implements LearnMode, Runnable {
    /**
     * Upper bound for address loops and parse ranges; it is set to 256 to match the length of
     * groups.
     */
    public int groupCount;
    /**
     * Indexed by group address, where a null slot means no group is known there; phantom groups
     * are stored here as well as in phantomGroups.
     */
    public Group [] groups;
    /**
     * Holds only CBusPhantomGroup entries, so syncGroups can cast each element and set its state.
     */
    public Vector phantomGroups;
    public IntProperty freeGroup;
    public BooleanProperty learning;
    public IntProperty learnGroup;
    public StringListProperty groupList;
    public int groupTotal;
    /**
     * Counts groups created or given a nonzero state since the last successful refreshFromNetwork,
     * which folds it into groupTotal and resets it to zero.
     */
    public int changeCount;
    /**
     * Time in milliseconds of the latest learnStarted; the Learning and LearnGroup callbacks treat
     * learning as expired 600000 ms (ten minutes) after it.
     */
    public long lastLearnTime;
    /**
     * Set by learnEnded together with learnUnit, and cleared by run once the update has been
     * dispatched.
     */
    public boolean learnUpdatePending;
    public int learnUnit;
    public int pendingLevel;
    /**
     * Checked by run at the top of each loop and before dispatch, so a blocked runner only sees it
     * after wait returns.
     */
    public boolean stopped;
    public Thread thread;

    /**
     * Shared by every instance; when it is null, the runner just calls network.notifyWaiters
     * instead of a learn update.
     */
    public static TagDBDynamics tagDatabase;
    /**
     * Indexed by SAL command code; the static block fills only the sixteen ramp codes, and every
     * other entry stays 0.
     */
    public static int[] rampTimes;
    public Method allOn;
    public Method allOff;
    public Method allRamp;

    
/**
 * Sets the database for all instances at once, because the field is static.
 */
public static void setTagDatabase(TagDBDynamics td) {
        tagDatabase = td;
    }

/**
 * Registers every property and method before starting the learn runner thread, which is the last
 * step.
 */
public CBusLightingApplication(CBusNetwork n, int id, String t, String s) {
        super(n, id, t, s);
        groupCount = 256;
        groups = new Group[256];
        phantomGroups = new Vector();
        lastLearnTime = 0L;
        learnUpdatePending = false;
        learnUnit = 0;
        stopped = false;
        groupList = new StringListProperty("Groups", "List of groups in this application", 2, 8, new Callback() {
                public final void call() {
                    // The list is rebuilt each time the callback runs, so it reflects the table at
                    // that moment.
                    groupList.value = formatGroupAddresses();
                    return;
                }

            },
            "");
        properties.register(groupList);
        freeGroup = new IntProperty("FreeGroup", "The next free group address in this application", 2, 8, new Callback() {
                public final void call() {
                    // Finds the lowest empty slot; if every slot is taken, the previous value is
                    // left unchanged.
                    for (int i = 0; i < groupCount; i++)
                        if (groups[i] == null) {
                            freeGroup.value = i;
                            break;
                        }

                    return;
                }

            },
            0, 0, groupCount);
        properties.register(freeGroup);
        learning = new BooleanProperty("Learning", "The state of learning in this application", 2, 8, new Callback() {
                public final void call() {
                    long now = System.currentTimeMillis();
                    // After ten minutes without a new learn start, the flag reads false even if no
                    // learn end arrived.
                    if (now - lastLearnTime > 600000L) learning.value = false;
                    return;
                }

            },
            false);
        properties.register(learning);
        learnGroup = new IntProperty("LearnGroup", "The group currently involved in learning", 2, 8, new Callback() {
                public final void call() {
                    long now = System.currentTimeMillis();
                    // Once the ten-minute window has passed, the value resets to its initial 0xff.
                    if (now - lastLearnTime > 600000L) learnGroup.value = 0xff;
                    return;
                }

            },
            0xff, 0, groupCount);
        properties.register(learnGroup);
        allOn = new Method("AllOn", "Turn on all unprotected groups in this application", 3, new Callback() {
                public final Result execute(StringTokenizer args, CommandContext context) throws MethodException {
                    return new Result(true);
                }

            });
        methods.add(allOn);
        allOff = new Method("AllOff", "Turn off all unprotected groups in this application", 3, new Callback() {
                public final Result execute(StringTokenizer args, CommandContext context) throws MethodException {
                    return new Result(true);
                }

            });
        methods.add(allOff);
        allRamp = new Method("AllRamp", "Ramp all unprotected groups in this application", 3, new Callback() {
                public final Result execute(StringTokenizer args, CommandContext context) throws MethodException {
                    CBusLightingApplication.onAllRamp();
                    return new Result(true);
                }

            });
        methods.add(allRamp);
        // The thread runs run(), which blocks in waitForLearn until learnEnded calls wakeRunner.
        thread = new Thread(this);
        thread.start();
    }

/**
 * Adds the groups that range selects to address: "*" takes every existing group, and anything else
 * must parse to one address in 0..groupCount-1 or an AddressSyntaxException is thrown. A missing
 * group is created only when create is true, and type picks its kind: null gives a plain group,
 * "area" in any case an area group, and "auto" or a level 0..255 a phantom group.
 */
public void visitAddressedGroups(String range, Address address, boolean create, String type) throws AddressParseException {
        Group group;
        int alias;
        if (range.equals("*")) {
            for (int i = 0; i < groupCount; i++)
                if (groups[i] != null) address.addGroup(groups[i]);

        } else {
            try {
                alias = NumberParser.parse(range, 0, groupCount - 1);
            } catch (NumberFormatException e) {
                throw new AddressSyntaxException("Invalid group address");
            }
            if (groups[alias] != null) {
                address.addGroup(groups[alias]);
            } else if (create) {
                // The nested ifs mean the final else runs when type is null, while the inner else
                // covers any non-null type other than area.
                if (type != null) if (type.equalsIgnoreCase("area")) {
                    group = new Group(alias, this);
                    groups[alias] = group;
                    address.addGroup(group);
                    group.area = true;
                    return;
                } else {
                    // Matched case-sensitively, unlike area; any other text must be a number, so
                    // "128" makes a phantom group with initial level 128.
                    boolean auto = type.equals("auto");
                    int initialLevel = 0;
                    if (!auto) try {
                        initialLevel = NumberParser.parse(type, 0, 255);
                    } catch (NumberFormatException e) {
                        throw new CanNotCreateException("Bad initial level for phantom");
                    }
                    CBusPhantomGroup pg = new CBusPhantomGroup(alias, this, initialLevel);
                    groups[alias] = pg;
                    phantomGroups.addElement(pg);
                    pg.setTagDatabase(getTagDatabase());
                    if (auto) log((new StringBuffer()).append("automatic phantom group created at address ").append(Integer.toString(alias)).toString());
                    group = pg;
                } else {
                    group = new Group(alias, this);
                    groups[alias] = group;
                }
                address.addGroup(group);
            }
        }
    }

/**
 * Returns false without touching state when the refresh fails; on success, the application and
 * each phantom group are moved to state 3.
 */
public final boolean syncGroups() {
        boolean result = refreshFromNetwork();
        if (result) {
            setState(3);
            Enumeration e = phantomGroups.elements();
            while (e.hasMoreElements()) ((CBusPhantomGroup)e.nextElement()).setState(3);
        }
        return result;
    }

public final void onLearnStart() {
    }

public final void onLearnStop() {
    }

/**
 * Sends a GetGroupsCommand for this application and folds every reply packet into the group table.
 * A failed command returns false at once. Fewer than three packets makes the result false, but
 * those packets are still parsed and applied.
 */
private boolean refreshFromNetwork() {
GetGroupsCommand cmd = new GetGroupsCommand();
cmd.network = network;
cmd.setAddress(applicationAddress);
try {
  cmd.execute();
} catch (CBusCommandException e) {
  return false;
}
boolean allOk = true;
if (cmd.count < 3) allOk = false;
for (int i = 0; i < cmd.count; ++i) {
  Packet p = cmd.getPacket(i);
  allOk &= parseLevelReport(p);
}
// Only a fully successful refresh updates groupTotal: for example, 12 changed groups plus 2
// phantom groups gives 14. On failure, changeCount keeps accumulating into the next attempt.
if (allOk) {
  groupTotal = changeCount + phantomGroups.size();
  changeCount = 0;
}
return allOk;
}

    /**
     * Decodes one level report packet and applies each two-bit group state it carries. It returns
     * false when the packet is null, too short, not hex, of an unknown kind or not matched by the
     * network.
     */
    private boolean parseLevelReport(Packet p) {
        if (p == null) return false;
        String data = p.data;
        int offset;
        int numblocks;
        int startAddress;
        if (data.length() < 6) return false;
        // Packets starting with 86 or 06 carry eight leading characters, which are dropped before
        // the report itself is read.
        if ((data.startsWith("86") || data.startsWith("06"))) {
            if (data.length() < 8) return false;
            data = data.substring(8, data.length());
        }
        if (data.length() < 2) return false;
        try {
            char firstChar = data.charAt(0);
            if (firstChar == 'C' || firstChar == 'D' ) {
                // the first byte, with its header bits cleared, bounds the report length
                offset = 0;
                // For example, C8 gives 0xC8 ^ 0xC0 = 8 and D0 gives 16; the loop below stops
                // before position 2 * numblocks + 2.
                numblocks = Hex.parse(data.substring(0, 2)) ^ 0xc0;
            } else if (firstChar == 'E' || firstChar == 'F') { 
                // The E and F forms clear three header bits and start the report two characters
                // further in, so E5 gives 5 with offset 2.
                numblocks = Hex.parse(data.substring(0, 2)) ^ 0xe0;
                offset = 2;
            } else {
                return false; // unknown start char
            }
            if (data.length() < offset + 6) return false;
            // parsed only to validate the byte
            Hex.parse(data.substring(offset + 2, offset + 4));
            // The third byte after the offset is the first group address that the report covers.
            startAddress = Hex.parse(data.substring(offset + 4, offset + 6));
        } catch (NumberFormatException nfe) {
            return false;
        }
        String blockStartAddressStr = p.address;
        if (!network.matches(blockStartAddressStr, (blockStartAddressStr.length() - 4)/2)) return false;
        int grp = startAddress;
        // Each hex character holds two 2-bit fields, so a character pair covers four groups: the
        // second character holds grp and grp+1, the first holds grp+2 and grp+3. For example, with
        // start 0 and the pair "28", '8' (1000) gives group 1 state 2 and '2' (0010) gives group 2
        // state 2.
        for (int pos = 6 + offset; pos < 2 * numblocks + 2 && pos + 1 < data.length(); pos += 2) {
            applyGroupBits(data.charAt(pos + 1), grp);
            applyGroupBits(data.charAt(pos), grp + 2);
            grp += 4;
        }
        return true;
    }

    /**
     * Splits one hex digit into a low field for addr and a high field for addr + 1. A zero field
     * is skipped entirely, so it neither creates a group nor counts as a change.
     */
    private final void applyGroupBits(char c, int addr) {
        int val = hexDigitValue(c);
        if ((val & 3) != 0) { // 3 = b00000011
            Log.write(8, 732, source, (new StringBuffer()).append("group at ").append(Integer.toString(addr)).toString());
            int state = val & 3;
            applyGroupState(addr, state);
        }
        if ((val & 12) != 0) { // 12 = b00001100
            Log.write(8, 732, source, (new StringBuffer()).append("group at ").append(Integer.toString(addr + 1)).toString());
            int state = (val & 12) >> 2;
            applyGroupState(addr + 1, state);
        }
    }

/**
 * address indexes groups directly, so it must be in 0..255. Address 255 is never created because
 * createGroup refuses it, and null is returned. A newly created group counts toward changeCount.
 */
public final Group getOrCreateGroup(int address) {
        if (groups[address] == null) {
            if (network.debugLogging) Log.write(3, 830, source, (new StringBuffer()).append("new group: address=").append(Integer.toString(address)).append(" not defined for this application.").toString());
            createGroup(address);
            if (groups[address] != null) incrementChangeCount();
        }
        return groups[address] == null ? null : groups[address];
    }

    /**
     * Out-of-range addresses are ignored, and a missing group is created first. State 2 forces
     * level 0, while states 1 and 3 leave the level alone; every applied state counts as a change.
     */
    private final void applyGroupState(int address, int state) {
        if (address < 0 || address >= groupCount) return;
        if (groups[address] == null) {
            if (network.debugLogging) Log.write(3, 830, source, (new StringBuffer()).append("new group: address=").append(Integer.toString(address)).append(" not defined for this application.").toString());
            createGroup(address);
        }
        if (groups[address] != null) {
            if (state == 2) {
                groups[address].setLevel(0);
            }
            incrementChangeCount();
        }
    }

/**
 * Accepts addresses 0..254 and returns null otherwise. A level below 0 leaves the level unchanged,
 * 1 means 255 and any other value means 0. Each call also puts the group in state 3, whether the
 * group is new or existing.
 */
public final Group getOrCreateArea(int address, int level) {
        if (address < 0 || address > 254) return null;
        if (groups[address] == null) {
            if (network.debugLogging) Log.write(3, 831, source, new StringBuffer().append("new cbus area: address=").append(Integer.toString(address)).append(" not defined for this network.").toString());
            // A new area gets its level here and again in the block below, because that block
            // applies to new and existing groups alike.
            if (createGroup(address)) {
                groups[address].area = true;
                if (level >= 0) groups[address].setLevel(level == 1 ? 255 : 0);
            }
        }
        if (groups[address] != null) {
            groups[address].setState(3);
            if (level >= 0) groups[address].setLevel(level == 1 ? 255 : 0);
        }
        return groups[address];
    }

public final Group getGroup(int address) {
        if (address < 0 || address >= groupCount)
            return null;
        return groups[address];
    }

public final int getGroupTotal() {
        return groupTotal;
    }

    /**
     * Maps an uppercase hex digit to 0..15. Digits subtract '0' (48); letters add 10 and then
     * subtract 'A' (65), so 'C' becomes 67 + 10 - 65 = 12.
     */
    private static int hexDigitValue(char c) {
        char c1 = c;
        int i = 48;
        if (c1 > 64) {
            c1 += '\n';
            i = 65;
        }
        return c1 - i;
    }

/**
 * Synchronized on this, like createPhantomGroup, so concurrent calls to the two methods can't both
 * fill the same slot. The bound here is 255 rather than groupCount, so slot 255 can only ever hold
 * a phantom group. Returns false when the slot is already taken.
 */
public final synchronized boolean createGroup(int address) {
        if (address < 0 || address >= 255) return false;
        if (groups[address] != null) return false;
        groups[address] = new Group(address, this);
        return true;
    }

/**
 * Accepts 0..groupCount-1 and registers the group in both groups and phantomGroups. state becomes
 * the constructor's third argument, the same position that visitAddressedGroups fills with an
 * initial level.
 */
public final synchronized boolean createPhantomGroup(int address, int state) {
        if (address < 0 || address >= groupCount) return false;
        if (groups[address] != null) return false;
        CBusPhantomGroup group = new CBusPhantomGroup(address, this, state);
        group.setTagDatabase(getTagDatabase());
        groups[address] = group;
        phantomGroups.addElement(group);
        return true;
    }

/**
 * Codes 1 and 2 start learning for relay or dimmer; 128 cancels, and 129 to 131 end learning for
 * relay, dimmer or area. Any other code returns false. Log messages are marked as coming from the
 * master.
 */
public final boolean beginLearn(int cmd, int arg, int source, CommandSource cs) {
        switch (cmd) {
        case 1:            
            learnStarted(arg, "relay", source, true, cs);
            break;

        case 2:            
            learnStarted(arg, "dimmer", source, true, cs);
            break;

        case 128:            
            learnEnded(cmd, arg, "cancel", source, true, cs);
            break;

        case 129:            
            learnEnded(cmd, arg, "relay", source, true, cs);
            break;

        case 130:            
            learnEnded(cmd, arg, "dimmer", source, true, cs);
            break;

        case 131:            
            learnEnded(cmd, arg, "area", source, true, cs);
            break;

        default:            
            return false;
        }
        return true;
    }

/**
 * Uses the same code mapping as beginLearn but logs without the master prefix; parseSalResponse
 * routes SAL learn records here.
 */
public final boolean endLearn(int cmd, int arg, int source, CommandSource cSource) {
        switch (cmd) {
        case 1:           
            learnStarted(arg, "relay", source, false, cSource);
            break;

        case 2:          
            learnStarted(arg, "dimmer", source, false, cSource);
            break;
        case 128:         
            learnEnded(cmd, arg, "cancel", source, false, cSource);
            break;

        case 129:           
            learnEnded(cmd, arg, "relay", source, false, cSource);
            break;

        case 130:    
            learnEnded(cmd, arg, "dimmer", source, false, cSource);
            break;

        case 131: 
            learnEnded(cmd, arg, "area", source, false, cSource);
            break;

        default:
            return false;
        }
        return true;
    }

/**
 * value needs at least eight characters, and its fourth byte (characters 6 and 7) is read as the
 * group. Unknown codes in arg0 are ignored without logging.
 */
public final void handleLearnCommand(int arg0, String value, int arg2, CommandSource source) {
        if (value.length() < 8) {
            Log.write(5, 786, this.source, (new StringBuffer()).append("Unknown learn command: ").append(value).toString());
            return;
        }
        value = value.substring(6, 8);
        int label = Hex.parse(value);
        switch (arg0) {
        case 128:        
            learnEnded(arg0, label, "cancel", arg2, false, source);
            break;

        case 129:           
            learnEnded(arg0, label, "relay", arg2, false, source);
            break;

        case 130:           
            learnEnded(arg0, label, "dimmer", arg2, false, source);
            break;

        case 131:          
            learnEnded(arg0, label, "area", arg2, false, source);
            break;

        case 1:          
            learnStarted(label, "relay", arg2, false, source);
            break;

        case 2:        
            learnStarted(label, "dimmer", arg2, false, source);
            break;

        default:           
            break;
        }
    }

    /**
     * Stamps lastLearnTime, which restarts the ten-minute window checked by the property
     * callbacks, then logs the start with the source unit and command source when they are known.
     */
    private void learnStarted(int group, String lightType, int unit, boolean fromApp, CommandSource cs) {
        lastLearnTime = System.currentTimeMillis();
        learning.value = true;
        learnGroup.value = group;
        if (network != null) network.refreshState();
        CBusUnit u = network.getUnit(unit, true);
        String src = "";
        if (fromApp) src = "master ";
        String message = (new StringBuffer()).append(src).append("learn started type=").append(lightType).append(" group=").append(Integer.toString(group)).toString();
        if (u != null) message = (new StringBuffer()).append(message).append(" sourceunit=").append(u.address.format()).toString();
        if (cs != null) message = (new StringBuffer()).append(message).append(cs.describe()).toString();
        Log.write(5, 786, source, message);
    }

    /**
     * Clears Learning but leaves LearnGroup on the ended group. A cancel (128), or a learn-update
     * property set to anything but yes, just wakes the network waiters; otherwise the unit is
     * recorded and the runner thread performs the update.
     */
    private void learnEnded(int cmd, int group, String lightType, int unit, boolean fromApp, CommandSource cs) {
        learning.value = false;
        learnGroup.value = group;
        CBusUnit u = network.getUnit(unit, true);
        String src = "";
        if (fromApp) src = "master ";
        String message = (new StringBuffer()).append(src).append("learn ended type=").append(lightType).append(" group=").append(Integer.toString(group)).toString();
        if (u != null) message = (new StringBuffer()).append(message).append(" sourceunit=").append(u.address.format()).toString();
        if (cs != null) message = (new StringBuffer()).append(message).append(cs.describe()).toString();
        Log.write(5, 787, source, message);
        if (cmd == 128) {
            network.notifyWaiters();
            return;
        }
        String lu = getProperty("learn-update", "yes");
        if (!lu.equalsIgnoreCase("yes")) {
            network.notifyWaiters();
            return;
        } else {
            learnUnit = unit;
            learnUpdatePending = true;
            wakeRunner();
            return;
        }
    }

    /**
     * notify requires this object's monitor, hence synchronized; it wakes the run thread blocked
     * in waitForLearn.
     */
    private synchronized void wakeRunner() {
        notify();
    }

public final void logGroupStates() {
        Log.write(3, 701, source, (new StringBuffer()).append("state=").append(getState()).toString());
        for (int i = 0; i < groupCount; i++)
            if (groups[i] != null) groups[i].logState();

    }

/**
 * Lists occupied addresses in ascending order separated by commas, so groups 1 and 5 give "1,5";
 * an empty table gives an empty string.
 */
public final String formatGroupAddresses() {
        String result = "";
        for (int i = 0; i < groupCount; i++)
            if (groups[i] != null) result = (new StringBuffer()).append(result).append(Integer.toString(i)).append(",").toString();

        // Drops the trailing comma, since every non-empty result ends with one and has at least
        // two characters.
        if (result.length() > 1) result = result.substring(0, result.length() - 1);
        return result;
    }

    /**
     * Covers addresses 0..254 only, and skips protected groups and groups already at the target
     * level (255 for on, 0 for off).
     */
    public final void setAllGroups(boolean on, CommandSource cs) {
        for (int i = 0; i < 255; i++)
            if (groups[i] != null)
                if (on) {
                    if (groups[i].getLevel() != 255 && !groups[i].isProtected()) groups[i].turnOn(cs, false);
                } else
                    if (groups[i].getLevel() != 0 && !groups[i].isProtected()) groups[i].turnOff(cs, false);

    }

    /**
     * Reads the level and then the time from the tokens, turning either parse failure into a
     * MethodParameterException before any group is touched. It then ramps every unprotected group
     * at 0..254.
     */
    public final void rampAllGroups(StringTokenizer argStrings, CommandSource source) throws MethodException {
        int level;
        try {
            level = NumberParser.parse(argStrings);
        } catch (NumberFormatException e) {
            throw new MethodParameterException("Bad level");
        }
        int time;
        try {
            time = NumberParser.parse(argStrings, true);
        } catch (NumberFormatException e) {
            throw new MethodParameterException("Bad time");
        }
        for (int i = 0; i < 255; i++)
            if (groups[i] != null && !groups[i].isProtected()) groups[i].ramp(level, time, false, source);

    }

    private final void incrementChangeCount() {
        changeCount ++;
    }

    /**
     * Walks a hex SAL line record by record; each record starts with a command byte and a group
     * byte, and the command decides how many characters the record takes. The method returns false
     * at the first bad or unknown record, leaving earlier records applied. It returns true once
     * fewer than four characters remain.
     */
    public final boolean parseSalResponse(String line, int sourceUnit, CommandSource[] sources) {
        int offset = 0;
        int length = line.length();
        int time = 0;
        Responder responder = new Responder(sources);
        while (offset <= length - 4) {
            int cmd;
            int group;
            try {
                cmd = Hex.parse(line.substring(offset, offset + 2));
                group = Hex.parse(line.substring(offset + 2, offset + 4));
            } catch (NumberFormatException e) {
                Log.write(4, 824, source, (new StringBuffer()).append("bad SAL response: ").append(line).toString());
                return false;
            }
            // Commands whose top three bits are 101 are block records, which parseSalBlock
            // consumes; a negative result ends parsing with false, and any other value becomes the
            // new offset.
            if ((cmd & 0xe0) == 160) { // 160 = b10100000 = a0
                int next = parseSalBlock(line, cmd, offset, sourceUnit, responder.getSource());
                if (next < 0) return false;
                offset = next;
                continue;
            }
            int level;
            String value;
            switch (cmd) {
            case 1:
                level = 0;
                offset += 4;
                break;

            // These are the ramp commands: sixteen codes spaced 8 apart, each followed by a level
            // byte, so the record is six characters long. For example, 0A05FF ramps group 5 to
            // level 255 with rampTimes[10] = 4.
            case 2:
            case 10:
            case 18:
            case 26:
            case 34:
            case 42:
            case 50:
            case 58:
            case 66:
            case 74:
            case 82:
            case 90:
            case 98:
            case 106:
            case 114:
            case 122:
                try {
                    value = line.substring(offset + 4, offset + 6);
                    level = Hex.parse(value);
                    time = getRampTime(cmd);
                    offset += 6;
                } catch (Exception exception) {
                    Log.write(4, 824, source, (new StringBuffer()).append("unknown response: ").append(line).toString());
                    return false;
                }
                break;

            // A learn record needs eight characters. Its group byte is handed to endLearn as the
            // learn command code and the next byte as its argument, and the rest of the line is
            // not parsed.
            case 3: 
                if(offset + 8 > length) {
                    Log.write(4, 824, source, (new StringBuffer()).append("unknown response (malformed learn): ").append(line).toString());
                    return false;
                }
                int learnArg;
                try {
                    String gHex = line.substring(offset + 4, offset + 6);
                    learnArg = Hex.parse(gHex);
                } catch (NumberFormatException nfe) {
                    Log.write(4, 824, source, (new StringBuffer()).append("unknown response (malformed learn): ").append(line).toString());
                    return false;
                }
                return endLearn(group, learnArg, sourceUnit, responder.getSource());

            // Only an existing group takes this record; an unknown one is logged and skipped
            // without creating a phantom group.
            case 9:
                Group found = getGroup(group);   
                if (found == null) {
                    Log.write(4, 825, source, (new StringBuffer()).append("response for unknown group ").append(Integer.toString(group)).append(" :").append(line).toString());
                } else {
                    found.applyLevel(sourceUnit, responder.getSource());
                }
                offset += 4;
                continue;

            case 121: // 0x79; full on
                level = 255;
                offset += 4;
                break;

            default:
                Log.write(4, 824, source, (new StringBuffer()).append("unknown SAL command: ").append(line).toString());
                return false;
            }
            // Off, ramp and full-on records reach here with level set. An unknown group becomes a
            // phantom group with initial level 0, unless the network's
            // lighting.auto-phantom-groups property is something other than yes.
            Group g = getGroup(group);
            if (g == null) {
                String auto = network.getProperty("lighting.auto-phantom-groups", "yes");
                if (!auto.equalsIgnoreCase("yes")) {
                    Log.write(4, 825, source, (new StringBuffer()).append("response for unknown group ").append(Integer.toString(group)).append(" :").append(line).toString());
                    // offset has already moved past this record, so continue goes on to the next
                    // one.
                    continue;
                }
                    createPhantomGroup(group, 0);
                    g = getGroup(group);
                    if (g == null) continue;
                    log((new StringBuffer()).append("automatic phantom group created at address ").append(Integer.toString(group)).toString());
            }
            g.applyReport(level, sourceUnit, time, responder.getSource());
        }
        return true;
    }

    /**
     * Only reached for the sixteen ramp codes, each of which has an entry in the table.
     */
    private static int getRampTime(int ramp) {
        return rampTimes[ramp];
    }

/**
 * Loops until stopped, blocking in waitForLearn; an interrupt is swallowed and leads straight to
 * the pending check.
 */
public void run() {
        while (!stopped) {
            try {
                waitForLearn();
            } catch (InterruptedException interruptedexception) {
			}
            // The flag is cleared once the pending learn is handled. A wake-up that arrives while the
            // runner is not waiting is lost until the next notify.
            if (learnUpdatePending && !stopped) {
                if (tagDatabase != null) {
                    TagDBDynamics tt = tagDatabase;
                    tt.learnUpdate(this, learnUnit);
                } else {
                    network.notifyWaiters();
                }
                learnUpdatePending = false;
            }
        }
    }

/**
 * Synchronized so that wait holds the same monitor that wakeRunner notifies on.
 */
private synchronized void waitForLearn() throws InterruptedException {
        wait();
    }

/**
 * Returns the same string as formatGroupAddresses.
 */
public final String getGroupAddresses() {
        return formatGroupAddresses();
    }

    static  {
        // Sized 256 so that any command byte can index it; the entries grow with the code, from 0
        // at code 2 to 1020 at code 122.
        rampTimes = new int[256];
        rampTimes[2] = 0;
        rampTimes[10] = 4;
        rampTimes[18] = 8;
        rampTimes[26] = 12;
        rampTimes[34] = 20;
        rampTimes[42] = 30;
        rampTimes[50] = 40;
        rampTimes[58] = 60;
        rampTimes[66] = 90;
        rampTimes[74] = 120;
        rampTimes[82] = 180;
        rampTimes[90] = 300;
        rampTimes[98] = 420;
        rampTimes[106] = 600;
        rampTimes[114] = 900;
        rampTimes[122] = 1020;
    }

}
