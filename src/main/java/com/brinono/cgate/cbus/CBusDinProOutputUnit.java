package com.brinono.cgate.cbus;

import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.Exposer;
import com.brinono.cgate.sys.expose.StringParameter;

import java.math.BigInteger;

///////////////////////////////////////////////////////////////////////
//                                                                   //
// The C-Bus DinPro Output Unit class represents a Brinono C-Bus     //
// DinPro unit on Din Rail. These units contain up to 16 logical     //
// relay or dimmer terminals.                                        //
//                                                                   //
///////////////////////////////////////////////////////////////////////
public class CBusDinProOutputUnit extends CBusOutputUnit{
    ///////////////////////////////////////////////////////////////////
    // These data members store information dynamically gathered in  //
    // the initialisation step using the identify command.           //
    ///////////////////////////////////////////////////////////////////
    String shortType;       // shortname as received from C-Bus interface.
    /**
     * Bit 2 of these flags is tested by calculateActualOutput in this class and its subclasses.
     * The field stays 0 until readOutputUnitSummary succeeds.
     */
    int outputUnitSummaryFlags;     // A bitmap of flags read in from C-Bus device
    int gavStoreEnable[];   // Group Address store bitmap (address capture)
    int mainsRecoveryTime;  // Time gap between mains voltage threshold hit
                            // and device resuming normal output
    int rawNetVoltage;      // Voltage read on network
    /**
     * Not used for the NetVoltage parameter; that value is built from rawNetVoltage on every read.
     */
    String stringNetVoltage = "";// String representation of that voltage
    boolean voltageTrue;    // True when a successful voltage read has been
                            // achieved.
    boolean proSeries;      // Is this a pro unit?
    long patchCRC;          // Application file CRC.
    long shopOrderNo;       // Shop order No.
    long serialNo;          // Serial No

    ///////////////////////////////////////////////////////////////////
    // Define parameters that we want to display about this object.  //
    ///////////////////////////////////////////////////////////////////
    StringParameter NetVoltage;
    StringParameter Serial;
    StringParameter Version;

    ///////////////////////////////////////////////////////////////////
    // Constructor for a unit with a known type and name.            //
    ///////////////////////////////////////////////////////////////////
    public CBusDinProOutputUnit(CBusNetwork CBInterface, int nAddress  ,  String stType, String stName, int nGroups, int nTerminals, int nMaxOutput){
 
        super(CBInterface, nAddress, stType, stName, nGroups, nTerminals, nMaxOutput );
        
        ///////////////////////////////////////////////////////////////
        // Define exposed parameters & variables
        ///////////////////////////////////////////////////////////////
        gavStoreEnable = new int[2];
        // Null here makes identifySummary fetch the summary on first use.
        shortType = null;
        NetVoltage = new StringParameter(
                "NetVoltage",
                "The voltage of the C-Bus network at this unit",
                3,
                8,
                new Exposer() {
                    public void beforeGet() {
                        NetVoltage.value = rawNetVoltageToString();
                    }
                },
                ""
        );
        pset.add(NetVoltage);
        
        Serial = new StringParameter(
                "Serial",
                "The serial number of this unit",
                3,
                8,
                new Exposer() {
                    public void beforeGet() {
                        Serial.value = serialNoToString();
                    }
                },
                ""
        );
        pset.add(Serial);
        Version = new StringParameter(
                "Version",
                "The version of this unit",
                3,
                8,
                new Exposer() {
                    public void beforeGet() {
                        Version.value = version;
                    }
                },
                ""
        );
        pset.add(Version);

        // Resets the terminal array, so any terminals created by the superclass constructor are
        // replaced with DinPro terminals.
        setNumberOfTerminals(nTerminals);

        ///////////////////////////////////////////////////////////////
        // Check if we are a Pro unit so we don't ask questions which
        // we won't be able to get the answers to.
        ///////////////////////////////////////////////////////////////
        checkProSeries();
    }

