package com.brinono.cgate.cbus.app.temperature;

import unnamed.TextState;
import unnamed.Task;

class TemperatureGroup$1 extends Task {
    private TemperatureGroup group;

    TemperatureGroup$1(TemperatureGroup group) {
        this.group = group;
    }

    @Override
    public final void initialize() {
        TextState _state = this.group.temperatureTag;
        TemperatureGroup _group = this.group;
        int _tempCode = this.group.rawTemperature;
        // Computed from rawTemperature each time this runs, so the tag reads "0.0" until a value
        // arrives.
        _state.value = TemperatureGroup.formatTemperature(_tempCode);
    }
}
