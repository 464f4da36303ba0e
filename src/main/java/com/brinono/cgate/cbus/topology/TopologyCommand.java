/*
 * Sets up the TOPOLOGY command group with an access level built from 5 and a single subcommand,
 * registered as "explore".
 */
package com.brinono.cgate.cbus.topology;

import unnamed.AccessLevel;
import unnamed.CommandGroup;
import unnamed.TopologyExploreCommand;

public class TopologyCommand extends CommandGroup
{
    
    /**
     * Constructor.
     */    
    public TopologyCommand()
    {
        super.accessControl = new AccessLevel(5);
        super.commandWord = "TOPOLOGY";
        
        super.registerCommand("explore", new TopologyExploreCommand());
    }
}
