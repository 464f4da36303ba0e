/*
 * Models an output unit that adds features-and-ratings status to the inherited I/O unit behaviour.
 * Group values are read from the unit as one block of groupCount levels and copied into each group
 * state and into any mirror. Group addresses can be compared against a learn map in the same way.
 * Terminals sit in a fixed 16-slot array, which findTerminals searches either all at once or by a
 * 1-based address. Rating replies are scaled into cached fields exposed by three parameters, which
 * show "Unknown" while a field is still negative.
 */
package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.app.LearnDifferenceMap;
import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.DoesNotExistException;
import com.brinono.cgate.sys.SysEvent;

import unnamed.AddressParser;
import unnamed.ApplicationList;
import unnamed.CBusReadCommand;
import unnamed.CommandContext;
import unnamed.ExposedHandler;
import unnamed.StringParameter;

public class CBus3OutputUnit extends CBus3IOUnit {    
    
    public CBus3OutputUnit(CBusNetwork n, int u, String name, String app,
            int model, int revision, int subnet) {
        super(n, u, name, app, model, revision, subnet);

        // Field initializers, including the parameters, run once super returns, so these
        // registrations see non-null objects.
        parameters.register(suppliedCurrentStatus);
        parameters.register(channelRatingStatus);
        parameters.register(channelSpecificRatingFlagStatus);
    }

    public CBus3OutputUnit(int u, CBusNetwork n) {
        super(u, n);

        parameters.register(suppliedCurrentStatus);
        parameters.register(channelRatingStatus);
        parameters.register(channelSpecificRatingFlagStatus);
    }

    private boolean readGroupAddresses(CommandContext requestor,
            LearnDifferenceMap map) {
        // Both the null case and the wrong-length case log the same message and return false
        // without touching the map.
        int[] result = readTable(requestor, 0x50, groupCount);

        if (result == null) {
            SysEvent.log(8, 783,
                    network.networkId, "Group Address count does not match for unit:"
                    + Integer.toString(unitAddress));
            return false;
        }

        if (result.length != groupCount) {
            SysEvent.log(8, 783,
                    network.networkId, "Group Address count does not match for unit:"
                    + Integer.toString(unitAddress));
            return false;
        }

        //build the group map differences
        for (int i = 0; i < groupCount; i++) {
            // Pairs the address held for slot i with the value the unit reported for the same
            // slot.
            map.record(groupAddresses[i], result[i]);
        }
        return true;
    }

    @Override
    public boolean readGroupValues(CommandContext requestor) {
        // Expects exactly groupCount levels back; a missing or short reply leaves every group
        // state unchanged.
        int[] result = readValues(requestor, 0x11, groupCount, false); 

        if (result == null) {
            SysEvent.log(8, 783,
                    network.networkId, "Group Value count does not match for unit:"
                    + Integer.toString(unitAddress));
            return false;
        }

        if (result.length != groupCount) {
            SysEvent.log(8, 783,
                    network.networkId, "Group Value count does not match for unit:"
                    + Integer.toString(unitAddress));
            return false;
        }

        for (int i = 0; i < groupCount; i++) {
            groupStates[i].setLevel(result[i]);

            // A mirror is optional for each group, and a null slot is skipped.
            if (groupMirrors[i] != null) {
                groupMirrors[i].setLevel(result[i]);
            }
        }
        return true;
    }

    @Override
    public final void findTerminals(String str, ApplicationList l) 
            throws AddressSyntaxException, DoesNotExistException {

        // "*" collects every non-null terminal among the first terminalCount slots; with
        // terminalCount 0 it adds nothing.
        if (str.equals("*")) {
            for (int i = 0; i < terminalCount; i++) {
                if (terminals[i] == null) continue;
                l.add(terminals[i]);
            }
        } else {
            int address;

            try {
                // The address is 1-based, so "3" selects terminals[2]; a NumberFormatException is
                // rethrown as AddressSyntaxException.
                address = AddressParser.parseInRange(str, 1, terminalCount);
            } catch (NumberFormatException e) {
                throw new AddressSyntaxException("Invalid terminal address");
            }

            // An empty slot at a parsed address is reported as DoesNotExistException rather than
            // skipped.
            if (terminals[address - 1] != null) {
                l.add(terminals[address - 1]);
            } else {
                throw new DoesNotExistException("No such terminal");
            }
        }
    }

