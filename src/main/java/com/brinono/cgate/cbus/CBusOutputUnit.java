/*
 * An output unit with up to 16 terminals, exposing their count and a "1,2,..." list. sync reads
 * the unit's configuration only until state 3 is reached: application, name, area address, then
 * thresholds, group addresses, block allocation and logic function. After that, every call still
 * rereads target and output levels and sets state 3 or 4 from the result. Command advice
 * recomputes each terminal's output level and power. parseTerminal turns "*" or a 1-based number
 * into terminal objects.
 */
package com.brinono.cgate.cbus;

import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.CGateAddressParser;
import com.brinono.cgate.sys.CGateObjectSet;
import com.brinono.cgate.sys.DoesNotExistException;
import com.brinono.cgate.sys.expose.Exposer;
import com.brinono.cgate.sys.expose.IntegerParameter;
import com.brinono.cgate.sys.expose.StringParameter;

public class CBusOutputUnit extends CBusIOUnit {
    // An array of output terminals
    int MAX_TERMINAL_COUNT = 16;
    /**
     * Terminals are created lazily by setNumberOfTerminals and are never removed.
     */
    CBusTerminal terminal[] = new CBusTerminal[MAX_TERMINAL_COUNT];
    int numberOfTerminals;

    // Exposed parameters
    StringParameter Terminals;
    IntegerParameter TerminalCount;

    public CBusOutputUnit (CBusNetwork cbus, int address, String networkName,
        String iconFileName, int type, int terminalCount, int deviceID)
    {
        super(cbus, address, networkName, iconFileName,
            type, terminalCount, deviceID);
        Terminals = new StringParameter (
            "Terminals", "List of terminals provided by this unit",
            2, 8,
            new Exposer() {
                public void beforeGet() {
                    Terminals.value = getTerminalList();
                }
            },
            "");
        pset.add(Terminals);
        
        TerminalCount = new IntegerParameter (
            "TerminalCount", "Count of terminals provided by this unit",
            2, 8,
            new Exposer() {
                public void beforeGet() {
                    TerminalCount.value = numberOfTerminals;
                }
            },
            0, 0, MAX_TERMINAL_COUNT);
        pset.add(TerminalCount);
        
        // Initialise terminals and set number
        setNumberOfTerminals(terminalCount);
    }
    
    /**
     * This constructor creates no terminals and leaves numberOfTerminals at 0, so every terminal
     * loop does nothing until setNumberOfTerminals is called.
     */
    public CBusOutputUnit(int addr, CBusNetwork cgateName) {
        super(addr, cgateName);

        Terminals = new StringParameter (
            "Terminals", "List of terminals provided by this unit",
            2, 8,
            new Exposer() {
                public void beforeGet() {
                    Terminals.value = getTerminalList();
                }
            },
            "");
        pset.add(Terminals);
        
        TerminalCount = new IntegerParameter (
            "TerminalCount", "Count of terminals provided by this unit",
            2, 8,
            new Exposer() {
                public void beforeGet() {
                    TerminalCount.value = numberOfTerminals;
                }
            },
            0, 0, MAX_TERMINAL_COUNT);
        pset.add(TerminalCount);
    }

    public CBusOutputUnit(int addr, CBusNetwork cgateName, int count) {
        super (addr, cgateName);
        
        Terminals = new StringParameter (
            "Terminals", "List of terminals provided by this unit",
            2, 8,
            new Exposer() {
                public void beforeGet() {
                    Terminals.value = getTerminalList();
                }
            },
            "");
        pset.add(Terminals);
        
        TerminalCount = new IntegerParameter (
            "TerminalCount", "Count of terminals provided by this unit",
            2, 8,
            new Exposer() {
                public void beforeGet() {
                    TerminalCount.value = numberOfTerminals;
                }
            },
            0, 0, MAX_TERMINAL_COUNT);
        pset.add(TerminalCount);
        
        setNumberOfTerminals(count);
    }

    /**
     * Only counts from 1 to 16 are accepted; others leave the old count. Existing terminals are
     * reused. After setting 8 and then 4, slots 0 to 7 still exist but loops bounded by
     * numberOfTerminals touch only 0 to 3, while getTerminal, bounded by the array length, still
     * returns slots 4 to 7.
     */
    public synchronized void setNumberOfTerminals(int numberOfTerminals) {
        if((numberOfTerminals <= 0) || (numberOfTerminals >= 17))
            return;
        this.numberOfTerminals = numberOfTerminals;
            
        for(int i = 0; i < this.numberOfTerminals; i++) {
            if(terminal[i] == null)
                terminal[i] = new CBusTerminal(this, i);
        }
    }
    
