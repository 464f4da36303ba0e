package com.brinono.cgate.cbus.event_channel;

import unnamed.AccessLevel;
import unnamed.CommandGroup;
import unnamed.EventChannelListCommand;
import unnamed.EventChannelSubscribeCommand;
import unnamed.EventChannelUnsubscribeCommand;

/**
 * The "event_channel" command group (lazy entry of the command table): lists the event channels
 * and subscribes or unsubscribes the current command connection.
 */
public class EventChannelCommandSet extends CommandGroup {

	/**
	 * Needs access level 5. The three sub-commands are built here in the constructor, unlike the
	 * lazily loaded leaves of the PP and LABEL groups.
	 */
	public EventChannelCommandSet() {
		super();
		this.accessControl = new AccessLevel(5);

		commandWord = "EVENT_CHANNEL";

		registerCommand("list", new EventChannelListCommand());
		registerCommand("sub", new EventChannelSubscribeCommand());
		registerCommand("unsub", new EventChannelUnsubscribeCommand());
	}

}
