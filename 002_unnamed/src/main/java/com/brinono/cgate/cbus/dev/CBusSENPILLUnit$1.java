package com.brinono.cgate.cbus.dev;

import unnamed.Task;

class CBusSENPILLUnit$1 extends Task {

    private CBusSENPILLUnit unit;

    CBusSENPILLUnit$1(CBusSENPILLUnit unit) {
        this.unit = unit;
    }

    @Override
    public final void initialize() {
        // Copies the last light level read, 0 if none has been read yet.
        unit.lightLevelParam.value = unit.lightLevel;
    }
}
