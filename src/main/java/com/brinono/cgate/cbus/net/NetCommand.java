package com.brinono.cgate.cbus.net;

import unnamed.AccessLevel;
import unnamed.CheckUnitCommand;
import unnamed.CheckUnravelCommand;
import unnamed.CloseNetworkCommand;
import unnamed.CommandGroup;
import unnamed.FlushNetworkCommand;
import unnamed.ListAllNetworksCommand;
import unnamed.NetCreateCommand;
import unnamed.NetDeleteCommand;
import unnamed.NetLoadCommand;
import unnamed.NetOpenCommand;
import unnamed.NetPinguCommand;
import unnamed.NetSetProjectCommand;
import unnamed.NetStateIntervalCommand;
import unnamed.NetSyncCommand;
import unnamed.NetSyncStopCommand;
import unnamed.NetUnravelCommand;
import unnamed.NetworkListCommand;
import unnamed.NetworkRenameCommand;
import unnamed.ProjectIdentifyCommand;

/**
 * Groups the NET subcommands (network definition, open/close, sync and unravel); loaded by name
 * from the command table ("net").
 */
public class NetCommand extends CommandGroup {
    /**
     * Access level 4 applies to the whole group, as for PORT and LABEL. The sub-commands are built
     * eagerly here, unlike the lazily loaded PP leaves.
     */
    public NetCommand() {
        accessControl = new AccessLevel(4);
        commandWord = "NET";
        registerCommand("create", new NetCreateCommand());
        registerCommand("delete", new NetDeleteCommand());
        registerCommand("load", new NetLoadCommand());
        registerCommand("open", new NetOpenCommand());
        registerCommand("close", new CloseNetworkCommand());
        registerCommand("list", new NetworkListCommand());
        registerCommand("list_all", new ListAllNetworksCommand());
        registerCommand("rename", new NetworkRenameCommand());
        registerCommand("flush", new FlushNetworkCommand());
        registerCommand("state_interval", new NetStateIntervalCommand());
        registerCommand("sync", new NetSyncCommand());
        registerCommand("syncstop", new NetSyncStopCommand());
        registerCommand("pingu", new NetPinguCommand());
        registerCommand("unravel", new NetUnravelCommand());
        registerCommand("checkunit", new CheckUnitCommand());
        registerCommand("check_unravel", new CheckUnravelCommand());
        registerCommand("project_identify", new ProjectIdentifyCommand());
        registerCommand("set_project_identify", new NetSetProjectCommand());
    }
}
