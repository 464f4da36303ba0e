/*
 * Groups a list of address expressions and acts on them either as a power meter or as a set of
 * controllable groups, chosen once from the opcode. In power mode, update resolves each member to
 * terminals, polls them and sums their power. In member mode, on, off, ramp and update resolve
 * members to groups and act on each. Members are resolved afresh through AddressParser on every
 * call, and the hasUnknownMember flag that resolution sets is what blocks commands. The
 * constructor registers two parameters and three methods with the inherited registries, then
 * registers the object by name.
 */
package unnamed;

import com.brinono.cgate.cbus.dev.CBusTerminal;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.SysEvent;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

public final class CGroup extends JobBase
{
    /**
     * These mode numbers are also written as the literals 1 and 2 in update's switch, so changing
     * a value here means changing the case labels too.
     */
    private static int MODE_NONE = 0;
    private static int MODE_POWER = 1;
    private static int MODE_MEMBERS = 2;
    private int mode = MODE_NONE;
    private Vector<String> members;
    private StringParameter nameProperty = new StringParameter("Name",
            "The name of this CGroup", 2, 3, null, null);
    LongParameter powerProperty;
    private ExposedMethod onMethod;
    private ExposedMethod offMethod;
    private ExposedMethod rampMethod;

    public CGroup(String name, String opcode, Vector<String> members) {
        super();
        parameterRegistry.register(nameProperty);
        // Power starts at 0 with the full long range and read and write levels 2 and 8; its
        // handler is a ToggleTask built on this group.
        powerProperty = new LongParameter("Power","The combine power usage of all the members of this group",
                        2, 8, new ToggleTask(this),
        0, Long.MIN_VALUE, Long.MAX_VALUE);
        parameterRegistry.register(powerProperty);

        // Define methods for the CGroup, "on"
        onMethod = new ExposedMethod("On", "Turn off all the menbers of this CGroup",3, new WriteCommandHandler(this));
        methodRegistry.register(onMethod);

        offMethod = new ExposedMethod("Off", "Turn off all the menbers of this CGroup",3, new ReadCommandHandler(this));
        methodRegistry.register(offMethod);

        rampMethod = new ExposedMethod("Ramp","Ramp CGroup members to <level> in <time>",3, new AddressedCommandHandler(this));
        methodRegistry.register(rampMethod);

        signature.setName(name, null, false);

        // Only "power", in any letter case, selects power mode; every other opcode selects member
        // mode. Both branches keep the caller's Vector itself, so later edits to that Vector
        // change the membership.
        if (opcode.equalsIgnoreCase("power"))
        {
            mode = MODE_POWER;
            this.members = members;
        }
        else
        {
            mode = MODE_MEMBERS;
            this.members = members;
        }

        ObjectRegistry.register(name, this);
        nameProperty.value = name;
    }

    private Long power = 0L;
    /**
     * Set when a member cannot be resolved; collectBusPoints clears it before each pass, so an
     * unresolvable member blocks on, off and ramp only while it stays unresolvable.
     */
    private boolean hasUnknownMember = false;

    /**
     * Sums the power field of each CBusTerminal the members resolve to, calling update on each
     * terminal first when poll is true. For example, take members a and b, where a resolves to
     * terminals with power 40 and 60 and b fails to parse: the result is 100, b is logged and the
     * flag is set. Points that are not terminals are logged and add nothing. This method only sets
     * hasUnknownMember and never clears it.
     */
    private long sumPower(boolean poll) {
        AddressParser ap = new AddressParser();
        long total = 0;

        for (Enumeration enumeration = members.elements(); enumeration.hasMoreElements(); ) {
            String memberAddress = (String) enumeration.nextElement();
            ApplicationList ps;

            try {
                ps = ap.resolve(null, memberAddress, false, null);
            } catch (AddressParseException e) {
                hasUnknownMember = true;
                reportUnknown(memberAddress);
                continue;
            }

            if (ps == null || ps.addresses.size() <= 0) {
                hasUnknownMember = true;
                reportUnknown(memberAddress);
                continue;
            }
            for (Enumeration pointsEnumeration = ps.addresses.elements();
                 pointsEnumeration.hasMoreElements(); ) {
                Address point = (Address) pointsEnumeration.nextElement();
                if (point instanceof CBusTerminal) {
                    CBusTerminal ct = (CBusTerminal) point;
                    if (poll) {
                        ct.update();
                    }
                    total += ct.power;
                }else {
                    reportUnknown(memberAddress);
                    hasUnknownMember = true;
                }
            }
        }
        return total;
    }

