package com.brinono.cgate.cbus.app.security;

import unnamed.ParameterHandler;

class CBusSecurityApplication$13 extends ParameterHandler
{
    CBusSecurityApplication$13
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
        switch (application.otherAlarmLevel)
        {
        case 1:
            application.otherAlarmState.value = "raised";
            break;
        case 0:
            application.otherAlarmState.value = "cleared";
            break;
        default:
            application.otherAlarmState.value = "unknown";
        }
    }

    private CBusSecurityApplication application;
}
