/*
 * Refreshes the dimmer's flag2 enabled state: yes exactly when bit 0 of bits2 is set.
 */
package com.brinono.cgate.cbus.dev;

import unnamed.ParameterHandler;

class CBusGOC2Dimmer$2
extends ParameterHandler
{
private CBusGOC2Dimmer dimmer;

CBusGOC2Dimmer$2(CBusGOC2Dimmer unit)
{
this.dimmer = unit;
}

@Override
public final void refreshValue()
{
this.dimmer.flag2.enabled = ((this.dimmer.bits2 & 1) == 1);
}
}
