package com.brinono.cgate.cbus.app.security;

import unnamed.ParameterHandler;

class CBusSecurityApplication$8 extends ParameterHandler
{
    CBusSecurityApplication$8
        (CBusSecurityApplication application)
    {
        super();
        this.application = application;
    }

    @Override
    public final void initialize()
    {
        // Level 0 means low battery detected and 1 means corrected. This is the opposite sense to
        // the other flags.
        switch (application.lowBatteryLevel)
        {
        case 0:
            application.lowBatteryState.value = "detected";
            break;
        case 1:
            application.lowBatteryState.value = "corrected";
            break;
        default:
            application.lowBatteryState.value = "unknown";
        }
    }

    private CBusSecurityApplication application;
}
