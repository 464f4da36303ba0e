/*
 * Manages up to 256 trigger groups for one application on a network, keeping each group in the
 * array slot that matches its group address. Groups are created in three places: bindAddress when
 * asked to, createGroup, and matchResponse when an incoming SAL names an address with no group
 * yet. matchResponse decodes the hex payload of incoming SALs and hands each trigger, min or max
 * action to that group's handleAction. learn and its helpers record the start and end of learning
 * in the Learning and LearnGroup properties. They stamp lastLearnTime, which makes both properties
 * expire ten minutes later, and they may wake a thread waiting on this object.
 */
package com.brinono.cgate.cbus.app.triggercontrol;

import com.brinono.cgate.cbus.app.LabelSupportingApplication;
import com.brinono.cgate.cbus.app.LearnMode;
import com.brinono.cgate.cbus.app.TagDBDynamics;
import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.CanNotCreateException;
import com.brinono.cgate.sys.SysEvent;

import unnamed.AbstractCommand;
import unnamed.AddressSet;
import unnamed.AddressParser;
import unnamed.BooleanParameter;
import unnamed.CBusConnection;
import unnamed.CommandIterator;
import unnamed.IntState;
import unnamed.NetworkNode;
import unnamed.ParameterHandler;
import unnamed.SecurityZone;
import unnamed.TextState;

public class CBusTriggerControlApplication extends LabelSupportingApplication implements LearnMode {
    /* ================================ attributes ================================ */
    int groupCount = 256;
    /**
     * Slot i holds the group at address i, or null. The array length is taken from groupCount when
     * the object is built. So groupCount must stay declared above this field, and changing it
     * later does not resize the array.
     */
    CBusTriggerGroup groups[] = new CBusTriggerGroup[groupCount];
    private int reservedA;
    /**
     * Incremented only through countGroup, which getOrCreateGroup calls after a create has left a
     * group in the slot.
     */
    private int createdGroups = 0;
    /**
     * Only startLearn sets this, and both expiry checks measure ten minutes from it. At 0 that
     * window has long passed, so until the first learn, Learning reads off and LearnGroup reads
     * 255.
     */
    long lastLearnTime = 0;
    private boolean learnActive = false;
    private int reservedB;
    private int reservedC;


    private static TagDBDynamics tagDbDynamics = null;


    private static void setTagDbDynamics(TagDBDynamics tagDbDynamics)
    {
    }

    /**
     * The refreshValue handler rebuilds the comma-separated list of defined group addresses each
     * time the property is read.
     */
    TextState groupsProperty = new TextState("Groups", "List of groups in this application",  2, 8, new ParameterHandler() {
        @Override
        public final void refreshValue() {
            groupsProperty.value = groupList();
        }
    }, "");

    IntState freeGroupProperty;

    BooleanParameter learningProperty;
    IntState learnGroupProperty;

    /* ================================ construction ================================ */
    public CBusTriggerControlApplication(NetworkNode node, int accessFlags, String address, String network) {
        super(node, accessFlags, address, network);
        attributes.add(groupsProperty);
        // On each read, the handler scans from address 0 for the first empty slot. With groups at
        // 0, 1 and 4 it stops at 2. If every slot is filled, the loop finds nothing and the
        // previous value stays.
        freeGroupProperty = new IntState("FreeGroup", "The next free group address in this application", 2, 8, new ParameterHandler() {
            @Override
            public final void refreshValue() {
                for (int i = 0; i < groupCount; i++) {
                    if (groups[i] == null) {
                        freeGroupProperty.value = i;
                        break;
                    }
                }
            }
        }, 0, 0, groupCount);
        attributes.add(freeGroupProperty);
        // While under 10*60*1000 = 600000 ms have passed since the last startLearn, the value
        // stays as set. After that, any read forces it false, even if endLearn never ran.
        learningProperty = new BooleanParameter("Learning", "The state of learning in this application", 2, 8, new ParameterHandler() {
            @Override
            public final void refreshValue() {
                long now = System.currentTimeMillis();
                if (now - lastLearnTime > 10 * 60 * 1000)  //learning expires after 10 minutes
                    learningProperty.enabled = false;
            }
        }, false);
        attributes.add(learningProperty);
        // Holds the group from the latest start or end of learning. Once the same ten-minute
        // window passes, a read puts it back to 255, its starting value.
        learnGroupProperty = new IntState("LearnGroup", "The group currently involved in learning", 2, 8, new ParameterHandler() {
            @Override
            public final void refreshValue() {
                long now = System.currentTimeMillis();
                if (now - lastLearnTime > 10 * 60 * 1000)  //learning expires after 10 minutes
                    learnGroupProperty.value = 255;
            }
        }, 255, 0, groupCount);
        attributes.add(learnGroupProperty);
    }

