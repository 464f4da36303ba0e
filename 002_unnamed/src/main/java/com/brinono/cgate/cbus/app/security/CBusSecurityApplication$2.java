package com.brinono.cgate.cbus.app.security;

import unnamed.ParameterHandler;

class CBusSecurityApplication$2 extends ParameterHandler
{
    CBusSecurityApplication$2
        (CBusSecurityApplication application)
    {
        super();
        this.application = application;
    }

    @Override
    public final void initialize()
    {
        // Copies the raw arm level, so -1 is reported while the level is unset.
        application.armState.value = application.armLevel;
    }

    private CBusSecurityApplication application;
}