    /**
     * Collect the group points matched by each expression in a list of expressions.
     *
     * @param exprList The list of expressions.
     * @return The list of collected group points.
     */
    private ArrayList<CBusGroup> collectBusPoints(Vector<String> exprList) {
        AddressParser ap = new AddressParser();
        ArrayList<CBusGroup> terminalPoints = new ArrayList<CBusGroup>();
        hasUnknownMember = false;

        // For each expression in the list ...
        for (Enumeration enumeration = exprList.elements();
             enumeration.hasMoreElements(); ) {
            String memberAddress = (String) enumeration.nextElement();
            ApplicationList ps = null;

            // Resolve the expression ...
            try {
                ps = ap.resolve(null, memberAddress, false, null);
            } catch (AddressParseException e) {
                hasUnknownMember = true;
                reportUnknown(memberAddress);
                continue;
            }

            // Skip expressions without result points ...
            if (ps == null || ps.addresses.size() <= 0) {
                reportUnknown(memberAddress);
                hasUnknownMember = true;
                continue;
            }

            // For each point ...
            for (Enumeration pointsEnumeration = ps.addresses.elements();
                 pointsEnumeration.hasMoreElements(); ) {
                // Add the point to the list of found group points ...
                Address point = (Address) pointsEnumeration.nextElement();
                // One member can yield several groups. Each CBusGroup is kept, while any other
                // kind of point is logged and flags the whole pass, even if the same member also
                // produced groups.
                if (point instanceof CBusGroup) {
                    terminalPoints.add((CBusGroup) point);
                } else {
                    reportUnknown(memberAddress);
                    hasUnknownMember = true;
                }
            }
        }

        // Return found list of group points ...
        return terminalPoints;
    }

    /**
     * Returns false without sending anything in power mode or when allMembersReady rejects the
     * resolved list; otherwise every group gets turnOn. The &= still evaluates each call after a
     * failure, so all members receive the command and the result is true only if all succeed. With
     * three groups where the second returns false, all three are switched and false is returned.
     */
    public final boolean applyOn(boolean isInstantaneous, CommandSession commandSession) {
        boolean success = true;
        if (mode != MODE_MEMBERS) {
            return false;
        }

        // Apply to all members ...
        ArrayList<CBusGroup> memberPoints = collectBusPoints(members);

        if (allMembersReady(memberPoints, false)) {
            for (CBusGroup applicationPoint : memberPoints) {
                success &= applicationPoint.turnOn(commandSession, false);
            }
        } else {
            success = false;
        }

        return success;
    }

    /**
     * Applies an Off command to all members of this CGroup.
     */
    public final boolean applyOff(boolean isInstantaneous, CommandSession commandSession) {
        boolean success = true;
        if (mode != MODE_MEMBERS)
            return false;

        // Apply to all members ...
        ArrayList<CBusGroup> memberPoints = collectBusPoints(members);

        // This uses the same gate and accumulation as applyOn: nothing is sent unless every member
        // resolved and reports ready.
        if (allMembersReady(memberPoints, false)) {
            for (CBusGroup applicationPoint : memberPoints) {
                success &= applicationPoint.turnOff(commandSession, false);
            }
        } else {
            success = false;
        }

        return success;
    }

    /**
     * Ramps all members to the given level at the given rate.
     */
    public final boolean applyRamp(boolean isInstantaneous, int level, int rate, CommandSession commandSession) {
        boolean success = true;
        if (mode != MODE_MEMBERS)
            return false;

        // Apply to all members ...
        ArrayList<CBusGroup> memberPoints = collectBusPoints(members);

        if (allMembersReady(memberPoints, false)) {
            for (CBusGroup applicationPoint : memberPoints) {
                success &= applicationPoint.ramp(level, rate, false, commandSession);
            }
        } else {
            success = false;
        }

        return success;
    }

    /**
     * A true bypass skips every check. Otherwise, a flagged unresolved member or a null or empty
     * list gives false, so a group with nothing to act on never counts as ready.
     */
    private boolean allMembersReady(ArrayList<CBusGroup> memberPoints, boolean bypass) {
        if (bypass)
            return true;

        if (hasUnknownMember)
            return false;

        boolean allReady = true;

        if (memberPoints == null || memberPoints.size() <= 0)
            return false;

        for (CBusGroup bap : memberPoints) {
            // The && short-circuits, so once one group is not ready, isReady(3) is not called on
            // the groups after it.
            allReady = allReady && bap.isReady(3);
        }

        return allReady;
    }

    private void reportUnknown(String symbol) {
        SysEvent.log(1, 937, signature,
                "Unknown object " + symbol + " in C-Group");
    }

    @Override
    public final void update() {
        // In power mode each terminal is polled before summing and the total is logged. In member
        // mode each resolved group is updated, and the resolution pass also resets
        // hasUnknownMember. Any other mode does nothing.
        switch (mode) {
            case 1:
                power = sumPower(true);
                SysEvent.log(3, 701, signature, "power=" + Long.toString(power));
                break;
            case 2:
                for (Iterator gmIterator = collectBusPoints(members).iterator();
                     gmIterator.hasNext(); ) {
                    CBusGroup bct = (CBusGroup) gmIterator.next();
                    bct.update();
                }
                break;
            default:
                break;
        }
    }
}
