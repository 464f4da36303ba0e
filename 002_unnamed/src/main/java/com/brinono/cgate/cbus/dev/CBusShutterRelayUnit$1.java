package com.brinono.cgate.cbus.dev;

import unnamed.Task;

class CBusShutterRelayUnit$1 extends Task {

    private CBusShutterRelayUnit unit;

    CBusShutterRelayUnit$1(CBusShutterRelayUnit cbusshutterrelayunit)
    {
         unit = cbusshutterrelayunit;

    }

    @Override
    public final void initialize()
    {
       // Initializing the parameter enables it; its value is not touched here.
       this.unit.mainsPresentPermanent.enabled = true;
    }
}
