package com.brinono.cgate.cbus.app.security;

import unnamed.ParameterHandler;

class CBusSecurityApplication$7 extends ParameterHandler
{
    CBusSecurityApplication$7
        (CBusSecurityApplication application)
    {
        super();
        this.application = application;
    }

    @Override
    public final void initialize()
    {
        // Level 255 (restored) reads as "on" and 0 (failed) reads as "off". Any other value reads
        // as "unknown".
        switch (application.mainsLevel)
        {
        case 255:
            application.mainsState.value = "on";
            break;
        case 0:
            application.mainsState.value = "off";
            break;
        default:
            application.mainsState.value = "unknown";
        }
    }

    private CBusSecurityApplication application;
}
