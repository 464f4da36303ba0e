package com.brinono.cgate.cbus;

///////////////////////////////////////////////////////////////////////
//                                                                   //
// This class extends the functions located in the CBusDinProOutput  //
// class, to deal with the specific relay class problems             //
//                                                                   //
///////////////////////////////////////////////////////////////////////
class CBusDinProRelayUnit extends CBusDinProOutputUnit{

    public CBusDinProRelayUnit(CBusNetwork CBInterface, int nAddress  ,  String stType, String stName, int nGroups, int nTerminals, int nMaxOutput){

        ///////////////////////////////////////////////////////////////
        // call the constructor for the base class                   //
        ///////////////////////////////////////////////////////////////
        super(CBInterface, nAddress, stType, stName, nGroups, nTerminals, nMaxOutput );
        
        ///////////////////////////////////////////////////////////////
        // We know that the class has been validated as a C-Bus Din  //
        // Pro relay device, so continue onwards.                    //
        ///////////////////////////////////////////////////////////////
    }

    ///////////////////////////////////////////////////////////////////
    // The constructor for this object.                              //
    ///////////////////////////////////////////////////////////////////
    public CBusDinProRelayUnit(int nAddress, CBusNetwork CBInterface, int nTerminals, String stType){
        //////////////////////////////////////////////////////////////
        // call the constructor for the base class                   //
        ///////////////////////////////////////////////////////////////
        super(nAddress,CBInterface,nTerminals,stType);
    }

    //////////////////////////////////
    // Figure out what the real output level from the terminal is,
    // considering various factors.
    //
    // Non-pro units with summary flag bit 2 set keep their current
    // output level. Otherwise a relay is either fully on or off.
    //////////////////////////////////////////////////////////////////
    public int calculateActualOutput(int nOutputLevel, int nRequestedLevel, int nMinOutput, int nMaxOutputPower){
        if(!isProSeries()){
            boolean bNonDumb = ((outputUnitSummaryFlags & 4) == 0);
            if(!bNonDumb) return nOutputLevel;
        }

        // Below the threshold the relay is off; any positive request at or above it switches fully
        // on (255).
        if(nRequestedLevel <  nMinOutput) return 0;
        
        return(nRequestedLevel > 0  ? 255 : 0 );
    }

    ///////////////////////////////////////////////////////////////////
    // This function is called after the level on a terminal has     //
    // been altered, to recalculate the power drawn by that          //
    // terminal: the full load at or above the threshold, else none. //
    ///////////////////////////////////////////////////////////////////
    public void powerCalcTerminal(int nWhichTerminal){
        // Relays draw all or nothing; the power depends on the threshold, not on the level's
        // magnitude.
        if(terminal[nWhichTerminal].currentOutputLevel >= terminal[nWhichTerminal].outputThresholdLevel){
            terminal[nWhichTerminal].currentPower = terminal[nWhichTerminal].loadWattage;
        }
        else{
            terminal[nWhichTerminal].currentPower = 0;
        }
    }
}