    public int getNumberOfTerminals() {
        return numberOfTerminals;
    }
    
    public synchronized void sync() {
        boolean good = true;
        
        // Once the state is 3 the configuration reads are skipped. readGroupAddresses runs before
        // readBlockAllocation, which copies from groupAddress.
        if(objectState != 3) {
            good = syncApplication();        
            good &= syncName();
            good &= syncAreaAddress();

            if(good) {
                readOutputThresholds();
                readGroupAddresses();
                readBlockAllocation();
                readLogicFunction();
                setState(3);
            } else {
                setState(4);
            }
        }
        
        // Both reads always run; a failure of either, or of the reads above, sets state 4.
        good = good & readTargetLevels();        
        good = good & readOutputLevels();
        if(good)
            setState(3);
        else
            setState(4);
    }

    // Obtain the output levels
    public boolean readOutputLevels() {
        CBusGetStatusCommand c;
        int result[];

        // ------ Level status 0 ------
        
        c = new CBusGetStatusCommand();
        c.setSourceNetwork(this.cbus);
        // Read 4 level status registers
        c.build(address, 0x1, 0x04);

        // Send it
        try {
            c.send();
        } catch(CBusCommandException e) {
            e.sendEvent();
            setState(4);
            return false;
        }
        
        result = c.getParams(0x1, 0x04);
        if(result == null)
            return false;
        
        // Enter results into terminals
        for(int i = 0; i < numberOfTerminals && i < result.length; i++) {
            // Only terminals with a value in the reply are updated.
            terminal[i].setOutputLevel(result[i]);
        }

        return true;
    }
    
    /**
     * The thresholds are stored raw and later decide power in powerCalcTerminal. A failure only
     * sets state 4, because nothing is returned to the caller.
     */
    public void readOutputThresholds() {
        CBusRecallCommand c;
        int result[];

        // ------ Output thresholds ------
        
        c = new CBusRecallCommand();
        c.setSourceNetwork(this.cbus);
        // Read 4 thresholds
        c.build(address, 0x68, 0x04);

        // Send it
        try {
            c.send();
        } catch(CBusCommandException e) {
            e.sendEvent();
            setState(4);
            return;
        }
        
        result = c.getParams(0x68, 0x04);
        if(result == null) {
            setState(4);
            return;
        }
        
        // Enter results into terminals
        for(int i = 0; i < numberOfTerminals && i < result.length; i++) {
            terminal[i].outputThresholdLevel = result[i];
        }
        
        return;
    }

    /**
     * Each terminal's byte flags which of the first six group slots apply to it. The values are
     * copied from groupAddress, so it must already be filled.
     */
    private void readBlockAllocation() {
        CBusRecallCommand c;
        int result[];

        // ------ Block allocation 0 ------

        c = new CBusRecallCommand();
        c.setSourceNetwork(this.cbus);
        // Read 4 block allocation bytes
        c.build(address, 0x3A, 0x04);

        // Send it
        try {
            c.send();
        } catch(CBusCommandException e) {
            e.sendEvent();
            setState(4);
            return;
        }

        result = c.getParams(0x3A, 0x04);
        if(result == null) {
            setState(4);
            return;
        }

        // Enter results into terminals. Group 1 is considered blocked if
        // the 1-bit in the result is non-zero, and so on for groups 1-6.
        for(int i = 0; i < numberOfTerminals && i < result.length; i++) {
            // With 0x05, bits 0x01 and 0x04 are set, so blockGroups[0] and blockGroups[2] take
            // groupAddress[0] and groupAddress[2]. Clear bits leave an entry as it was rather than
            // resetting it.
            if((result[i] & 0x01) != 0)
                terminal[i].blockGroups[0] = groupAddress[0];
            if((result[i] & 0x02) != 0)
                terminal[i].blockGroups[1] = groupAddress[1];
            if((result[i] & 0x04) != 0)
                terminal[i].blockGroups[2] = groupAddress[2];
            if((result[i] & 0x08) != 0)
                terminal[i].blockGroups[3] = groupAddress[3];
            if((result[i] & 0x10) != 0)
                terminal[i].blockGroups[4] = groupAddress[4];
            if((result[i] & 0x20) != 0)
                terminal[i].blockGroups[5] = groupAddress[5];
        }

        return;
    }

