package com.brinono.cgate.cbus.dev;

import unnamed.Task;

class CBusSENPILLUnit$2 extends Task {

    private CBusSENPILLUnit unit;

    CBusSENPILLUnit$2(CBusSENPILLUnit unit) {
        this.unit = unit;
    }

    @Override
    public final void initialize() {
        // PotA is taken from slot 2 of the seven-value pot reply.
        unit.potA.value = unit.potLevels[2];
    }
}
