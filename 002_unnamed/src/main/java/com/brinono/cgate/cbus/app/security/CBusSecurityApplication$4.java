package com.brinono.cgate.cbus.app.security;

import unnamed.ParameterHandler;

class CBusSecurityApplication$4 extends ParameterHandler
{
    CBusSecurityApplication$4
        (CBusSecurityApplication application)
    {
        super();
        this.application = application;
    }

    @Override
    public final void initialize()
    {
        // Level 255 means on and 0 means off. The unset value -1, or any other value, reads as
        // "unknown".
        switch (application.tamperLevel)
        {
        case 255:
            application.tamperState.value = "on";
            break;
        case 0:
            application.tamperState.value = "off";
            break;
        default:
            application.tamperState.value = "unknown";
        }
    }

    private CBusSecurityApplication application;
}
