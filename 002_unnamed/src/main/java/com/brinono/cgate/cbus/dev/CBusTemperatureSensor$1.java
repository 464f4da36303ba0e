package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.sys.expose.ParameterException;

import unnamed.Category;
import unnamed.Task;

class CBusTemperatureSensor$1 extends Task {

    private CBusTemperatureSensor sensor;

    CBusTemperatureSensor$1(CBusTemperatureSensor sensor) {
        this.sensor = sensor;
    }

    @Override
    public final void initialize() {
        // Shows the cached target, derived from the last offsets read.
        sensor.targetParam.value = sensor.target;
    }

    @Override
    public final void shutdown() throws ParameterException {
        // Pushes the edited target to the device together with the current margin. A rejection
        // throws and leaves the cached target unchanged.
        Category sessioncontext = sensor.getSession();
        int i = sensor.targetParam.value;
        if(sensor.setTargetAndMargin(sessioncontext, i, sensor.margin))
        {
            sensor.target = i;
        } else
        {
            throw new ParameterException("Can not set target");
        }
    }
}