    /* ================================ method ================================ */
    @Override
    public final void bindAddress(String groupList, AddressSet targets, boolean create, String comment) throws AddressSyntaxException, CanNotCreateException {
        // Resolves groupList into groups added to targets. "*" collects every defined group;
        // otherwise a single number selects one slot.
        int address;
        if (groupList.equals("*")) {
            // A wildcard cannot name a new group, so asking to create with "*" is refused.
            if (create)
                throw new CanNotCreateException();
            for (int i = 0; i < groupCount; i++) {
                if (groups[i] != null)
                    targets.add(groups[i]);
            }
        } else {
            try {  //parse the group address
                // Only 0 through groupCount - 1 is accepted, the same range as the groups array,
                // and a NumberFormatException from the parse is reported as an address syntax
                // error.
                address = AddressParser.parseNumberInRange(groupList, 0, groupCount - 1);
            } catch (NumberFormatException e) {
                throw new AddressSyntaxException("Invalid trigger group address");
            }
            if (groups[address] != null) //group already exists
                targets.add(groups[address]);
            else { //group does not exist yet
                // A missing group is created and stored only when create is set. Otherwise targets
                // is left unchanged and no error is raised.
                if (create) {
                    if (comment != null) {
                        CBusTriggerGroup group = new CBusTriggerGroup(address, this);
                        groups[address] = group;
                        targets.add(group);
                    } else {
                        CBusTriggerGroup group = new CBusTriggerGroup(address, this);
                        groups[address] = group;
                        targets.add(group);
                    }
                }
            }
        }
    }

    @Override
    public final boolean isActive() {
        setState(3);
        return true;
    }

    @Override
    public final void start() {
        setState(4);
    }

    @Override
    public final void stop() {
        setState(2);
    }

    /**
     * Returns the group at address, first creating it through createGroup if the slot is empty.
     * The count is bumped only if that creation actually filled the slot. groups[address] is read
     * before any range check, so address must already lie inside the array.
     */
    private SecurityZone getOrCreateGroup(int address) {
        if (groups[address] == null) {
            if (network.isDebugEnabled())
                SysEvent.logEvent(3, 830, log, "new trigger group: address=" + Integer.toString(address) + " not defined for this application.");
            createGroup(address);
            if (groups[address] != null)
                countGroup();
        }
        if (groups[address] != null)
            return groups[address];
        else
            return null;
    }

    @Override
    public final SecurityZone getEntry(int address) {
        // Addresses outside 0 to groupCount - 1 return null instead of indexing past the array;
        // findGroup below applies the same check.
        if (address >= 0 && address < groupCount)
            return groups[address];
        else
            return null;
    }

    public final CBusTriggerGroup findGroup(int address) {
        if (address >= 0 && address < groupCount)
            return groups[address];
        else
            return null;
    }

    @Override
    public final int getState() {
        return 0;
    }

    /**
     * Synchronized so that concurrent createGroup calls for one address create only one group. It
     * returns false rather than replace an existing group.
     */
    public final synchronized boolean createGroup(int address) {
        // The fixed bound 255 equals groupCount - 1 only while groupCount is 256.
        if (address < 0 || address > 255) //note that the address MUST be in range 0 through 255
            return false;
        if (groups[address] != null)
            return false;
        groups[address] = new CBusTriggerGroup(address, this);
        return true;
    }

    @Override
    public final boolean learn(int command, int group, int sourceUnit, CBusConnection connection) {
        // Maps learn codes to actions, all marked master: 1 and 2 start a relay or dimmer learn,
        // 128 cancels, and 129, 130 and 131 end a relay, dimmer or area learn. Any other code
        // changes nothing and returns false.
        switch (command) {
            case 1:
                startLearn(group, "relay", sourceUnit, true, connection);
                return true;
            case 2:
                startLearn(group, "dimmer", sourceUnit, true, connection);
                return true;
            case 128:
                endLearn(command, group, "cancel", sourceUnit, true, connection);
                return true;
            case 129:
                endLearn(command, group, "relay", sourceUnit, true, connection);
                return true;
            case 130:
                endLearn(command, group, "dimmer", sourceUnit, true, connection);
                return true;
            case 131:
                endLearn(command, group, "area", sourceUnit, true, connection);
                return true;
        }
        return false;
    }

