package com.brinono.cgate.config.cmd;

import unnamed.AccessLevel;
import unnamed.CommandGroup;
import unnamed.ConfigGetCommand;
import unnamed.ConfigLoadCommand;
import unnamed.ConfigObjectGetCommand;
import unnamed.ConfigObjectSetCommand;
import unnamed.ConfigReadCommand;
import unnamed.ConfigSaveCommand;
import unnamed.ConfigWriteCommand;

/**
 * Groups the CONFIG subcommands behind access level 4. "get" and "set" map to read and write;
 * "info" maps to the get command.
 */
public class ConfigCommand extends CommandGroup {
    public ConfigCommand() {
        accessControl = new AccessLevel(4);
        name2 = "CONFIG";
        registerCommand("obget", new ConfigObjectGetCommand());
        registerCommand("obset", new ConfigObjectSetCommand());
        registerCommand("get", new ConfigReadCommand());
        registerCommand("set", new ConfigWriteCommand());
        registerCommand("info", new ConfigGetCommand());
        registerCommand("save", new ConfigSaveCommand());
        registerCommand("load", new ConfigLoadCommand());
    }
}
