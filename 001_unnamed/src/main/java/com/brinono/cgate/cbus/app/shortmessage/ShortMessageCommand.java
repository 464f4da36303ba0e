/*
 * Groups the send and refresh short-message commands under the name SHORTMESSAGE, gated by access
 * level 3.
 */
package com.brinono.cgate.cbus.app.shortmessage;

import unnamed.AccessLevel;
import unnamed.CommandGroup;

public class ShortMessageCommand extends CommandGroup {
	public ShortMessageCommand() {
		super();

		this.accessControl = new AccessLevel(3);
		this.name = "SHORTMESSAGE";

		this.addCommand("send", new ShortMessageSendCommand());
		this.addCommand("refresh", new ShortMessageRefreshCommand());
	}
}
