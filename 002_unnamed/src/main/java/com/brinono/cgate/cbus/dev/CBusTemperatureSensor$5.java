package com.brinono.cgate.cbus.dev;

import unnamed.Task;

class CBusTemperatureSensor$5 extends Task {

    private CBusTemperatureSensor sensor;

    CBusTemperatureSensor$5(CBusTemperatureSensor sensor) {
        this.sensor = sensor;
    }

    @Override
    public final void initialize() {
        // Shows the cached low offset. There is no shutdown, so edits are not written back.
        sensor.lowParam.value = sensor.lowOffset;
    }
}
