package com.brinono.cgate.cbus;

public interface LightLevelSensor {
    /* Return the light level in Lux */
    public int getLightLevelLux();
}
