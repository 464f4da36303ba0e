/*
 * Lighting terminate-ramp command; all of its behaviour is inherited from TerminateRampCommand.
 */
package com.brinono.cgate.cbus.app.lighting;

import unnamed.TerminateRampCommand;

public class LightingTerminateRampCommand extends TerminateRampCommand
{
}
