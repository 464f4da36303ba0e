/*
 * Builds the DBGETJSON command group, sets its access level to 4 and registers three sub-commands
 * under the keys NAC_ROUTING_TABLE, NAC_TAGMAP and NAC_OBJECTS_LIST. All of this happens in the
 * constructor, so each new instance gets its own sub-command objects.
 */
package com.brinono.cgate.tag;

import com.brinono.cgate.nac.NacObjectListCommand;
import com.brinono.cgate.nac.NacRoutingTableCommand;
import com.brinono.cgate.nac.NacTagMapCommand;

import unnamed.AccessLevel;
import unnamed.CommandGroup;

public class DBGetJSONCommand extends CommandGroup {
     public DBGetJSONCommand() {
          this.accessControl = new AccessLevel(4);
          this.commandWord = "DBGETJSON";
          this.registerCommand("NAC_ROUTING_TABLE", new NacRoutingTableCommand());
          this.registerCommand("NAC_TAGMAP", new NacTagMapCommand());
          this.registerCommand("NAC_OBJECTS_LIST", new NacObjectListCommand());
     }
}
