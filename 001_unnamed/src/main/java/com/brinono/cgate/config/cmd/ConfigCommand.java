/*
 * Assembles the CONFIG command group: the constructor sets an AccessControl built from 4, names
 * the group, and registers eight subcommands under their keywords.
 */
package com.brinono.cgate.config.cmd;

import unnamed.AccessControl;
import unnamed.CommandGroup;
import unnamed.ConfigQueryCommand;
import unnamed.InfoCommand;
import unnamed.LoadConfigCommand;
import unnamed.GetConfigCommand;
import unnamed.ResetConfigCommand;
import unnamed.SetConfigCommand;
import unnamed.SaveConfigCommand;
import unnamed.SetOptionCommand;

public class ConfigCommand
  extends CommandGroup
{
  public ConfigCommand()
  {
    this.accessControl = new AccessControl(4);
    
    this.name = "CONFIG";
    
    // The ob-prefixed keywords reach GetConfigCommand, SetConfigCommand and ResetConfigCommand,
    // while plain "get" and "set" go to ConfigQueryCommand and SetOptionCommand.
    addCommand("obget", new GetConfigCommand());
    addCommand("obset", new SetConfigCommand());
    addCommand("obreset", new ResetConfigCommand());
    addCommand("get", new ConfigQueryCommand());
    addCommand("set", new SetOptionCommand());
    addCommand("info", new InfoCommand());
    addCommand("save", new SaveConfigCommand());
    addCommand("load", new LoadConfigCommand());
  }
}
