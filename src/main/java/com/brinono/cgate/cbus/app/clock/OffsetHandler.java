package com.brinono.cgate.cbus.app.clock;

import unnamed.ParameterHandler;

class OffsetHandler extends ParameterHandler
{
	OffsetHandler(CBusClockApplication ownerobj)
	{
		owner = ownerobj;
	}

    @Override
    public final void refreshValue()
    {
        // Copies the current offset into the setting when the setting is refreshed.
        owner.offsetSetting.value = owner.timeOffset;
    }

    private CBusClockApplication owner;
}
