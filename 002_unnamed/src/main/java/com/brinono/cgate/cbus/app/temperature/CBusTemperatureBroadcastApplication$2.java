package com.brinono.cgate.cbus.app.temperature;

import unnamed.Task;

class CBusTemperatureBroadcastApplication$2 extends Task {
    private CBusTemperatureBroadcastApplication application;

    CBusTemperatureBroadcastApplication$2(CBusTemperatureBroadcastApplication application) {
        this.application = application;
    }

    @Override
    public final void initialize() {
        // Sets FreeGroup to the lowest empty slot. If every slot is full, the previous value
        // stays.
        for(int i = 0; i < this.application.groupLimit; ++i) {
            if(this.application.groups[i] == null) {
                this.application.freeGroup.intValue = i;
                break;
            }
        }

    }
}
