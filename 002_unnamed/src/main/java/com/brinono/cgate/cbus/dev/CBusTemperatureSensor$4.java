package com.brinono.cgate.cbus.dev;

import unnamed.Task;

class CBusTemperatureSensor$4 extends Task {

    private CBusTemperatureSensor sensor;

    CBusTemperatureSensor$4(CBusTemperatureSensor sensor) {
        this.sensor = sensor;
    }

    @Override
    public final void initialize() {
        // This assigns highOffset into offsetParam, not into highParam.
        sensor.offsetParam.value = sensor.highOffset;
    }
}
