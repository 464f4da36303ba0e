/*
 * Keeps the temperature groups of one C-Bus temperature broadcast application in a fixed array
 * indexed by group address. Groups are created on demand when addresses are bound or when a
 * broadcast for an unknown group arrives. matchResponse parses incoming SAL responses and pushes
 * each value to its TemperatureGroup. bindAddress resolves "*" or a single number into an
 * AddressSet for commands. The Groups and FreeGroup attributes are recomputed from the array when
 * they are refreshed.
 */
package com.brinono.cgate.cbus.app.temperature;

import com.brinono.cgate.cbus.app.CBusBaseApplication;
import com.brinono.cgate.cbus.app.TagDBDynamics;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.SysEvent;

import unnamed.AddressSet;
import unnamed.AddressParser;
import unnamed.CBusConnection;
import unnamed.CommandIterator;
import unnamed.AbstractCommand;
import unnamed.IntState;
import unnamed.NetworkNode;
import unnamed.ParameterHandler;
import unnamed.SecurityZone;
import unnamed.TextState;

public class CBusTemperatureBroadcastApplication extends CBusBaseApplication {
    /**
     * Size of the groups array and the exclusive upper bound for every group address. getPriority
     * also returns this value.
     */
    int groupLimit = 256;
    /**
     * A null slot means the group has not been created. This class fills slots but never clears
     * them.
     */
    TemperatureGroup[] groups;
    TextState groupList;
    IntState freeGroup;
    private int counter;
    private int createdGroups;
    private static TagDBDynamics dynamics;

    private static void setDynamics(TagDBDynamics tagDBDynamics) {  }

    public CBusTemperatureBroadcastApplication(NetworkNode node, int applicationId, String appName, String appDescription) {
        super(node, applicationId, appName, appDescription);
        this.groups = new TemperatureGroup[this.groupLimit];
        this.groupList = new TextState("Groups", "List of groups in this application", 2, 8, new ParameterHandler() {
            @Override
            public final void refreshValue() {
                CBusTemperatureBroadcastApplication.this.groupList.value = CBusTemperatureBroadcastApplication.this.getDefaultIndex();
            }
        }, "");
        this.attributes.addAttribute(this.groupList);
        // Refresh stores the lowest empty slot. When every slot is filled, the loop assigns
        // nothing and the previous value stays.
        this.freeGroup = new IntState("FreeGroup", "The next free group address in this application", 2, 8, new ParameterHandler() {
            @Override
            public final void refreshValue() {
                for(int i = 0; i < CBusTemperatureBroadcastApplication.this.groupLimit; ++i) {
                    if(CBusTemperatureBroadcastApplication.this.groups[i] == null) {
                        CBusTemperatureBroadcastApplication.this.freeGroup.value = i;
                        break;
                    }
                }
            }
        }, 0, 0, this.groupLimit);
        this.attributes.addAttribute(this.freeGroup);
    }

    @Override
    public final void bindAddress(String entryAddr, AddressSet addrSet, boolean tallyFlag, String errorMsg) throws AddressSyntaxException {
        // With tallyFlag, every empty slot is created first, so "*" yields all groupLimit groups.
        // Without tallyFlag, only existing groups are added.
        if(entryAddr.equals("*")) {
            int index;
            if(tallyFlag) {
                for(index = 0; index < this.groupLimit; ++index) {
                    this.createGroup(index);
                    if(this.groups[index] != null) {
                        addrSet.add(this.groups[index]);
                    }
                }
            } else{
                for(index = 0; index < this.groupLimit; ++index) {
                    if(this.groups[index] != null) {
                        addrSet.add(this.groups[index]);
                    }
                }
            }
        } else {
            int parsedIndex;
            try {
                // A single address must lie in 0..groupLimit-1. A NumberFormatException from
                // parsing is reported as an AddressSyntaxException.
                parsedIndex = AddressParser.parseNumberInRange(entryAddr, 0, this.groupLimit - 1);
            } catch(NumberFormatException e) {
                throw new AddressSyntaxException("Invalid temperature group address");
            }

            if(this.groups[parsedIndex] != null) {
                addrSet.add(this.groups[parsedIndex]);
            } else if(tallyFlag) {
                TemperatureGroup _tempGroup;
                if(errorMsg != null) {
                    _tempGroup = new TemperatureGroup(parsedIndex, this);
                    this.groups[parsedIndex] = _tempGroup;
                    addrSet.add(_tempGroup);
                } else {
                    _tempGroup = new TemperatureGroup(parsedIndex, this);
                    this.groups[parsedIndex] = _tempGroup;
                    addrSet.add(_tempGroup);
                }
            }
        }

    }

    @Override
    public final boolean isActive() {
        this.setState(3);
        return true;
    }

    @Override
    public final void start() {
        this.setState(4);
    }

    @Override
    public final void stop() {
        this.setState(2);
    }

