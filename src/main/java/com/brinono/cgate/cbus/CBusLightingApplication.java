package com.brinono.cgate.cbus;

//*************************************************************************************************
//*
//* public lighting application class extends CBusApplication
//*
//*************************************************************************************************

/**
 * C-Bus lighting application class.
 */
public class CBusLightingApplication extends CBusApplication {

    //*************************************************************************************
    //*																					*
    //* constructor																		*
    //*																					*
    //*************************************************************************************
    /**
     * Constructor - do not call this directly from your code. Instances of this class are created by the API
     * in response to network events.
     * @param appAddress int set the application address
     * @param cbus CBusNetwork
     */
    public CBusLightingApplication(int appAddress, CBusNetwork cbus) {
	// The lighting application adds nothing to CBusApplication.
	super(appAddress, cbus);
    }
}
