/*
 * Lighting on command; all of its behaviour is inherited from OnCommand.
 */
package com.brinono.cgate.cbus.app.lighting;

import unnamed.OnCommand;

public class LightingOnCommand extends OnCommand
{
}
