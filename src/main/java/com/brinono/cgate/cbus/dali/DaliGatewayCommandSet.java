/*
 * Builds the "DALI GATEWAY" subgroup that DaliCommandSet loads for the "gateway" token. It covers
 * gateway maintenance, paged recall and store, extended parameters, primary address, virtual
 * groups and device lists. Its first four keys share their names with the GATEWAY_ constants of
 * CbusDaliCommandType, the only constants with device type 0x00.
 */
package com.brinono.cgate.cbus.dali;

import unnamed.AccessLevel;
import unnamed.CommandGroup;
import unnamed.GatewayFactoryResetCommand;
import unnamed.GatewayListCommand;
import unnamed.GatewayLoadPresetCommand;
import unnamed.GatewayRestartCommand;
import unnamed.GatewaySaveToNvmCommand;
import unnamed.GetShortAddressMap;
import unnamed.GetVirtualGroupMembers;
import unnamed.ListDeviceIds;
import unnamed.NacSummaryCommand;
import unnamed.PagedRecallCommand;
import unnamed.PagedStoreCommand;
import unnamed.PrimaryAddressCommand;
import unnamed.ProjectCustomCommand;
import unnamed.ReadExtendedParametersCommand;
import unnamed.SetDaliPrimaryAddress;
import unnamed.SetExtendedParametersCommand;
import unnamed.SetVirtualGroupBitmask;
import unnamed.WriteExtendedParameters;

public class DaliGatewayCommandSet extends CommandGroup
{
    public DaliGatewayCommandSet()
    {
        super();
        accessControl = new AccessLevel(5);
        name = "DALI GATEWAY";

        registerCommand("factory_reset", new GatewayFactoryResetCommand());
        registerCommand("load_preset", new GatewayLoadPresetCommand());
        registerCommand("restart", new GatewayRestartCommand());
        registerCommand("save_to_nvm", new GatewaySaveToNvmCommand());

        registerCommand("paged_recall", new PagedRecallCommand());
        registerCommand("paged_store", new PagedStoreCommand());

        // Extended parameters have three keys, read, write and set, each with its own class,
        // unlike the two-key pairs below.
        registerCommand("read_extended_parameters", new ReadExtendedParametersCommand());
        registerCommand("write_extended_parameters", new WriteExtendedParameters());
        registerCommand("set_extended_parameters", new SetExtendedParametersCommand());

        // primary_address and virtual_group each pair with a "set_" key; short_map and
        // project_custom have no setter key in this group.
        registerCommand("primary_address", new PrimaryAddressCommand());
        registerCommand("set_primary_address", new SetDaliPrimaryAddress());

        registerCommand("virtual_group", new GetVirtualGroupMembers());
        registerCommand("set_virtual_group", new SetVirtualGroupBitmask());

        registerCommand("short_map", new GetShortAddressMap());
        registerCommand("project_custom", new ProjectCustomCommand());

        // None of these three list keys has a "set_" counterpart.
        registerCommand("list", new GatewayListCommand());
        registerCommand("device_id_list", new ListDeviceIds());
        registerCommand("nac_summary_list", new NacSummaryCommand());
    }
}
