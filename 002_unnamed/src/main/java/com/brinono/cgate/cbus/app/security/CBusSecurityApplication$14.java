package com.brinono.cgate.cbus.app.security;

import unnamed.ParameterHandler;

class CBusSecurityApplication$14 extends ParameterHandler
{
    CBusSecurityApplication$14
        (CBusSecurityApplication application)
    {
        super();
        this.application = application;
    }

    @Override
    public final void initialize()
    {
        // Copies the raw level, so -1 is reported while the level is unset.
        application.passEntryState.value = application.passEntryLevel;
    }

    private CBusSecurityApplication application;
}