    /**
     * Indexes groups directly, so entityCode must already be within 0..groupLimit-1. createdGroups
     * grows only when this call filled the slot.
     */
    private SecurityZone ensureGroup(int entityCode) {
        if(this.groups[entityCode] == null) {
            if(network.isDebugEnabled()) {
                SysEvent.logEvent(3, 830, this.log, "new enable net variable: address=" + Integer.toString(entityCode) + " not defined for this application.");
            }

            this.createGroup(entityCode);
            if(this.groups[entityCode] != null) {
                CBusTemperatureBroadcastApplication _broadcastApp = this;
                _broadcastApp.createdGroups++;
            }
        }

        return this.groups[entityCode] != null?this.groups[entityCode]:null;
    }

    @Override
    public final SecurityZone getEntry(int groupWord) {
        if(groupWord >= 0 && groupWord < this.groupLimit) {
            return this.groups[groupWord];
        } else {
            return null;
        }
    }

    private TemperatureGroup lookupGroup(int groupNum) {
        return groupNum >= 0 && groupNum < this.groupLimit?this.groups[groupNum]:null;
    }

    @Override
    public final int getCount() {
        return 0;
    }

    /**
     * Synchronized against other createGroup calls. Returns true only when it created the group;
     * it returns false for an out-of-range address or an existing group.
     */
    private synchronized boolean createGroup(int entNum) {
        if(entNum >= 0 && entNum < this.groupLimit) {
            if(this.groups[entNum] != null) {
                return false;
            } else {
                this.groups[entNum] = new TemperatureGroup(entNum, this);
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public final void onReset() {
        SysEvent.logEvent(3, 701, this.log, "state=" + this.getStateName());

        for(int i = 0; i < this.groupLimit; ++i) {
            if(this.groups[i] != null) {
                this.groups[i].onReset();
            }
        }

    }

    /**
     * Lists the filled slot numbers in ascending order, separated by commas. For example, slots 3
     * and 17 give "3,17,", and the trailing comma is cut to leave "3,17". With no groups, the
     * result is empty.
     */
    public final String getDefaultIndex() {
        String rtnVal = "";

        int ct;
        for(ct = 0; ct < this.groupLimit; ++ct) {
            if(this.groups[ct] != null) {
                rtnVal = rtnVal + Integer.toString(ct) + ",";
            }
        }

        if(rtnVal.length() > 1) {
            ct = rtnVal.length() - 1;
            rtnVal = rtnVal.substring(0, ct);
        }

        return rtnVal;
    }

    private final void incrementCreatedGroups() {
        ++this.createdGroups;
    }

    /**
     * Walks the hex response in six-character entries: command byte, group byte, temperature code.
     * For "021A50", 02 passes the command check, group 0x1A is 26, and code 0x50 is 80, which
     * TemperatureGroup shows as 20.0. Each entry takes the next connection from the iterator. A
     * malformed entry logs event 824 and returns false, and any earlier entries stay applied.
     */
    @Override
    protected final boolean matchResponse(String responseStr, int unitAddr, CBusConnection[] connections) {
        int i = 0;
        int tagAddr = 0;
        int pos = responseStr.length();
        CommandIterator _cmdIter = new CommandIterator(connections);

        // each SAL entry is three hex bytes: command, group, temperature
        while(i <= pos - 4) {
            int cmdByte;
            try {
                cmdByte = AbstractCommand.parseHexByte(responseStr.substring(i, i + 2));
                tagAddr = AbstractCommand.parseHexByte(responseStr.substring(i + 2, i + 4));
            } catch(NumberFormatException e) {
                SysEvent.logEvent(4, 824, this.log, "bad SAL response: " + responseStr);
                return false;
            }

            // Only the low three bits are tested, so both 0x02 and 0x0A count as a temperature
            // broadcast.
            if((cmdByte & 7) != 2) {
                SysEvent.logEvent(4, 824, this.log, "unknown SAL command: " + responseStr);
                return false;
            }

            // The loop guard only guarantees the first four characters. A truncated temperature
            // byte therefore surfaces here as a StringIndexOutOfBoundsException.
            int tempCode;
            try {
                tempCode = AbstractCommand.parseHexByte(responseStr.substring(i + 4, i + 6));
                i += 6;
            } catch(StringIndexOutOfBoundsException e) {
                SysEvent.logEvent(4, 824, this.log, "unknown response: " + responseStr);
                return false;
            } catch(NumberFormatException e) {
                SysEvent.logEvent(4, 824, this.log, "unknown response: " + responseStr);
                return false;
            }

            // An unknown group is created and stored, but lightGroup stays null, so this entry's
            // value is not delivered. The next broadcast for that group reaches it.
            TemperatureGroup lightGroup = this.lookupGroup(tagAddr);
            if(lightGroup == null) {
                this.groups[tagAddr] = new TemperatureGroup(tagAddr, this);
            }

            if(lightGroup != null) {
                lightGroup.broadcastTemperature(tempCode, unitAddr, _cmdIter.nextItem());
            }
        }

        return true;
    }

    @Override
    public final int getPriority() {
        return this.groupLimit;
    }
}
