package com.brinono.cgate.cbus.app.security;

import unnamed.ParameterHandler;

class CBusSecurityApplication$3 extends ParameterHandler
{
    CBusSecurityApplication$3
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
        switch (application.alarmLevel)
        {
        case 255:
            application.alarmState.value = "on";
            break;
        case 0:
            application.alarmState.value = "off";
            break;
        default:
            application.alarmState.value = "unknown";
        }
    }

    private CBusSecurityApplication application;
}
