package com.brinono.cgate.cbus.app.temperature;

import unnamed.Task;

class CBusTemperatureBroadcastApplication$1 extends Task {
    private CBusTemperatureBroadcastApplication application;

    CBusTemperatureBroadcastApplication$1(CBusTemperatureBroadcastApplication application) {
        this.application = application;
    }

    @Override
    public final void initialize() {
        // Rebuilds the Groups text from the groups that exist when it runs.
        this.application.groupList.value = this.application.getDefaultIndex();
    }
}
