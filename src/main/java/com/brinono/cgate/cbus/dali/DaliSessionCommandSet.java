/*
 * Builds the "DALI SESSION" subgroup loaded for the "session" token. It groups session lifecycle
 * (list, new, end), parameter access (get, set, multiget, set_ext_params), catalog device add and
 * remove, and extract, load, deploy and save.
 */
package com.brinono.cgate.cbus.dali;

import unnamed.AccessLevel;
import unnamed.CatalogDeviceAddCommand;
import unnamed.CatalogDeviceRemoveCommand;
import unnamed.CommandGroup;
import unnamed.DaliSessionDeployCommand;
import unnamed.DaliSessionEndCommand;
import unnamed.DaliSessionExtractCommand;
import unnamed.DaliSessionGetCommand;
import unnamed.DaliSessionListCommand;
import unnamed.DaliSessionLoadCommand;
import unnamed.DaliSessionMultiGetCommand;
import unnamed.DaliSessionNewCommand;
import unnamed.DaliSessionSaveCommand;
import unnamed.SetExtParamsCommand;
import unnamed.SetSessionParamsCommand;

public class DaliSessionCommandSet extends CommandGroup {

	public DaliSessionCommandSet() {
		super();
		accessControl = new AccessLevel(5);
		name = "DALI SESSION";

		registerCommand("list", new DaliSessionListCommand());
		registerCommand("new", new DaliSessionNewCommand());
		registerCommand("end", new DaliSessionEndCommand());

		registerCommand("get", new DaliSessionGetCommand());
		// The "set" key runs SetSessionParamsCommand, while "set_ext_params" below is a separate
		// key with its own class.
		registerCommand("set", new SetSessionParamsCommand());
		registerCommand("multiget", new DaliSessionMultiGetCommand());

		registerCommand("set_ext_params", new SetExtParamsCommand());

		// These catalog keys live in this group, not in DaliCatalogCommandSet, so they are typed
		// after "session".
		registerCommand("catalog_device_add", new CatalogDeviceAddCommand());
		registerCommand("catalog_device_remove", new CatalogDeviceRemoveCommand());

		registerCommand("extract", new DaliSessionExtractCommand());
		registerCommand("load", new DaliSessionLoadCommand());
		registerCommand("deploy", new DaliSessionDeployCommand());
		registerCommand("save", new DaliSessionSaveCommand());
	}
}
