/*
 * Keeps up to 256 enable network variables for one application, one slot per group address, and
 * creates them lazily: when an address is visited, when a response names the group, or when saved
 * state is restored. parseResponse decodes incoming SAL hex text into per-group values and hands
 * each one to that variable's applyValue, creating a phantom group for an unknown address. start,
 * stop and suspend push the application's state to every existing variable. restoreOnStart replays
 * saved values from the enable state directory once per instance by sending EnableSet commands.
 * The groupList and freeGroup properties recompute their values from the variables array on each
 * update.
 */
package com.brinono.cgate.cbus.app;

import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.AddressSyntaxException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import unnamed.Address;
import unnamed.Callback;
import unnamed.CommandSource;
import unnamed.Config;
import unnamed.Hex;
import unnamed.IntProperty;
import unnamed.Log;
import unnamed.NetworkVariable;
import unnamed.NumberParser;
import unnamed.Responder;
import unnamed.StringListProperty;

public class CBusEnableControlApplication extends LabelSupportingApplication {

    /**
     * Declared before variables because field initializers run in order, so the array below gets
     * 256 slots; every loop and range check in this class uses this field as its bound.
     */
    public int capacity = 256;
    /**
     * Slot i holds the variable for group address i, or null while that group does not exist yet.
     */
    public CBusEnableNetworkVariable variables[] = new CBusEnableNetworkVariable[capacity];
    public int sequence;
    public int changeCount;
    public static TagDBDynamics tagDBDynamics;
    /**
     * Cleared by restoreOnStart so that saved state is replayed only the first time it runs.
     */
    public boolean restorePending = true;
    public StringListProperty groupList = new StringListProperty("Groups", "List of groups in this application", 2, 8,
            new Callback() {
                private final CBusEnableControlApplication application;

                {
                    application = CBusEnableControlApplication.this;
                }

                @Override
                public final void update() {
                    // Rebuilds the comma list on every update; for example, groups 0 and 5 give
                    // "0,5".
                    application.groupList.value = application.getGroupAddresses();
                }
            }, "");
    public IntProperty freeGroup;

    public static void setTagDBDynamics(TagDBDynamics dynamics) {}

    public CBusEnableControlApplication(CBusNetwork network, int network_id, String application_id,
            String config_state) {
        super(network, network_id, application_id, config_state);
        properties.add(groupList);
        freeGroup = new IntProperty("FreeGroup", "The next free group address in this application", 2, 8,
                new Callback() {
                    private final CBusEnableControlApplication application;

                    {
                        application = CBusEnableControlApplication.this;
                    }

                    @Override
                    public final void update() {
                        // Report the lowest address that has no variable yet
                        for (int i = 0; i < application.capacity; i++) {
                            // If every slot is filled the loop finishes without assigning, which
                            // leaves the previous value in place.
                            if (application.variables[i] == null) {
                                application.freeGroup.value = i;
                                return;
                            }
                        }
                    }
                }, 0, 0, capacity);
        properties.add(freeGroup);
    }

    /**
     * Resolves an address string to variables and passes each one to who.visit. "*" means every
     * group; anything else must be one number from 0 to capacity-1, so "12" selects slot 12. With
     * create false, missing groups are skipped without error.
     */
    public final void visitAddressedGroups(String groups, Address who, boolean create, String label)
            throws AddressParseException {
        if (groups.equals("*")) {
            int idx;
            if (create)
            {
                for (idx = 0; idx < capacity; idx++)
                {
                    // createVariable returns false for a slot that already exists, so the null
                    // check, not its result, decides the visit; with create set, every slot ends
                    // up filled and visited.
                    createVariable(idx);
                    if (variables[idx] != null)
                        who.visit(variables[idx]);
                }
            }
            else
            {
                for (idx = 0; idx < capacity; idx++)
                {
                    if (variables[idx] != null)
                        who.visit(variables[idx]);
                }
            }
        } else {
            int idx;
            try {
                idx = NumberParser.parseInRange(groups, 0, capacity - 1);
            } catch (NumberFormatException e) {
                // A malformed or out-of-range number becomes an address syntax error for the
                // caller.
                throw new AddressSyntaxException("Invalid enable network variable address");
            }
            NetworkVariable object;
            if (variables[idx] != null) {
                object = (variables[idx]);
            } else {
                if (!create) {
                    return;
                }
                if (label != null) {
                    object = variables[idx] = new CBusEnableNetworkVariable(idx, this);
                } else {
                    object = variables[idx] = new CBusEnableNetworkVariable(idx, this);
                }
                // A newly created variable starts in the application's current state rather than
                // in its own default.
                variables[idx].setState(getState());
            }
            who.visit(object);
        }
    }

