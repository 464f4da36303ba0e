/*
 * Groups the send and refresh subcommands under the SHORTMESSAGE command word, at access level 3.
 */
package com.brinono.cgate.cbus.app.shortmessage;

import unnamed.AccessLevel;
import unnamed.CommandGroup;

public class ShortMessageCommand extends CommandGroup
{
    public ShortMessageCommand() {
        super();
        accessControl = new AccessLevel(3);
        commandWord = "SHORTMESSAGE";
        registerCommand("send", new ShortMessageSendCommand());
        registerCommand("refresh", new ShortMessageRefreshCommand());
    }
}
