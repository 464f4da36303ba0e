package com.brinono.cgate.cbus;

///////////////////////////////////////////////////////////////////////
//                                                                   //
// This class extends the functions located in the CBusDinProOutput  //
// class, to deal with funny dimmers that don't obey normal rules    //
// of dimming...                                                     //
//                                                                   //
///////////////////////////////////////////////////////////////////////
class CBusDinProDimmerUnit extends CBusDinProOutputUnit{
    /**
     * Sized for the 16-terminal maximum; only the first numberOfTerminals entries are filled from
     * the unit.
     */
    int[] maxLevel = new int[16];   // maximum level that can be set
    

    public CBusDinProDimmerUnit(CBusNetwork CBInterface, int nAddress  ,  String stType, String stName, int nGroups, int nTerminals, int nMaxOutput){
        
        ///////////////////////////////////////////////////////////////
        // call the constructor for the base class                   //
        ///////////////////////////////////////////////////////////////
        super(CBInterface, nAddress, stType, stName, nGroups, nTerminals, nMaxOutput );

        ///////////////////////////////////////////////////////////////
        // We know that the class has been validated as a C-Bus Din  //
        // Pro dimmer device, so continue onwards.                   //
        ///////////////////////////////////////////////////////////////

        ///////////////////////////////////////////////////////////////
        // Start every terminal with a maximum output of 255 until   //
        // the real maximum levels are read from the unit.           //
        ///////////////////////////////////////////////////////////////
        for(int cntr = 0; cntr < 16; cntr++){
            maxLevel[cntr] = 255;
        }
    }

    ///////////////////////////////////////////////////////////////////
    // The constructor for this object.                              //
    ///////////////////////////////////////////////////////////////////
    public CBusDinProDimmerUnit(int nAddress, CBusNetwork CBInterface, int nTerminals, String stType){
        //////////////////////////////////////////////////////////////
        // call the constructor for the base class                   //
        ///////////////////////////////////////////////////////////////
        super(nAddress,CBInterface,nTerminals, stType);

        ///////////////////////////////////////////////////////////////
        // Start every terminal with a maximum output of 255 until   //
        // the real maximum levels are read from the unit.           //
        ///////////////////////////////////////////////////////////////
        for(int cntr = 0; cntr < 16; cntr++){
            maxLevel[cntr] = 255;
        }
    }

    //////////////////////////////////////////////////////////////////
    // Obtain the maximum levels of this dimmer from the C-Bus      //
    // unit.                                                        //
    //////////////////////////////////////////////////////////////////
    boolean getMaximumLevels(){
        int[] maxLevels;

        // Leaves maxLevel untouched and returns false when the reply is missing or its count
        // differs from numberOfTerminals, so the 255 defaults stay in force.
        maxLevels = (new CBusIdentifyCommand()).getMaximumLevels(cbus, address);
        if(maxLevels == null) return false;

        if(maxLevels.length != numberOfTerminals) return false;

        for(int nWhichTerm = 0 ; nWhichTerm < numberOfTerminals ; nWhichTerm++){
            maxLevel[nWhichTerm] = maxLevels[nWhichTerm];
        }
            
        return true;
    }
    
    //////////////////////////////////////////////////////////////////
    // Calculate the actual requested level of output for the        //
    // requested terminal & actual maximum output power.             //
    //////////////////////////////////////////////////////////////////
    public int calculateActualOutput(int nOutputLevel, int nRequestedLevel, int nMinOutput, int nMaxOutputPower){
        int nDesiredLevel = nRequestedLevel;
        // Bit 2 of the output unit summary flags marks the unit as dumb. When that bit is set on a
        // non-pro unit, the current output is kept and the request is ignored.
        boolean bNonDumb = ((outputUnitSummaryFlags & 4) == 0);
        if(!isProSeries() && !bNonDumb) return(nOutputLevel);
        
        // Nonzero requests are first raised to the minimum, then capped at the maximum. If the
        // minimum is above the maximum, the cap wins.
        if(nDesiredLevel > 0 &&  nDesiredLevel < nMinOutput){
            nDesiredLevel = nMinOutput;
        }

        if(nDesiredLevel > nMaxOutputPower) nDesiredLevel = nMaxOutputPower;

        return nDesiredLevel;
    }
}
