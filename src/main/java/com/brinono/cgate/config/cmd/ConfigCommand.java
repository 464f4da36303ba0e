/*
 * Groups the configuration subcommands under the CONFIG command word at access level 4, mapping
 * each subcommand word to its handler object.
 */
package com.brinono.cgate.config.cmd;

import unnamed.AccessLevel;
import unnamed.CommandGroup;
import unnamed.ConfigGetCommand;
import unnamed.ConfigLoadCommand;
import unnamed.ConfigQueryCommand;
import unnamed.ConfigSaveCommand;
import unnamed.ConfigSetCommand;
import unnamed.ResetConfigCommand;
import unnamed.SetOptionCommand;

public class ConfigCommand extends CommandGroup {
    public ConfigCommand() {
        accessControl = new AccessLevel(4);
        commandWord = "CONFIG";
        // The obget word goes to the same-named class in the unnamed package, not to this class.
        // The fully qualified name is needed because its simple name clashes with this one.
        registerCommand("obget", new unnamed.ConfigCommand());
        registerCommand("obset", new ConfigSetCommand());
        registerCommand("obreset", new ResetConfigCommand());
        registerCommand("get", new ConfigQueryCommand());
        registerCommand("set", new SetOptionCommand());
        registerCommand("info", new ConfigGetCommand());
        registerCommand("save", new ConfigSaveCommand());
        registerCommand("load", new ConfigLoadCommand());
    }
}
