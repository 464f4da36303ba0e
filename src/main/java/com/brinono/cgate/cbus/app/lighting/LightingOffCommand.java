/*
 * Lighting off command; all of its behaviour is inherited from ObjectOffCommand.
 */
package com.brinono.cgate.cbus.app.lighting;

import unnamed.ObjectOffCommand;

public class LightingOffCommand extends ObjectOffCommand
{
}
