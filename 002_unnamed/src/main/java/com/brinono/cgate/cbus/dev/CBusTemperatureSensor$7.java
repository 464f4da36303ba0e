package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.sys.expose.ParameterException;

import unnamed.Task;

class CBusTemperatureSensor$7 extends Task {

    private CBusTemperatureSensor sensor;

    CBusTemperatureSensor$7(CBusTemperatureSensor sensor) {
        this.sensor = sensor;
    }

    @Override
    public final void initialize() {
        // Only 255 reads as cooling; every other value shows as heating.
        sensor.modeParam.value = sensor.mode == 255 ? "cooling" : "heating";
    }

    @Override
    public final void shutdown() throws ParameterException
    {
        // The text passes through setMode's prefix matching, so an unrecognised value throws.
        sensor.setMode(sensor.getSession(), sensor.modeParam.value);
    }
}