    /**
     * Reads files named "<project>-<network>-<application>-<group>" from the enable state
     * directory. For each file that holds a decimal number, it creates the group and sends that
     * number back out with sendEnableSet.
     */
    private void restoreSavedState() {
        // Restore previously saved state for network variables, if any.
        if (!isSaveStateEnabled())
            return;
        int idx;
        // This is the same directory that CBusEnableNetworkVariable.getStateFile writes to, so
        // both places must keep this default and suffix in step.
        String variable_state_dir = Config.get("project.default.dir", "tag/") + "app/enable/";
        File dir = new File(variable_state_dir);
        if (!dir.isDirectory())
        {
            return;
        }
        // State files of this application start with this prefix, followed by the group number
        String nvptn = network.getProjectName() + "-" + network.networkId + "-" + Integer.toString(applicationNumber) + "-";
        String files[] = dir.list();
        if (files == null)
            return;
        // ptnlen skips the prefix, so with prefix "HOME-254-203-" the file "HOME-254-203-7" yields
        // group 7; a suffix that is not an integer throws and the file is skipped.
        int ptnlen = nvptn.length();
        for (idx = 0; idx < files.length; idx++)
        {
            if (files[idx].startsWith(nvptn))
            {
                // Get the number of the variable this file belongs to
                int nvidx;
                RandomAccessFile nvf;
                int nvsize;
                try
                {
                    nvidx = Integer.parseInt(files[idx].substring(ptnlen));
                    nvf = new RandomAccessFile(new File(variable_state_dir,
                      files[idx]), "r");
                    nvsize = (int)nvf.length();
                }
                catch (Exception exc)
                {
                    continue;
                }
                // Empty files and files over 50 bytes are closed and ignored, since a saved value
                // is only a short decimal string.
                if (nvsize == 0 || nvsize > 50)
                {
                    try
                    {
                        nvf.close();
                    }
                    catch (IOException e) { }
                    continue;
                }
                byte nvfbuf[] = new byte[nvsize];
                try
                {
                    nvf.readFully(nvfbuf);
                }
                catch (IOException exc)
                {
                    continue;
                }
                finally
                {
                    try
                    {
                        nvf.close();
                    }
                    catch (IOException e) { }
                }
                // Decoded with the platform default charset; text with surrounding whitespace
                // fails parseInt and the file is skipped.
                String avstart = new String(nvfbuf);
                int avalue;
                try
                {
                    avalue = Integer.parseInt(avstart);
                }
                catch (NumberFormatException nfe)
                {
                    continue;
                }
                // Restores only the groups this call creates: createVariable returns false for an
                // out-of-range index or an already filled slot, so those files are skipped.
                if (createVariable(nvidx))
                {
                    CBusEnableNetworkVariable nv = variables[nvidx];
                    nv.setState(3);
                    logMessage("Restoring state for network variable=" + avstart);
                    // No requestor is passed, so any send error goes to reportError with a null
                    // requestor.
                    nv.sendEnableSet(avalue, null);
                }
            }
        }
    }

