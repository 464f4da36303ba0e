package com.brinono.cgate.cbus.app.security;

import unnamed.CBusConnection;
import unnamed.QueuedSendRequest;

/**
 * Request zone name: header 0A, A7, then the zone; the panel answers with the zone_name event.
 */
public class CBusSecurityRequestZoneNameCommand extends QueuedSendRequest
{
	public CBusSecurityRequestZoneNameCommand(CBusConnection connection)
	{
		super(connection);
	}

	public final void setZone(int application, int zone)
	{
		// The zone number is the one byte after A7; zone 5 gives A7 then 05.
		setPayload(application, 0x0a, toHexByte(0xa7) + toHexByte(zone));
	}
}
