package com.brinono.cgate.cbus.app.security;

import unnamed.ParameterHandler;

class CBusSecurityApplication$5 extends ParameterHandler
{
    CBusSecurityApplication$5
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
        switch (application.panicLevel)
        {
        case 255:
            application.panicState.value = "on";
            break;
        case 0:
            application.panicState.value = "off";
            break;
        default:
            application.panicState.value = "unknown";
        }
    }

    private CBusSecurityApplication application;
}
