/*
 * Refreshes the dimmer's flag4 enabled state: yes exactly when bit 0 of bits4 is set.
 */
package com.brinono.cgate.cbus.dev;

import unnamed.ParameterHandler;

class CBusGOC2Dimmer$4
extends ParameterHandler
{
private CBusGOC2Dimmer dimmer;

CBusGOC2Dimmer$4(CBusGOC2Dimmer unit)
{
this.dimmer = unit;
}

@Override
public final void refreshValue()
{
this.dimmer.flag4.enabled = ((this.dimmer.bits4 & 1) == 1);
}
}
