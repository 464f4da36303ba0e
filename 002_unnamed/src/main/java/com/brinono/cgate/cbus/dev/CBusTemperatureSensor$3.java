package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.sys.expose.ParameterException;

import unnamed.Task;

class CBusTemperatureSensor$3 extends Task {

    private CBusTemperatureSensor sensor;

    CBusTemperatureSensor$3(CBusTemperatureSensor sensor) {
        this.sensor = sensor;
    }

    @Override
    public final void initialize() {
        // Shows the cached offset read from the device.
        sensor.offsetParam.value = sensor.offset;
    }

    @Override
    public final void shutdown() throws ParameterException {
        // Writes the edited offset. setOffset throws on a send failure, no response or a negative
        // acknowledge.
        sensor.setOffset(sensor.getSession(), sensor.offsetParam.value);
    }
}