    /**
     * Same mapping as learn, but the calls are not marked master.
     */
    private boolean dispatchLearnEnd(int command, int group, int sourceUnit, CBusConnection connection) {
        switch (command) {
            case 1:
                startLearn(group, "relay", sourceUnit, false, connection);
                return true;
            case 2:
                startLearn(group, "dimmer", sourceUnit, false, connection);
                return true;
            case 128:
                endLearn(command, group, "cancel", sourceUnit, false, connection);
                return true;
            case 129:
                endLearn(command, group, "relay", sourceUnit, false, connection);
                return true;
            case 130:
                endLearn(command, group, "dimmer", sourceUnit, false, connection);
                return true;
            case 131:
                endLearn(command, group, "area", sourceUnit, false, connection);
                return true;
        }
        return false;
    }

    private void handleLearnCommand(int command, String payload, int sourceUnit, CBusConnection connection) {
        int group;
        // The group is the hex byte at characters 6 and 7 of the payload, so "0000000A" gives
        // group 10. A payload shorter than 8 characters is logged and dropped before any learn
        // state changes.
        if (payload.length() >= 8)
            group = AbstractCommand.parseHexByte(payload.substring(6, 8));
        else {
            SysEvent.logEvent(5, 786, log, "Unknown learn command: " + payload);
            return;
        }
        // Codes with no case here are ignored once the group has been parsed.
        switch (command) {
            case 1:
                startLearn(group, "relay", sourceUnit, false, connection);
                break;
            case 2:
                startLearn(group, "dimmer", sourceUnit, false, connection);
                break;
            case 128:
                endLearn(command, group, "cancel", sourceUnit, false, connection);
                break;
            case 129:
                endLearn(command, group, "relay", sourceUnit, false, connection);
                break;
            case 130:
                endLearn(command, group, "dimmer", sourceUnit, false, connection);
                break;
            case 131:
                endLearn(command, group, "area", sourceUnit, false, connection);
                break;
        }
    }


    private void startLearn(int group, String type, int sourceUnit, boolean isMaster, CBusConnection connection) {
        // Stamping the time restarts the ten-minute window that the Learning and LearnGroup
        // properties check on every read.
        lastLearnTime = System.currentTimeMillis();
        learningProperty.enabled = true;
        learnGroupProperty.value = group;
        CBusUnit unit = network.getUnit(sourceUnit);
        String message = "";
        if (isMaster)
            message = "master ";
        // A master relay learn on group 5 logs "master learn started type=relay group=5". The
        // source unit's display name follows when the network knows that unit, and the connection
        // ids follow when a connection is given.
        message = message + "learn started type=" + type + " group=" + Integer.toString(group);
        if (unit != null)
            message += " sourceunit=" + unit.log.getDisplayName();
        if (connection != null)
            message += connection.describeIds();
        SysEvent.logEvent(5, 786, log, message);
    }


    private void endLearn(int command, int group, String type, int sourceUnit, boolean isMaster, CBusConnection connection) {
        // Learning is cleared, but LearnGroup keeps the ended group, so it still reads that group
        // until the expiry counted from the last start resets it.
        learningProperty.enabled = false;
        learnGroupProperty.value = group;
        CBusUnit unit = network.getUnit(sourceUnit);
        String message = "";
        if (isMaster)
            message = "master ";
        message += "learn ended type=" + type + " group=" + Integer.toString(group);
        if (unit != null)
            message = message + " sourceunit=" + unit.log.getDisplayName();
        if (connection != null)
            message += connection.describeIds();
        SysEvent.logEvent(5, 787, log, message);
        // A cancel, 128, stops after logging, so no waiting thread is woken.
        switch (command) {
            case 128:
                return;
        }
        // The wake-up is also skipped when the learn-update setting is anything other than "yes",
        // compared ignoring case. The default is "yes".
        String updateBehavior = getSetting("learn-update", "yes");
        if (!updateBehavior.equalsIgnoreCase("yes"))
            return;
        wakeWaiters();
    }


    /**
     * notify must run while holding this object's monitor, hence synchronized. It wakes at most
     * one thread waiting on this application object.
     */
    private synchronized void wakeWaiters() {
        notify();
    }

