package com.brinono.cgate.cbus.app;

import com.brinono.cgate.cbus.app.lighting.CBusLightingApplication;

/**
 * Receiver of the results of a network learn in a lighting application (the tag database moves
 * the learned groups to their new addresses).
 */
public interface TagDBDynamics
{
    /**
     * Takes the lighting application and the source unit whose learn results are applied.
     */
    boolean applyLearnDifferences(CBusLightingApplication source, int sourceUnit);
}