    ///////////////////////////////////////////////////////////////////
    // Constructor for a unit detected at the given address.         //
    ///////////////////////////////////////////////////////////////////
    public CBusDinProOutputUnit(int nAddress, CBusNetwork CBInterface, int nTerminals, String stType){
        
        // This constructor leaves type unset until later in the body, so checkProSeries has to
        // come after the assignment of type.
        super( nAddress, CBInterface);
        
        ///////////////////////////////////////////////////////////////
        // Define exposed parameters & variables
        ///////////////////////////////////////////////////////////////
        gavStoreEnable = new int[2];
        shortType = null;
        NetVoltage = new StringParameter(
                "NetVoltage",
                "The voltage of the C-Bus network at this unit",
                3,
                8,
                new Exposer() {
                    public void beforeGet() {
                        NetVoltage.value = rawNetVoltageToString();
                    }
                },
                ""
        );
        pset.add(NetVoltage);
        Serial = new StringParameter(
                "Serial",
                "The serial number of this unit",
                3,
                8,
                new Exposer() {
                    public void beforeGet() {
                        Serial.value = serialNoToString();
                    }
                },
                ""
        );
        pset.add(Serial);
        Version = new StringParameter(
                "Version",
                "The version of this unit",
                3,
                8,
                new Exposer() {
                    public void beforeGet() {
                        Version.value = version;
                    }
                },
                ""
        );
        pset.add(Version);
        // Fixed at 16 because readTargetLevels reads a 16-entry group block.
        nGroups = 16;
        // Must be set before checkProSeries below, which reads characters 3 and 4 of type.
        type = stType;
        
        setNumberOfTerminals(nTerminals);

        ///////////////////////////////////////////////////////////////
        // Check if we are a Pro unit so we don't ask questions which
        // we won't be able to get the answers to.
        ///////////////////////////////////////////////////////////////
        checkProSeries();
    }

    ///////////////////////////////////////////////////////////////////
    // This function sets the number of terminals in this unit.      //
    ///////////////////////////////////////////////////////////////////
    public synchronized void setNumberOfTerminals(int nTerminals){
        
        // Always reallocated at the full 16, so every call discards existing terminals and their
        // state. A count outside 1..16 leaves all 16 slots null.
        terminal = new CBusDinProTerminal[16];
        
        if(nTerminals > 0 && nTerminals < 17){
            numberOfTerminals = nTerminals;
        }
        else{
           return;
        }

        for(int cntr=0 ; cntr < numberOfTerminals ; cntr++){
            if(terminal[cntr] == null){
                terminal[cntr] = new CBusDinProTerminal(this, cntr);
            }
        }
    }
    
    ///////////////////////////////////////////////////////////////////
    // Determine if this is a DinPro pro series unit by checking the //
    // unit types. This is important because these units have subtle //
    // behavioural differences.                                      //
    ///////////////////////////////////////////////////////////////////
    void checkProSeries(){
        // The pro marker is characters 3 and 4 of the type, so a type shorter than 5 characters
        // throws StringIndexOutOfBoundsException.
        String stLetters = type.substring(3,5);
        proSeries = stLetters.equals("PR");
    }

    ///////////////////////////////////////////////////////////////////
    // Return whether this unit is a Pro series DinPro unit.         //
    ///////////////////////////////////////////////////////////////////
    boolean isProSeries(){
        return proSeries;
    }
    

    ///////////////////////////////////////////////////////////////////
    // Figure out what the real output level from the terminal is,   //
    // considering various factors.                                  //
    ///////////////////////////////////////////////////////////////////
    public int calculateActualOutput(int nOutputLevel, int nRequestedLevel, int nMinOutput, int nMaxOutputPower){
        
        ////////////////////
        // Non-pro units with summary flag bit 2 set keep their
        // current output level.
        ////////////////////
        if(!isProSeries()){
            if((outputUnitSummaryFlags & 4) != 0) return nOutputLevel;
        }

        // A request below the threshold, including 0, gives 0. At or above the threshold it passes
        // through unchanged, with no cap.
        return (nRequestedLevel < nMinOutput) ? 0 : nRequestedLevel;
    }

