package com.brinono.cgate.cbus.app.security;

import unnamed.ParameterHandler;

class CBusSecurityApplication$11 extends ParameterHandler
{
    CBusSecurityApplication$11
        (CBusSecurityApplication application)
    {
        super();
        this.application = application;
    }

    @Override
    public final void initialize()
    {
        // Level 1 means raised and 0 means cleared. The unset value -1, or any other value, reads
        // as "unknown".
        switch (application.fireAlarmLevel)
        {
        case 1:
            application.fireAlarmState.value = "raised";
            break;
        case 0:
            application.fireAlarmState.value = "cleared";
            break;
        default:
            application.fireAlarmState.value = "unknown";
        }
    }

    private CBusSecurityApplication application;
}
