package com.brinono.cgate.cbus.test_spam;

import unnamed.AccessLevel;
import unnamed.CommandGroup;
import unnamed.TestSpamEreportCommand;
import unnamed.TestSpamLightingCommand;
import unnamed.TestSpamListCommand;
import unnamed.TestSpamStopCommand;

/**
 * Groups the TEST_SPAM subcommands under one access level and name set on the base class before
 * registration.
 */
public class TestSpamCommand extends CommandGroup
{
    
    /**
     * Constructor.
     */    
    public TestSpamCommand()
    {
        // Set before any subcommand is added, so every entry below is registered under this level.
        super.accessControl = new AccessLevel(5);
        super.name = "TEST_SPAM";
        
        super.addCommand("list", new TestSpamListCommand());
        super.addCommand("lighting", new TestSpamLightingCommand());
        super.addCommand("ereport", new TestSpamEreportCommand());
        super.addCommand("stop", new TestSpamStopCommand());    
    }
}