    @Override
    protected final boolean matchResponse(String payload, int sourceUnit, CBusConnection[] connections) {
        // Walks the payload as consecutive SALs, with p as the index of the next one. Each SAL
        // starts with a command byte and a group-address byte, two hex characters each.
        int p = 0;
        int commandHex;
        int address;
        int index;
        int command;
        int length = payload.length();
        CommandIterator ci = new CommandIterator(connections);
        // At least four characters must remain to start a SAL. A shorter tail is left unparsed and
        // the method still returns true.
        while (p <= length - 4) {
            try {
                commandHex = AbstractCommand.parseHexByte(payload.substring(p, p + 2));
                address = AbstractCommand.parseHexByte(payload.substring(p + 2, p + 4));
            } catch (NumberFormatException e) {
                SysEvent.logEvent(4, 824, log, "bad SAL response: " + payload);
                return false;
            }
            //parse functional SALs
            if ((commandHex & 0xE0) == 0xA0) { //text label feature
                // The label tests run before the trigger test because label command bytes such as
                // 0xA2 also have low three bits equal to 2. Each label parser returns the index
                // just past the label, which becomes the new p, or a negative value on failure.
                int processedThisCallCount = parseSalLabel(payload, commandHex, p, sourceUnit, ci.nextItem());
                if (processedThisCallCount < 0)
                    return false;
                p = processedThisCallCount;
                continue;
            } else if ((commandHex & 0xE0) == 0xC0) { //text label feature in unicode
                int processedThisCallCount = parseSalUnicodeLabel(payload, commandHex, p, sourceUnit, ci.nextItem());
                if (processedThisCallCount < 0)
                    return false;
                p = processedThisCallCount;
                continue;
            } else if (commandHex == 0x01) { //max to min
                command = 0x00;
                p = p + 4;
            } else if (commandHex == 0x79) { //min to max
                p = p + 4;
                command = 0xFF;
            } else if (commandHex == 9) { //indicator kill
                p = p + 4;
                command = -1;  // ignored
            } else if ((commandHex & 0x07) == 2) { //trigger
                if (p + 6 <= length) {
                    try {
                        index = AbstractCommand.parseHexByte(payload.substring(p + 4, p + 6));
                    } catch (java.lang.StringIndexOutOfBoundsException e) {
                        SysEvent.logEvent(4, 824, log, "unknown response: " + payload);
                        return false;
                    } catch (NumberFormatException e) {
                        SysEvent.logEvent(4, 824, log, "unknown response: " + payload);
                        return false;
                    }
                    command = index;
                    p = p + 6;
                } else {
                    SysEvent.logEvent(4, 824, log, "unknown response: " + payload);
                    return false;
                }
            } else {
                // An unrecognised command byte stops parsing and returns false, even when earlier
                // SALs in the same payload were already applied.
                SysEvent.logEvent(4, 824, log, "unknown SAL command: " + payload);
                return false;
            }
            //parse trigger control SALs
            CBusTriggerGroup group = findGroup(address);
            // A SAL for an address that has no group creates one here, so network traffic alone
            // can define groups without bindAddress.
            if (group == null) //group not yet defined in the application
            {
                groups[address] = new CBusTriggerGroup(address, this);
                group = findGroup(address);
                if (group == null)
                    continue;
                logInfo("automatic phantom group created at address " + Integer.toString(address));
            }
            // Labels, and actions passed to handleAction, each take the next entry from ci,
            // pairing connections with SALs in order. An indicator kill takes none.
            if (command >= 0)  //negative values indicate ignored commands
                group.handleAction(commandHex, command, sourceUnit, ci.nextItem());
        }
        return true;
    }

    private final void countGroup() {
        createdGroups++;
    }

    @Override
    public final void onReset() {
        // Logs the application state, then has each defined group log its own state, in address
        // order.
        SysEvent.logEvent(3, 701, log, "state=" + getStateName());
        for (int i = 0; i < groupCount; i++) {
            if (groups[i] != null)
                groups[i].logState();
        }
    }

    /* ================================ Properties ================================ */
    public final String groupList() {
        // Builds the list in address order. For groups 3 and 17 the loop yields "3,17," and the
        // trailing comma is cut off. With no groups the result is the empty string.
        String result = "";
        for (int i = 0; i < groupCount; i++) {
            if (groups[i] != null) {
                result = result + Integer.toString(i) + ",";
            }
        }
        if (result.length() > 1)
            return result.substring(0, result.length() - 1);
        else
            return result;
    }

    @Override
    public final int getPriority() {
        return groupCount;
    }

}
