package com.brinono.cgate.cbus.app.security;

import unnamed.ParameterHandler;

class CBusSecurityApplication$12 extends ParameterHandler
{
    CBusSecurityApplication$12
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
        switch (application.gasAlarmLevel)
        {
        case 1:
            application.gasAlarmState.value = "raised";
            break;
        case 0:
            application.gasAlarmState.value = "cleared";
            break;
        default:
            application.gasAlarmState.value = "unknown";
        }
    }

    private CBusSecurityApplication application;
}
