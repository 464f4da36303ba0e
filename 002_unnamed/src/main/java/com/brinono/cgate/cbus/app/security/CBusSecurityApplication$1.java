package com.brinono.cgate.cbus.app.security;

import unnamed.ParameterHandler;

/*
    Handler responsible for calculating the zones list parameter.
*/
class CBusSecurityApplication$1 extends ParameterHandler
{

    CBusSecurityApplication$1
        (CBusSecurityApplication application)
    {
        // Call super type constructor
        super();

        // Store parameters
        this.application = application;
    }

    @Override
    public final void initialize()
    {
        // Rebuilt from the zone array each time it is read, so it always matches the zones that
        // exist at that moment.
        application.zonesState.value = application.getZoneList();
    }

    private CBusSecurityApplication application;
}