    /**
     * Only bit 0 of each returned byte is used; it sets greaterOf for that terminal.
     */
    private void readLogicFunction() {
        CBusRecallCommand c;
        int result[];

        // ------ Logic function 0 ------

        c = new CBusRecallCommand();
        c.setSourceNetwork(this.cbus);
        // Read 4 logic function bytes
        c.build(address, 0x64, 0x04);

        // Send it
        try {
            c.send();
        } catch(CBusCommandException e) {
            e.sendEvent();
            setState(4);
            return;
        }

        result = c.getParams(0x64, 0x04);
        if(result == null) {
            setState(4);
            return;
        }

        // Enter results into terminals.
        for(int i = 0; i < numberOfTerminals && i < result.length; i++) {
            // Set from the returned byte for each terminal.
            terminal[i].greaterOf = (result[i] & 1) != 0;
        }

        return;
    }

    /**
     * Recalculation runs after super.commandAdvice, so terminals recompute from whatever state
     * that call leaves.
     */
    public void commandAdvice(int appNo, int type, int level) {
        super.commandAdvice(appNo, type, level);
        recalcOutputLevels(appNo);
    }
    
    private void recalcOutputLevels(int appNo) {
        // Recalculate the output levels of the terminals when one of the
        // levels is written to the bus
        for(int i = 0; i < numberOfTerminals; i++) {
            terminal[i].calcOutputLevel();
            powerCalcTerminal(i);
        }        
    }
    
    /**
     * Power is all or nothing. With threshold 128, a level of 200 or 128 gives loadWattage and a
     * level of 100 gives 0.
     */
    public void powerCalcTerminal(int terminalID) {
        if(terminal[terminalID].currentOutputLevel >=
            terminal[terminalID].outputThresholdLevel)
            terminal[terminalID].currentPower =
                terminal[terminalID].loadWattage;
        else
            terminal[terminalID].currentPower = 0;
    }
    
    /**
     * There is no bounds check here, so terminalID must name a created terminal.
     */
    public long getTerminalPower(int terminalID) {
        return terminal[terminalID].currentPower;
    }
    
    /**
     * The bound is the array length of 16, not numberOfTerminals, so an in-range slot with no
     * terminal yields null.
     */
    public CBusTerminal getTerminal(int terminalID) {
        if((terminalID < 0) || (terminalID >= terminal.length))
            return null;
        
        return terminal[terminalID];
    }
    
    /**
     * Returns the level of the first matching slot among the nGroups slots, or -1 when the unit
     * does not hold that group.
     */
    public int getGroupLevel(int groupAddr) {
        for(int i = 0; i < nGroups; i++) {
            if(groupAddr == groupAddress[i])
                return levels[i].getLevel();
        }
        
        return -1;
    }
    
    public void getStateEvents() {
        super.getStateEvents();
        
        for(int i = 0; i < numberOfTerminals; i++)
            terminal[i].getStateEvents();
    }
    
    /**
     * The group level is returned unchanged and terminalID is ignored.
     */
    public int calculateActualOutput(int groupLevel, int terminalID) {
        return groupLevel;
    }
    
    /**
     * "*" adds every created terminal up to the current count. Otherwise the text is parsed with
     * bounds 1 and numberOfTerminals and made zero-based, so "3" selects terminal[2]. A number
     * that cannot be parsed raises AddressSyntaxException, and an empty slot raises
     * DoesNotExistException.
     */
    void parseTerminal(String terminalString, CGateObjectSet os)
        throws AddressParseException
    {
        int terminalNo;
        
        if(terminalString.equals("*")) {
            // All
            for(int i = 0; i < numberOfTerminals; i++) {
                if(terminal[i] != null)
                    os.add(terminal[i]);
            }
            return;
        }
        
        try {
            terminalNo = CGateAddressParser.addressPartToInt(
                terminalString, 1, numberOfTerminals);
        } catch(NumberFormatException e) {
            throw new AddressSyntaxException("Invalid terminal address");
        }

        if(terminal[terminalNo - 1] == null)
            throw new DoesNotExistException("No such terminal");
            
        os.add(terminal[terminalNo - 1]);
    }
    
    /**
     * For 4 terminals the loop builds "1,2,3,4," and the last comma is cut, giving "1,2,3,4". A
     * count of 0 gives "".
     */
    public String getTerminalList() {
        String s = "";
        
        for(int i = 1; i <= numberOfTerminals; i++) {
            s += Integer.toString(i) + ",";
        }
        
        if(s.length() > 1)
            s = s.substring(0, s.length() - 1);
        return s;
    }
}
