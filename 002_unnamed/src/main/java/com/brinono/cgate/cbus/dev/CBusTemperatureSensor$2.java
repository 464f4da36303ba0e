package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.sys.expose.ParameterException;

import unnamed.Category;
import unnamed.Task;

class CBusTemperatureSensor$2 extends Task {

    private CBusTemperatureSensor sensor;

    CBusTemperatureSensor$2(CBusTemperatureSensor sensor) {
        this.sensor = sensor;
    }

    @Override
    public final void initialize() {
        // Shows the cached margin, high minus low.
        sensor.marginParam.value = sensor.margin;
    }

    @Override
    public final void shutdown() throws ParameterException {
        // Pushes the edited margin with the current target. A failure throws and the cached margin
        // is kept.
        Category sessioncontext = sensor.getSession();
        int i = sensor.marginParam.value;
        if(sensor.setTargetAndMargin(sessioncontext, sensor.target, i))
        {
            sensor.margin = i;
        } else
        {
            throw new ParameterException("Can not set margin");
        }
    }
}