    ///////////////////////////////////////////////////////////////////
    // Read the current network level for this unit, and update the //
    // outputs.                                                      //
    ///////////////////////////////////////////////////////////////////
    public void readNetworkLevels(){
        int[] values;
        CBusIdentifyCommand command = new CBusIdentifyCommand();

        ///////////////////////////////////////////////////////////////
        // Ask for the operational level.
        ///////////////////////////////////////////////////////////////
        values = mapChannels(command.getNetworkLevels(cbus, address));

        // Null and wrong-length replies log the same event, and no terminal is updated, so a
        // partial reply never shifts values onto the wrong terminals.
        if(values == null){
            SysEvent.send(
                    8,
                    781,
                    cbus.sig,
                    "Terminal count does not match for unit:"+ Integer.toString(address)
            );
            return;
        }
        if(values.length != numberOfTerminals){
            SysEvent.send(
                    8,
                    781,
                    cbus.sig,
                    "Terminal count does not match for unit:"+ Integer.toString(address)
            );
            return;
        }
        
        for(int nWhichTerm = 0 ; nWhichTerm < numberOfTerminals ; nWhichTerm++){
            terminal[nWhichTerm].setOutputLevel(values[nWhichTerm]);
        }
    }
    
    ///////////////////////////////////////////////////////////////////
    // Read the current output level from the C-Bus unit for each of //
    // the output terminals.                                         //
    ///////////////////////////////////////////////////////////////////
    public boolean readPhysicalOutputLevels(){
        int[] values;
        CBusIdentifyCommand command = new CBusIdentifyCommand();

        ///////////////////////////////////////////////////////////////
        // Pro series units report their physical levels through the
        // network level query.
        ///////////////////////////////////////////////////////////////
        if(!isProSeries()){
            values = mapChannels(command.getPhysicalOutputLevels(cbus, address));
        }
        else{
            values = mapChannels(command.getNetworkLevels(cbus, address));
        }
        
        if(values == null){
            SysEvent.send(
                    8,
                    781,
                    cbus.sig,
                    "Terminal count does not match for unit:"+ Integer.toString(address)
            );
            return false;
        }
        if(values.length != numberOfTerminals){
            SysEvent.send(
                    8,
                    781,
                    cbus.sig,
                    "Terminal count does not match for unit:"+ Integer.toString(address)
            );
            return false;
        }

        for(int nWhichTerm = 0 ; nWhichTerm < numberOfTerminals ; nWhichTerm++){
            terminal[nWhichTerm].setOutputLevel(values[nWhichTerm]);
        }
        return true;
    }

    ///////////////////////////////////////////////////////////////////
    // Read the current output threshold level from the C-Bus unit.  //
    ///////////////////////////////////////////////////////////////////
    public void readOutputThresholds(){
        int[] values;
        CBusIdentifyCommand command = new CBusIdentifyCommand();

        values = mapChannels(command.getMinimumLevels(cbus, address));

        if(values == null){
            SysEvent.send(
                    8,
                    782,
                    cbus.sig,
                    "Min level terminal count does not match for unit:"+ Integer.toString(address)
            );
            return;
        }
        if(values.length != numberOfTerminals){
            SysEvent.send(
                    8,
                    782,
                    cbus.sig,
                    "Min level terminal count does not match for unit:"+ Integer.toString(address)
            );
            return;
        }

        for(int nWhichTerm = 0 ; nWhichTerm < numberOfTerminals ; nWhichTerm++){
            terminal[nWhichTerm].outputThresholdLevel = values[nWhichTerm];
        }
    }

    ///////////////////////////////////////////////////////////////////
    // Read the target level we want to achieve from the C-Bus power //
    // supply. We store this value in the "levels" array.            //
    ///////////////////////////////////////////////////////////////////
    public boolean readTargetLevels(){
        int[] values;
        CBusIdentifyCommand command = new CBusIdentifyCommand();

        // Read the contents of the group value area of the unit.
        values = mapGroups(recallAddressBlock(1, 16, false));
        
        if(values == null){
            SysEvent.send(
                    8,
                    783,
                    cbus.sig,
                    "Group Value count does not match for unit:"+ Integer.toString(address)
            );
            return false;
        }
        if(values.length != 16){
            SysEvent.send(
                    8,
                    783,
                    cbus.sig,
                    "Group Value count does not match for unit:"+ Integer.toString(address)
            );
            return false;
        }

        for(int nWhichGroup = 0 ; nWhichGroup < nGroups ; nWhichGroup++){
            // Every target is stored in levels, but a group object is only told when one exists at
            // that index.
            levels[nWhichGroup].setTarget(values[nWhichGroup]);
            if(group[nWhichGroup] != null){
                group[nWhichGroup].updateTargetLevel(values[nWhichGroup]);
            }
        }
        return true;
    }

