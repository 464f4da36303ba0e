/*
 * Refreshes the dimmer's flag3 enabled state: yes exactly when bit 0 of bits3 is set.
 */
package com.brinono.cgate.cbus.dev;

import unnamed.ParameterHandler;

class CBusGOC2Dimmer$3
extends ParameterHandler
{
private CBusGOC2Dimmer dimmer;

CBusGOC2Dimmer$3(CBusGOC2Dimmer unit)
{
this.dimmer = unit;
}

@Override
public final void refreshValue()
{
this.dimmer.flag3.enabled = ((this.dimmer.bits3 & 1) == 1);
}
}
