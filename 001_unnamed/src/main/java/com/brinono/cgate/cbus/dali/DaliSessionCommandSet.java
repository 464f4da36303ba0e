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

/**
 * Loaded lazily through "session".
 */
public class DaliSessionCommandSet extends CommandGroup {

	public DaliSessionCommandSet() {
		super();
		accessControl = new AccessLevel(5);
		name = "DALI SESSION";
		visible = true;

		addCommand("list", new DaliSessionListCommand());
		addCommand("new", new DaliSessionNewCommand());
		addCommand("end", new DaliSessionEndCommand());

		addCommand("get", new DaliSessionGetCommand());
		// "set" maps to SetSessionParamsCommand, and "set_ext_params" maps to the separate
		// SetExtParamsCommand.
		addCommand("set", new SetSessionParamsCommand());
		addCommand("multiget", new DaliSessionMultiGetCommand());

		addCommand("set_ext_params", new SetExtParamsCommand());

		addCommand("catalog_device_add", new CatalogDeviceAddCommand());
		addCommand("catalog_device_remove", new CatalogDeviceRemoveCommand());

		addCommand("extract", new DaliSessionExtractCommand());
		addCommand("load", new DaliSessionLoadCommand());
		addCommand("deploy", new DaliSessionDeployCommand());
		addCommand("save", new DaliSessionSaveCommand());
	}
}
