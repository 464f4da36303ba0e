package com.brinono.cgate.cbus.app.security;

import unnamed.ParameterHandler;

class CBusSecurityApplication$6 extends ParameterHandler
{
    CBusSecurityApplication$6
        (CBusSecurityApplication application)
    {
        super();
        this.application = application;
    }

    @Override
    public final void initialize()
    {
        // Level 255 (started) reads as "on" and 0 (stopped) reads as "off". Any other value reads
        // as "unknown".
        switch (application.chargingLevel)
        {
        case 255:
            application.chargingState.value = "on";
            break;
        case 0:
            application.chargingState.value = "off";
            break;
        default:
            application.chargingState.value = "unknown";
        }
    }

    private CBusSecurityApplication application;
}
