package com.brinono.cgate.cbus.dali.model.line.model;

import unnamed.Model;

/**
 * Level state of an ECG as last reported by the gateway.
 */
public enum DaliEcgLevelEnum implements Model
{
    OFF,

    ON,

    /**
     * UNKNOWN is a value of its own, separate from a null reference.
     */
    UNKNOWN
}
