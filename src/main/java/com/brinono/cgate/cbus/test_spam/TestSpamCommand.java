/*
 * Gathers the spam-testing subcommands under the command word TEST_SPAM with an access level built
 * from 5.
 */
package com.brinono.cgate.cbus.test_spam;

import unnamed.AccessLevel;
import unnamed.CommandGroup;
import unnamed.TestSpamEreportCommand;
import unnamed.TestSpamLightingCommand;
import unnamed.SpamListCommand;
import unnamed.TestSpamStopCommand;

public class TestSpamCommand extends CommandGroup
{
    
    /**
     * Constructor.
     */    
    public TestSpamCommand()
    {
        super.accessControl = new AccessLevel(5);
        super.commandWord = "TEST_SPAM";
        
        // Four names are registered; "list" maps to SpamListCommand, while the other three use
        // TestSpam-prefixed classes.
        super.registerCommand("list", new SpamListCommand());
        super.registerCommand("lighting", new TestSpamLightingCommand());
        super.registerCommand("ereport", new TestSpamEreportCommand());
        super.registerCommand("stop", new TestSpamStopCommand());    
    }
}