    private int getTerminalCount() {
        return terminalCount;
    }

    private CBusTerminal getTerminal(int address) {
        // Takes a zero-based index checked against the full array length, not terminalCount, so
        // any of the 16 slots can be returned, as null if empty.
        if (address < 0 || address >= terminals.length) {
            return null;
        } 

        return terminals[address];
    }

    @Override
    protected final boolean readFeaturesAndRatings(CommandContext requestor) {
        // The inherited result is ignored; this method returns true once the three values are
        // stored.
        super.readFeaturesAndRatings(requestor);
        CBusReadCommand cmd = new CBusReadCommand();
        int[] result = cmd.queryFeaturesAndRatings(requestor, network, unitAddress);
        // Raw reply values are scaled: result[0]=25 gives 250 mA supplied and result[1]=2 gives a
        // 1000 mA channel rating, while result[2] is kept as is.
        suppliedCurrent = result[0] * 10;
        channelRating = result[1] * 500;
        channelSpecificRatingFlag = result[2];
        return true;
    }

    private boolean readRatings(CommandContext requestor) {
        CBusReadCommand cmd = new CBusReadCommand();
        int[] result = cmd.queryFeaturesAndRatings(requestor, network, unitAddress);
        // Same decoding as readFeaturesAndRatings, without the inherited query first.
        suppliedCurrent = result[0] * 10;
        channelRating = result[1] * 500;
        channelSpecificRatingFlag = result[2];
        return true;
    }
   
    /**
     * Declared before terminals so the array initializer sees 16 rather than the default 0.
     */
    private int terminalSlots = 16;
    CBusTerminal terminals [] = new CBusTerminal[terminalSlots];
    int terminalCount;

    /**
     * Each stays -1 until a ratings read stores a value, and the parameters show "Unknown" while
     * it is negative.
     */
    int suppliedCurrent = -1;
    int channelRating = -1;
    int channelSpecificRatingFlag = -1;

    StringParameter suppliedCurrentStatus =
        new StringParameter(
        "FARQCurrentSupplied",
        "Features And Ratings Query - Current supplied by unit to C-Bus in mA.",
        2, 8,
        new ExposedHandler() {
            @Override
            public final void refresh() {
                suppliedCurrentStatus.value = suppliedCurrent < 0
                        ? "Unknown" : String.valueOf(suppliedCurrent);
            }
        },
        ""
        );

    StringParameter channelRatingStatus =
        new StringParameter(
        "FARQChannelRating",
        "Features And Ratings Query - Current rating of output channels in mA.",
        2, 8,
        new ExposedHandler() {
            @Override
            public final void refresh() {
                channelRatingStatus.value = channelRating < 0
                        ? "Unknown" : String.valueOf(channelRating);
            }
        },
        ""
        );

    StringParameter channelSpecificRatingFlagStatus =
        new StringParameter(
        "FARQChannelSpecificRatingFlag",
        "Features And Ratings Query - Channel specific rating flag. " + 
        "Yes represents some channels may have different rating, otherwise, no. " +
        " Return Unknown if it is not defined or supported.",
        2, 8,
        new ExposedHandler() {
            @Override
            public final void refresh() {
                // 0 shows "no" and any positive value shows "yes".
                channelSpecificRatingFlagStatus.value = channelSpecificRatingFlag < 0
                    ? "Unknown"
                    : (channelSpecificRatingFlag == 0 
                    ? "no" : "yes");
            }
        },
        ""
        );
}