    ///////////////////////////////////////////////////////////////////
    // Read the current sense values the unit has recorded.          //
    ///////////////////////////////////////////////////////////////////
    public boolean readCurrentSenseLevels(){
        int[] values;
        CBusIdentifyCommand command = new CBusIdentifyCommand();

        values = mapChannels(command.getCurrentSenseLevels(cbus, address));

        if(values == null){
            SysEvent.send(
                    8,
                    784,
                    cbus.sig,
                    "Current sense does not match for unit:"+ Integer.toString(address)
            );
            return false;
        }
        if(values.length != numberOfTerminals){
            SysEvent.send(
                    8,
                    784,
                    cbus.sig,
                    "Current sense does not match for unit:"+ Integer.toString(address)
            );
            return false;
        }

        for(int nWhichTerm = 0 ; nWhichTerm < numberOfTerminals ; nWhichTerm++){
            ((CBusDinProTerminal)terminal[nWhichTerm]).setCurrentSense(values[nWhichTerm]);
        }
        return true;
    }

    ///////////////////////////////////////////////////////////////////
    // The following function returns the output unit extendo-diag.  //
    // summary for this unit.                                        //
    //                                                               //
    //  Byte00  Application 1                                        //
    //  Byte01  Application 2                                        //
    //  Byte02  Unimplemented                                        //
    //  Byte03  Application file CRC (high byte)                     //
    //  Byte04  Application file CRC (low byte)                      //
    //  Byte05  Shop order number (high byte)                        //
    //  Byte06  Shop order number (mid byte)                         //
    //  Byte07  Shop order number (low bits) Serial No. (high bits)  //
    //  Byte08  Serial no. (low byte)                                //
    //  Byte09  Raw mains voltage                                    //
    //  Byte10  Status flags                                         //
    //  Byte11  Status flags                                         //
    ///////////////////////////////////////////////////////////////////
    public boolean readExtendoDiagnosticSummary(){
        int[] values;
        CBusIdentifyCommand command = new CBusIdentifyCommand();

        values = command.getExtendoDiagnosticSummary(cbus, address);
        if(values == null){
            SysEvent.send(
                    8,
                    785,
                    cbus.sig,
                    "Bad extendo-diagnostic summary for unit: "+ Integer.toString(address)
            );
            return false;
        }

        if(values.length != 12){
            SysEvent.send(
                    8,
                    785,
                    cbus.sig,
                    "Bad extendo-diagnostic summary for unit: "+ Integer.toString(address)
            );
            return false;
        }
        
        application[0] = values[0x00];
        application[1] = values[0x01];
        // Two bytes combine big-endian; for example, 0x12 and 0x34 give 0x1234 = 4660.
        patchCRC = values[0x03]*256+values[0x04];
        // 20 bits of shop order number: bytes 5 and 6, then the high nibble of byte 7. For
        // example, 0x01, 0x02, 0xA5 give (258*16)+10 = 4138.
        shopOrderNo = (values[0x05]*256+values[0x06])*16+(values[0x07] & 240)/16;
        // The low nibble of byte 7 and byte 8 form a 12-bit serial; for example, 0xA5 and 0x10
        // give 5*256+16 = 1296.
        serialNo = (values[0x07]&15)*256+values[0x08];
        rawNetVoltage = values[0x09];
        voltageTrue = true;
        return true;
    }

