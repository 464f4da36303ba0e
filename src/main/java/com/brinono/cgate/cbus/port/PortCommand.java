package com.brinono.cgate.cbus.port;

import unnamed.AccessLevel;
import unnamed.CniScanCommand;
import unnamed.CommandGroup;
import unnamed.PortListCommand;
import unnamed.PortProbeCommand;
import unnamed.PortRefreshCommand;

/**
 * Groups the PORT subcommands (local serial ports and network interfaces); loaded by name from the
 * command table ("port").
 */
public class PortCommand extends CommandGroup {
    /**
     * Access level 4 applies to the whole group. The four leaves are built eagerly in this
     * constructor.
     */
    public PortCommand() {
        accessControl = new AccessLevel(4);
        commandWord = "PORT";
        registerCommand("list", new PortListCommand());
        registerCommand("probe", new PortProbeCommand());
        registerCommand("refresh", new PortRefreshCommand());
        registerCommand("cniscan", new CniScanCommand());
    }
}
