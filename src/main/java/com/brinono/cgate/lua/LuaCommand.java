package com.brinono.cgate.lua;

import unnamed.hS;
import unnamed.ha;
import unnamed.jJ;

/**
 * Registers the "LUA" command group with one "run" subcommand.
 */
public class LuaCommand extends ha
{
	
	public LuaCommand()
	{
		// Capacity 5 passed to jJ.
		super.commands = new jJ(5);
		super.name = "LUA";
		add("run", new hS());
	}
}
