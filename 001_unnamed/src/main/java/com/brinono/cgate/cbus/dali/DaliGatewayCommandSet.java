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

/**
 * Loaded lazily through "gateway". These commands go to the gateway itself, matching the
 * device-type 0x00 entries in CbusDaliCommandType.
 */
public class DaliGatewayCommandSet extends CommandGroup
{
    public DaliGatewayCommandSet()
    {
        super();
        accessControl = new AccessLevel(5);
        name = "DALI GATEWAY";
        visible = true;

        // "factory_reset" here resets the gateway; the same name in DaliCommandSet resets DALI
        // devices.
        addCommand("factory_reset", new GatewayFactoryResetCommand());
        addCommand("load_preset", new GatewayLoadPresetCommand());
        addCommand("restart", new GatewayRestartCommand());
        addCommand("save_to_nvm", new GatewaySaveToNvmCommand());

        addCommand("paged_recall", new PagedRecallCommand());
        addCommand("paged_store", new PagedStoreCommand());

        addCommand("read_extended_parameters", new ReadExtendedParametersCommand());
        addCommand("write_extended_parameters", new WriteExtendedParameters());
        // Both write_extended_parameters and set_extended_parameters are registered, each with its
        // own class.
        addCommand("set_extended_parameters", new SetExtendedParametersCommand());

        addCommand("primary_address", new PrimaryAddressCommand());
        addCommand("set_primary_address", new SetDaliPrimaryAddress());

        addCommand("virtual_group", new GetVirtualGroupMembers());
        addCommand("set_virtual_group", new SetVirtualGroupBitmask());

        addCommand("short_map", new GetShortAddressMap());
        addCommand("project_custom", new ProjectCustomCommand());

        addCommand("list", new GatewayListCommand());
        addCommand("device_id_list", new ListDeviceIds());
        addCommand("nac_summary_list", new NacSummaryCommand());
    }
}
