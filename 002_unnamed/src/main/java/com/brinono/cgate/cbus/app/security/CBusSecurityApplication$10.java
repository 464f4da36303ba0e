package com.brinono.cgate.cbus.app.security;

import unnamed.ParameterHandler;

class CBusSecurityApplication$10 extends ParameterHandler
{
    CBusSecurityApplication$10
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
        switch (application.armFailedLevel)
        {
        case 1:
            application.armFailedState.value = "raised";
            break;
        case 0:
            application.armFailedState.value = "cleared";
            break;
        default:
            application.armFailedState.value = "unknown";
        }
    }

    private CBusSecurityApplication application;
}
