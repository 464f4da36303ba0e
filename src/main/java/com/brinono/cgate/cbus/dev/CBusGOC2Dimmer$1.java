/*
 * Refreshes the dimmer's flag1 enabled state: yes exactly when bit 0 of bits1 is set.
 */
package com.brinono.cgate.cbus.dev;

import unnamed.ParameterHandler;

class CBusGOC2Dimmer$1
extends ParameterHandler
{
private CBusGOC2Dimmer dimmer;

CBusGOC2Dimmer$1(CBusGOC2Dimmer unit)
{
this.dimmer = unit;
}

@Override
public final void refreshValue()
{
this.dimmer.flag1.enabled = ((this.dimmer.bits1 & 1) == 1);
}
}