    ///////////////////////////////////////////////////////////////////
    // Synchronise this object. A full read of the unit is made     //
    // unless it is already in state 3; the target levels are read  //
    // every time.                                                   //
    ///////////////////////////////////////////////////////////////////
    public synchronized void sync(){
        boolean bOkay = true;

        // State 3 skips the full read, so a unit already synchronised only refreshes its target
        // levels.
        if(objectState != 3){

            //////////////////////////////////////////////////////////
            // Set our application address
            //////////////////////////////////////////////////////////
            bOkay &= syncApplication();

            //////////////////////////////////////////////////////////
            // Check that we are where we are supposed to be...
            //////////////////////////////////////////////////////////
            bOkay &= syncAreaAddress();

            //////////////////////////////////////////////////////////
            // Track down that device...
            //////////////////////////////////////////////////////////
            if(bOkay){
                syncName();
                readOutputThresholds();
                readGroupAddresses();
                readLogicAssignment();
                readSummary();
                readOutputUnitSummary();
                readExtendoDiagnosticSummary();
                setState(3);
            }
            else{
                setState(4);
            }
        }
        
        // Runs on every call; a failed target read moves the unit to state 4, and a unit whose
        // full read failed above stays in state 4.
        if(readTargetLevels() && bOkay){
            setState(3);
        }
        else{
            setState(4);
        }
    }

    ///////////////////////////////////////////////////////////////////
    // This function reads the DinPro logic assignment bytes for     //
    // each qualifier terminal.                                      //
    ///////////////////////////////////////////////////////////////////
    boolean readLogicAssignment(){
        int[] values = mapChannels(new CBusIdentifyCommand().getLogicAssignment(cbus, address));

        if(values == null) return false;
        
        if(values.length != numberOfTerminals) return false;

        for(int nWhichTerm = 0 ; nWhichTerm < numberOfTerminals ; nWhichTerm++){
            ((CBusDinProTerminal)terminal[nWhichTerm]).setProLogic(values[nWhichTerm]);
        }
        return true;
    }

    ///////////////////////////////////////////////////////////////////
    // The following function returns the output unit summary for    //
    // this unit.                                                    //
    ///////////////////////////////////////////////////////////////////
    boolean readOutputUnitSummary(){
        int[] values = new CBusIdentifyCommand().getOutputUnitSummary(cbus, address);
        
        if(values == null) return false;

        if(values.length != 4) return false;
        
        outputUnitSummaryFlags = values[0];
        gavStoreEnable[0] = values[1];
        gavStoreEnable[1] = values[2];
        mainsRecoveryTime = values[3];
        return true;
    }

    ///////////////////////////////////////////////////////////////////
    // The following function returns the summary data for this      //
    // output unit.                                                  //
    ///////////////////////////////////////////////////////////////////
    public boolean readSummary(){
        String[] values = new CBusIdentifyCommand().getSummary(cbus, address);
        
        if(values == null) return false;

        shortType = values[1];
        
        // Assumes the version field is at least two digits: the first digit is the major number
        // and the second the minor. For example, "23" becomes "2.3".
        int nVersMajor = Integer.parseInt(values[2].substring(0, 1));
        int nVersMinor = Integer.parseInt(values[2].substring(1, 2));
        version = Integer.toString(nVersMajor) + "." + Integer.toString(nVersMinor);

        return true;
    }

    ///////////////////////////////////////////////////////////////////
    // Reads the network voltage at this unit.                       //
    ///////////////////////////////////////////////////////////////////
    public boolean readNetVoltage(){

        String stRawVoltage = new CBusIdentifyCommand().getNetVoltage(cbus, address);
        
        if(stRawVoltage == null) return false;

        /////////////////
        // There is a five character string. The first two characters
        // are the integer component and the 5th is the tenths.
        /////////////////////////////////////////////////////////////
        if(stRawVoltage.length() != 5) return false;

        // For example, "24.15" gives 24 + 5/10 = 24.5. Only characters 0-1 and 4 are used, so the
        // tenth is taken from the fifth character.
        double dTempVoltage = (Integer.parseInt(stRawVoltage.substring(0, 2)) + Integer.parseInt(stRawVoltage.substring(4, 5))/10.0);
        // Scales volts to the raw byte form as rawNetVoltageToString converts it back; for example,
        // (24.5 - 0.5) / 0.15904 = 150.9 becomes 151.
        rawNetVoltage = (int) Math.round((dTempVoltage - 0.5) / 0.15904);

        voltageTrue = true;
        return true;
    }

