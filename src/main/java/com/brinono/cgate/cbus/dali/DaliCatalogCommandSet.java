/*
 * Builds the "DALI CATALOG" command group that DaliCommandSet loads on demand for the "catalog"
 * token, mapping list, reload and get_spec to their commands at access level 5.
 */
package com.brinono.cgate.cbus.dali;

import unnamed.AccessLevel;
import unnamed.CommandGroup;
import unnamed.DaliCatalogGetSpecCommand;
import unnamed.DaliCatalogListCommand;
import unnamed.DaliCatalogReloadCommand;

public class DaliCatalogCommandSet extends CommandGroup {

	public DaliCatalogCommandSet() {
		super();
		this.accessControl = new AccessLevel(5);

		name = "DALI CATALOG";

		registerCommand("list", new DaliCatalogListCommand());
		registerCommand("reload", new DaliCatalogReloadCommand());
		registerCommand("get_spec", new DaliCatalogGetSpecCommand());
	}

}
