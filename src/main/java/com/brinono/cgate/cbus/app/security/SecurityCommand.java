package com.brinono.cgate.cbus.app.security;

import unnamed.AccessLevel;
import unnamed.CommandGroup;

/**
 * SECURITY command group: the requests the security application sends to the network. The words
 * are the names the application gives the same requests when it sees them on the bus.
 */
public class SecurityCommand extends CommandGroup
{
    public SecurityCommand()
    {
        // Level 3 matches what each SECURITY word sets for itself.
        accessControl = new AccessLevel(3);
        commandWord = "SECURITY";

        // The words use the event names the application logs, so a logged request reads like the
        // command that sends it.
        registerCommand("status_request", new SecurityStatusRequestCommand());
        registerCommand("arm", new SecurityArmCommand());
        registerCommand("tamper", new SecurityTamperCommand());
        registerCommand("raise_alarm", new SecurityRaiseAlarmCommand());
        registerCommand("emulate_keypad", new SecurityEmulateKeypadCommand());
        registerCommand("display_message", new SecurityDisplayMessageCommand());
    }
}
