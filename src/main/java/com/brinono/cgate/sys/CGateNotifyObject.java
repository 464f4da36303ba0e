package com.brinono.cgate.sys;

// Class CGateNotifyObject
// Base class for objects that receive notifications from other objects.

public abstract class CGateNotifyObject extends CGateObject {

	/**
	 * Source, event type and event value come from whichever object sends the notification.
	 */
	public abstract void notify(CGateObject source, int eventType, int eventValue);
}
