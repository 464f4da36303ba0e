/*
 * Lighting ramp command; all of its behaviour is inherited from RampCommand.
 */
package com.brinono.cgate.cbus.app.lighting;

import unnamed.RampCommand;

public class LightingRampCommand  extends RampCommand
{

}