    ///////////////////////////////////////////////////////////////////
    // This function returns summary information about this unit.   //
    ///////////////////////////////////////////////////////////////////
    public String identifySummary(){

        //////////////////////////////////////////////////////////////
        // if we havent already read the summary data from the unit,
        // then do it now.
        ////////////////////////////////////////////////////////////////
        if(version == null || shortName == null || shortType == null){
            readSummary();
        }
        return ""
            +"(name="+shortName
            +" type="+shortType
            +" version="+version+")";
    }

    ///////////////////////////////////////////////////////////////////
    // Decodes a hex string of packed 6-bit characters into an       //
    // eight character name.                                         //
    ///////////////////////////////////////////////////////////////////
    public String expandName(String stEncodedName){
        
        BigInteger decoder = new BigInteger(stEncodedName, 16);
        BigInteger mask = new BigInteger("3F", 16);
        BigInteger temp;
        char[] chars = new char[8];
        
        for(int cntr = 0 ; cntr < 8 ; cntr++){
            temp = decoder.and(mask);
            decoder = decoder.shiftRight(6);

            // Each 6-bit code maps to ASCII code+33, except 30, which becomes a space. For
            // example, code 32 becomes 'A' (65).
            int mapped = temp.intValue() & 63;
            if(mapped == 30) mapped = 32;
            else mapped += 33;
            // The lowest 6 bits form the last character, so characters fill from the right.
            chars[7-cntr] = (char)mapped;
        }

        return new String(chars);
    }

    //////////////////////////////////////////////////////////////////
    // Maps the values read from the unit to terminal order. The    //
    // values are already in terminal order here.                   //
    //////////////////////////////////////////////////////////////////
    protected int[] mapChannels(int[] stimulusArray){
        // Subclasses may override this to reorder values; the replies here are already in terminal
        // order.
        return stimulusArray;
    }

    //////////////////////////////////////////////////////////////////
    // Returns true if synchronisation of the parameters was         //
    // successful.                                                   //
    ///////////////////////////////////////////////////////////////////
    public boolean paramSync(){
        boolean bOkay = true;
        
        // Pro units supply current sense; non-pro units instead refresh the summary flags that
        // decide whether they are dumb.
        if(isProSeries()){
            bOkay &= readCurrentSenseLevels();
        }
        else{
            bOkay &= readOutputUnitSummary();
        }
        
        bOkay &= readTargetLevels();
        bOkay &= readPhysicalOutputLevels();
        bOkay &= readExtendoDiagnosticSummary();

        return bOkay;
    }



    ///////////////////////////////////////////////////////////////////
    // This function returns the raw voltage value as read from the //
    // network, or -2 if no voltage has been read yet.               //
    ///////////////////////////////////////////////////////////////////
    public int getRawNetVoltage(){
        
        // -2 means no successful read yet; it is distinct from -1, which getCurrentSense uses for
        // a missing value.
        return voltageTrue ? rawNetVoltage : -2;
    }

    ///////////////////////////////////////////////////////////////////
    // This function returns the serial number of this object.       //
    ///////////////////////////////////////////////////////////////////
    public String getSerialNumber(){
        return Long.toString(shopOrderNo)+"."+Long.toString(serialNo);
    }

    ///////////////////////////////////////////////////////////////////
    // Return the voltage in a string representation                 //
    ///////////////////////////////////////////////////////////////////
    private String rawNetVoltageToString(){
        // Converts the raw value to volts, then adds 0.05 before truncating, which rounds to the
        // nearest tenth. For example, 156 gives 24.81+0.55 = 25.36, shown as "25.3".
        double dTempVoltage = rawNetVoltage*0.15904+0.50+0.05;
        int nVoltageToTenth = new Double(dTempVoltage *10.0).intValue();
            
        return Integer.toString(nVoltageToTenth/10)+"."+Integer.toString(nVoltageToTenth % 10);
    }

    ///////////////////////////////////////////////////////////////////
    // Return the serial number in a string representation           //
    ///////////////////////////////////////////////////////////////////
    private String serialNoToString(){
        return Long.toString(shopOrderNo)+"."+Long.toString(serialNo);
    }
}