    /**
     * Per-application parameter, compared case-insensitively; anything other than "yes", including
     * an unset value, disables saving and restoring.
     */
    public final boolean isSaveStateEnabled() {
        return (getParameter("save-state", "no").equalsIgnoreCase("yes"));
    }

    /**
     * Global setting read from the configuration key enable.save-state; unlike isSaveStateEnabled,
     * it ignores the application's own parameter.
     */
    public static boolean isSaveStateConfigured() {
        return (Config.get("enable.save-state", "no").equalsIgnoreCase("yes"));
    }

    @Override
    public final boolean start() {
        // Sets the application first, then each existing variable, to the same state. Slots that
        // are still null get the state later, when visitAddressedGroups seeds them.
        setState(3);
        for (int i = 0; i < capacity; i++)
        {
            if (variables[i] != null)
                variables[i].setState(3);
        }
        return true;
    }

    @Override
    public final boolean restoreOnStart() {
        // The flag is cleared before restoring, so a second call does nothing even if the first
        // restore found no files.
        if (restorePending)
        {
	    restorePending = false;
	    // Re-apply any state settings to network variables
	    restoreSavedState();
        }
        return true;
    }

    @Override
    public final void stop() {
        setState(4);
        for (int i = 0; i < capacity; i++)
        {
            if (variables[i] != null)
                variables[i].setState(4);
        }
    }

    @Override
    public final void suspend() {
        setState(2);
        for (int i = 0; i < capacity; i++)
        {
            if (variables[i] != null)
                variables[i].setState(2);
        }
    }

    @SuppressWarnings("unused")
    private int countVariables() {
        int counter = 0;
        for (int idx = 0; idx < capacity; idx++)
        {
            if (variables[idx] != null)
            {
                counter++;
            }
        }
        return counter;
    }

    /**
     * Creates the group on first use and counts a change only when creation happened; returns null
     * if the slot is still empty afterwards.
     */
    public final NetworkVariable getOrCreateVariable(int idx) {
        NetworkVariable rv;
        if (variables[idx] == null) {
            if (network.debugEnabled) {
                Log.log(3, 830, address, "new enable net variable: address=" + Integer.toString(idx) + " not defined for this application.");
            }
            createVariable(idx);
            if (variables[idx] != null)
                incrementChanges();
        }
        if (variables[idx] != null) {
            rv = variables[idx];
        } else {
            rv = null;
        }
        return rv;
    }

    @SuppressWarnings("unused")
    private final void configureGroup(int addr, int op) {
        if (variables[addr] == null) {
            if (network.debugEnabled) {
                Log.log(3, 830, address, "new group: address=" + Integer.toString(addr) + " not defined for this application.");
            }
            createVariable(addr);
        }
        if (variables[addr] != null) {
            if (op == 2)
            {
                variables[addr].setValue(0);
            }
            incrementChanges();
        }
    }

    /**
     * Bounds-checked lookup that never creates: an index below 0 or at or above capacity gives
     * null, as does an empty slot.
     */
    public final NetworkVariable getVariableIfPresent(int idx) {
        if (((idx < 0)) || (idx >= capacity)) {
            return null;
        }
        return variables[idx];
    }

    /**
     * Same check as getVariableIfPresent, but typed as the concrete variable, which parseResponse
     * needs in order to call applyValue.
     */
    public final CBusEnableNetworkVariable getEnableVariable(int idx) {
        if (((idx < 0)) || (idx >= capacity)) {
            return null;
        }
        return variables[idx];
    }

    public final int getSequence() {
        return sequence;
    }

    @SuppressWarnings("unused")
    static private int hexDigitValue(char hc) {
        char digit = hc;
        int rv;
        if (hc > '@') {
            digit += 10;
            rv = digit - 'A';
        } else {
            rv = digit - '0';
        }
        return rv;
    }

