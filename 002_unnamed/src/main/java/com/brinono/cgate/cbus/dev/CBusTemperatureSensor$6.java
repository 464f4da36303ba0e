package com.brinono.cgate.cbus.dev;

import unnamed.Task;

class CBusTemperatureSensor$6 extends Task {

    private CBusTemperatureSensor sensor;

    CBusTemperatureSensor$6(CBusTemperatureSensor sensor) {
        this.sensor = sensor;
    }

    @Override
    public final void initialize() {
        // Same text as getTemperatureText, in whole degrees and unpadded hundredths.
        sensor.temperatureParam.value = Integer.toString(sensor.temperatureWhole) + "." + Integer.toString((100 * sensor.temperatureFraction) / 256);
    }
}
