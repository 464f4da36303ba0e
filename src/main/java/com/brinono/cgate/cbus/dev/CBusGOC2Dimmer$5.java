/*
 * Refreshes the dimmer's flag5 enabled state: yes exactly when bit 0 of bits5 is set.
 */
package com.brinono.cgate.cbus.dev;

import unnamed.ParameterHandler;

class CBusGOC2Dimmer$5
extends ParameterHandler
{
private CBusGOC2Dimmer dimmer;

CBusGOC2Dimmer$5(CBusGOC2Dimmer unit)
{
this.dimmer = unit;
}

@Override
public final void refreshValue()
{
this.dimmer.flag5.enabled = ((this.dimmer.bits5 & 1) == 1);
}
}
