package com.brinono.cgate.cbus;

///////////////////////////////////////////////////////////////////////
//                                                                   //
// The C-Bus Dimmer class represents a C-Bus dimmer unit.            //
//                                                                   //
///////////////////////////////////////////////////////////////////////
class CBusDimmerUnit extends CBusOutputUnit{
    
    ///////////////////////////////////////////////////////////////////
    // The constructor for the C-Bus Dimmer object                   //
    ///////////////////////////////////////////////////////////////////
    public CBusDimmerUnit(CBusNetwork CBInterface, int nAddress  ,  String stType, String stName, int nGroups, int nTerminals, int nMaxOutput){
        //////////////////////////////////////////////////////////////
        // We know that the class has been validated as a C-Bus dimmer  //
        // device.                                                  //
        //////////////////////////////////////////////////////////////
        
        ///////////////////////////////////////////////////////////////
        // call the constructor for the base class                   //
        ///////////////////////////////////////////////////////////////
        super(CBInterface, nAddress, stType, stName, nGroups, nTerminals, nMaxOutput );

    }

    ///////////////////////////////////////////////////////////////////
    // The constructor for the C-Bus Dimmer object                   //
    ///////////////////////////////////////////////////////////////////
    public CBusDimmerUnit(int nAddress, CBusNetwork CBInterface, int nTerminals){
        //////////////////////////////////////////////////////////////
        // call the constructor for the base class                   //
        ///////////////////////////////////////////////////////////////
        super(nAddress,CBInterface,nTerminals);
    }

    ///////////////////////////////////////////////////////////////////
    // This function is called after the level on a terminal has     //
    // been altered, to recalculate the power drawn by that          //
    // terminal in proportion to its output level.                   //
    ///////////////////////////////////////////////////////////////////
    public void powerCalcTerminal(int nWhichTerminal){
        // Scales the load linearly by output level, with 255 meaning full power; for example, 100
        // W at level 128 gives 100*128/255 = 50 W after integer division.
        terminal[nWhichTerminal].currentPower = terminal[nWhichTerminal].loadWattage * terminal[nWhichTerminal].currentOutputLevel / 255L;
    }

    ///////////////////////////////////////////////////////////////////
    // Figure out what the real output level from the terminal is,   //
    // considering various factors.                                  //
    ///////////////////////////////////////////////////////////////////
    public int calculateActualOutput(int nRequestedLevel, int nMinOutput){
        // A request above zero but below the minimum is raised to the minimum, so a dimmer is
        // never driven below its threshold. Zero stays zero, so off remains off. For example, a
        // minimum of 20 turns 5 into 20 while 0 stays 0.
        int nDesiredLevel = nRequestedLevel;

        if(nDesiredLevel > 0 &&  nDesiredLevel < nMinOutput){
            nDesiredLevel = nMinOutput;
        }
        return nDesiredLevel;
    }
}