    /**
     * Synchronized so that two threads creating the same slot cannot both construct a variable;
     * returns true only when this call filled the slot.
     */
    public final synchronized boolean createVariable(int idx) {
        if (((idx < 0)) || (idx >= capacity)) {
            return false;
        }
        if (variables[idx] == null) {
            variables[idx] = new CBusEnableNetworkVariable(idx, this);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void logState() {
        int idx;

        Log.log(3, 701, address, "state=" + getStateName());
        for (idx = 0; idx < capacity; idx++)
        {
            if (variables[idx] != null)
            {
                variables[idx].logState();
            }
        }
    }

    /**
     * Builds text such as "0,5," while scanning, then drops the trailing comma; with no groups the
     * result stays the empty string.
     */
    public final String getGroupAddresses() {
        int idx;
        String result = "";
        for (idx = 0; idx < capacity; idx++)
        {
            if (variables[idx] != null)
            {
                result += Integer.toString(idx) + ",";
            }
        }
        if (result.length() > 1)
            result = result.substring(0, result.length() - 1);
        return result;
    }

    private final void incrementChanges() {
        changeCount++;
    }

    /**
     * Walks data as hex pairs: each command is an instruction byte and a group byte, plus a value
     * byte for the value-carrying form. An unreadable or unknown instruction logs the whole string
     * and returns false, and any commands before it stay applied.
     */
    public final boolean parseResponse(String data, int source, CommandSource cmdSrc[]) {
        int slen = data.length();
        int idx = 0;
        int inst;
        Responder responder = new Responder(cmdSrc);
        for (;;)
        {
            // A trailing fragment shorter than an instruction plus a group is ignored rather than
            // treated as an error.
            if ((slen - idx) < 4)
                break;
            try
            {
                inst = Hex.parseByte(data.substring(idx, idx + 2));
            } catch (NumberFormatException exc)
            {
                Log.log(4, 824, address, "bad SAL response: " + data);
                return false;
            }
            int group, state;
            try
            {
                group = Hex.parseByte(data.substring(idx + 2, idx + 4));
            }
            catch (NumberFormatException exc)
            {
                Log.log(4, 824, address, "bad SAL response: " + data);
                return false;
            }
            // Instructions 0xA0 to 0xBF go to parseLongCommand, which returns the next index or a
            // negative value on failure.
            if ((inst & 0xe0) == 0xa0)
            {
                if ((idx = parseLongCommand(data, inst, idx, source, responder)) < 0)
                    return false;
                continue;
            }
            else if (inst == 0x01)
            {
                // Instruction 0x01 sets the group to 0 and 0x79 sets it to 255; both take 4
                // characters.
                state = 0;
                idx += 4;
            }
            else if (inst == 0x79)
            {
                state = 255;
                idx += 4;
            }
            else if ((inst & 0x17) == 0x02)
            {
                // Masking with 0x17 accepts 0x02 and variants such as 0x0A; for example, "020580"
                // gives group 5, state 0x80 = 128, and advances 6 characters.
                try
                {
                    state = Hex.parseByte(data.substring(idx + 4, idx + 6));
                    idx += 6;
                }
                catch (NumberFormatException | IndexOutOfBoundsException exc)
                {
                    Log.log(4, 824, address, "unknown response: " + data);
                    return false;
                }
            }
            else
            {
                Log.log(4, 824, address, "unknown SAL command: " + data);
                return false;
            }
            // A response for a group with no variable creates one on the spot, so the value is
            // still recorded.
            CBusEnableNetworkVariable nvar = getEnableVariable(group);
            if (nvar == null)
            {
                variables[group] = new CBusEnableNetworkVariable(group, this);
                nvar = getEnableVariable(group);
                if (nvar == null)
                    continue;
                logMessage("automatic phantom group created at address " + Integer.toString(group));
            }
            // source is the unit number from the caller; responder.getSource() is derived from the
            // cmdSrc array given to this call.
            nvar.applyValue(state, source, responder.getSource());
        }
        return true;
    }

    @Override
    public final int getCapacity() {
        return capacity;
    }
}
