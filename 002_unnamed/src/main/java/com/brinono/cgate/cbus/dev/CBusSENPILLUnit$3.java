package com.brinono.cgate.cbus.dev;

import unnamed.Task;

class CBusSENPILLUnit$3 extends Task {

    private CBusSENPILLUnit unit;

    CBusSENPILLUnit$3(CBusSENPILLUnit unit) {
        this.unit = unit;
    }

    @Override
    public final void initialize() {
        // PotB is taken from slot 3 of the seven-value pot reply.
        unit.potB.value = unit.potLevels[3];
    }
}
