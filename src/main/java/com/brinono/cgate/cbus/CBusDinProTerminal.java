package com.brinono.cgate.cbus;

import com.brinono.cgate.sys.expose.Exposer;
import com.brinono.cgate.sys.expose.IntegerParameter;

///////////////////////////////////////////////////////////////////////
//                                                                   //
// This class represents a terminal on a DIN rail unit. Note the     //
// difference between a Wiser unit terminal, where each terminal     //
// is a 1:1 application group unit, and DinPro units where a         //
// terminal is controlled by its own group and can be qualified by   //
// up to four further groups.                                        //
//                                                                   //
///////////////////////////////////////////////////////////////////////
class CBusDinProTerminal extends CBusTerminal{
    CBusDinProOutputUnit unit;
    int controllingGroup;
    int proLogic;
    int currentPhysicalOutputLevel;
    int maximumLevel;
    int currentSenseLevel;
    boolean currentSenseLevelValid;

    ///////////////////////////////////////////////////////////////////
    // Define parameters that we want to display about this object.  //
    ///////////////////////////////////////////////////////////////////
    IntegerParameter Current;

    public CBusDinProTerminal(CBusDinProOutputUnit parentUnit, int nWhichTerminal){
        
        ///////////////////////////////////////////////////////////////
        // Define exposed parameters & variables
        ///////////////////////////////////////////////////////////////
        controllingGroup = 255;
        proLogic = 0;
        currentPhysicalOutputLevel = 0;
        maximumLevel = 255;
        currentSenseLevel = 0;
        currentSenseLevelValid = false;
        Current = new IntegerParameter(
                "Current",
                "Current flowing in this terminal",
                2,
                8,
                new Exposer() {
                    public void beforeGet() {
                        // -1 is reported until the unit has supplied a current sense reading; the
                        // parameter's lower bound allows it.
                        Current.value = getCurrentSense();
                    }
                },
                0,
                -1,
                Integer.MAX_VALUE
        );
        pset.add(Current);

        unit = parentUnit;
        terminalNumber = nWhichTerminal;
        // Terminals are registered one-based, so terminal 0 appears as 1.
        sig.addMe(nWhichTerminal+1,parentUnit, true);

        // default all groups to inactive
        for(int cntr = 0 ; cntr < 16 ; cntr++){
            blockGroups[cntr] = 0x00FF;
        }
    }

    ///////////////////////////////////////////////////////////////////
    // This function determines what the output of this terminal is  //
    // given what is actually happening with the applications curent //
    // values.                                                       //
    ///////////////////////////////////////////////////////////////////
    @Override
    public int getLevel(){
        calcOutputLevel();
        return currentPhysicalOutputLevel;
    }

    ///////////////////////////////////////////////////////////////////
    // This function sets the local notion of what this terminal is  //
    // doing.                                                        //
    ///////////////////////////////////////////////////////////////////
    public void setOutputLevel(int nLevel){
        currentPhysicalOutputLevel = nLevel;
        finishPowerCalculation();
    }
    
    ///////////////////////////////////////////////////////////////////
    // This function determines what the output of this terminal is  //
    // given what is selected. Note that for DinPro units in addition//
    // to the new concept of controlling & qualifying groups which   //
    // are DnPro only, we must now consider that the level on the    //
    // DinPro units can actually alter depending on what other units //
    // are doing - i.e. not just what it's being told to do. The     //
    // physical output level might not match the operational level.  //
    ///////////////////////////////////////////////////////////////////
    public synchronized void calcOutputLevel(){
        // Bits 0-3 select qualifying groups 12..15. Bit 7 is the greater-of flag; it is shifted
        // out before the loop reaches it, since the loop runs only four times.
        int qualifiers = 0x00FF & this.proLogic;
        
        // first handle the controlling group.
        int operationalLevel = unit.levels[terminalNumber].getLevel();
        int otherLevel;

        ///////////////////////////////////////////////////////////////
        // Bit 7 of the logic byte selects "greater of" rather than
        // "lesser of" for combining the qualifying groups.
        ///////////////////////////////////////////////////////////////
        greaterOf = (( this.proLogic & 0x0080) != 0);

        for(int cntr = 0 ; cntr < 4 ; cntr++){
            if((0x0001 & qualifiers) != 0){
                // Qualifier levels come from the fixed slots 12..15 of the unit's levels, whatever
                // the terminal number.
                otherLevel = unit.levels[12+cntr].getLevel();

                /////////////////////////////
                // C-Bus greater / lesser of...
                /////////////////////////////
                if(greaterOf){
                    if(otherLevel > operationalLevel) operationalLevel = otherLevel;
                }
                else{
                    if(otherLevel < operationalLevel) operationalLevel = otherLevel;
                }
            }
            qualifiers = qualifiers >>> 1;
        }

        ///////////////////////////////////////////
        // The unit decides the actual output from
        // the combined level.
        ///////////////////////////////////////////
        currentPhysicalOutputLevel = unit.calculateActualOutput(
                currentPhysicalOutputLevel,
                operationalLevel,
                outputThresholdLevel,
                maximumLevel
        );

        finishPowerCalculation();
    }

    /**
     * Empty on purpose: subclasses or the unit handle power recalculation.
     */
    public void finishPowerCalculation(){
        ///////////////////////////////////////////////////////////////
        // Note that we do NOT re-calculate the power levels for the
        // terminals. We allow parent classes to do this.
        ///////////////////////////////////////////////////////////////
    }

    public void setCurrentSense(int nlevel){
        currentSenseLevel = nlevel;
        currentSenseLevelValid = true;
    }

    public int getCurrentSense(){
        if(currentSenseLevelValid){
            return currentSenseLevel;
        }
        return -1;
    }

    ///////////////////////////////////////////////////////////////////
    // This function stores the DinPro logic assignment bytes for    //
    // this qualifier terminal.                                      //
    ///////////////////////////////////////////////////////////////////
    void setProLogic(int proValue){
        proLogic = proValue;
    }

    ///////////////////////////////////////////////////////////////////
    // This function returns a comma separated list of the other     //
    // groups involved in the control of this group                  //
    ///////////////////////////////////////////////////////////////////
    String getGroupList(){
        String list = "";

        if(unit.group[terminalNumber] != null){
            list = list + Integer.toString(unit.group[terminalNumber].getAddress()) + ",";
        }

        // Only bits 0-3 are taken, the same qualifier bits that calcOutputLevel uses.
        int qualifiers = 0x000F & this.proLogic;
        for(int cntr = 0 ; cntr < 4 ; cntr++){
            if((0x0001 & qualifiers) != 0){
                if(unit.group[12 + cntr] != null){
                    list = list + Integer.toString(unit.group[12 + cntr].getAddress()) + ",";
                }
            }
            qualifiers = qualifiers >>> 1;
        }
        // Removes the trailing comma. An empty list stays empty, and a single "x," entry is
        // trimmed too.
        if(list.length() > 1) list = list.substring(0, list.length() - 1);
        return list;
    }
}
