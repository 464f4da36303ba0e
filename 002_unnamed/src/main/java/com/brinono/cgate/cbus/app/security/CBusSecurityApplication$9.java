package com.brinono.cgate.cbus.app.security;

import unnamed.ParameterHandler;

class CBusSecurityApplication$9 extends ParameterHandler
{
    CBusSecurityApplication$9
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
        switch (application.lineCutLevel)
        {
        case 1:
            application.lineCutState.value = "raised";
            break;
        case 0:
            application.lineCutState.value = "cleared";
            break;
        default:
            application.lineCutState.value = "unknown";
        }
    }

    private CBusSecurityApplication application;
}
