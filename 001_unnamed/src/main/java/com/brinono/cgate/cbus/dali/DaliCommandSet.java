package com.brinono.cgate.cbus.dali;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Command$ArgException;
import com.brinono.cgate.cmd.Response;

import java.util.StringTokenizer;

import unnamed.AccessLevel;
import unnamed.AddressUnknownCommand;
import unnamed.CommandGroup;
import unnamed.DaliAssignAddressesCommand;
import unnamed.DaliBrokenCommand;
import unnamed.DaliColourPowerFailParamsCommand;
import unnamed.DaliColourTemperatureCommand;
import unnamed.DaliColourTypeCommand;
import unnamed.DaliCommand;
import unnamed.DaliCommonParamsCommand;
import unnamed.DaliCommonReadOnlyParamsCommand;
import unnamed.DaliConflictingCommand;
import unnamed.DaliDiscoverGtinSerialCommand;
import unnamed.DaliDiscoverKnownFullInfoCommand;
import unnamed.DaliDiscoverKnownTypeInfoCommand;
import unnamed.DaliDiscoverStatusInfoCommand;
import unnamed.FactoryResetCommand;
import unnamed.GetDaliGtin;
import unnamed.GetKnownAddresses;
import unnamed.GetKnownTypeInfo;
import unnamed.GetLedParams;
import unnamed.LazyCommand;
import unnamed.MissingDevicesCommand;
import unnamed.ReassignShortAddressCommand;
import unnamed.RecallMaxCommand;
import unnamed.RecallMaxManyCommand;
import unnamed.RecallMinCommand;
import unnamed.RecallOffCommand;
import unnamed.RecallOffManyCommand;
import unnamed.RemoveGroupManyCommand;
import unnamed.RemoveManyCommand;
import unnamed.ReplaceBadCommand;
import unnamed.RescanCommand;
import unnamed.SceneValuesHighCommand;
import unnamed.SceneValuesLowCommand;
import unnamed.SerialCommand;
import unnamed.SetColourPowerFailParamsCommand;
import unnamed.SetColourTemperatureCommand;
import unnamed.SetCommonParamsCommand;
import unnamed.SetFailureManyCommand;
import unnamed.SetGroupManyCommand;
import unnamed.SetLedParamsCommand;
import unnamed.SetMaxManyCommand;
import unnamed.SetMinManyCommand;
import unnamed.SetRecoveryManyCommand;
import unnamed.SetSceneLevelManyCommand;
import unnamed.SetSceneValuesHighCommand;
import unnamed.SetSceneValuesLowCommand;
import unnamed.SwapTwoCommand;
import unnamed.TriggerSceneCommand;
import unnamed.WinkEcgOffCommand;
import unnamed.WinkEcgOnCommand;

/**
 * Root of the DALI command tree. Names map to leaf commands, or to LazyCommand entries for
 * subgroups, so a subgroup class is only loaded when its name is first used.
 */
public class DaliCommandSet extends CommandGroup
{
    public DaliCommandSet()
    {
        accessControl = new AccessLevel(5);
        name = "DALI";
        visible = true;

        //
        // Setup/Config
        //

        addCommand("factory_reset", new FactoryResetCommand());
        // "address_unknown" runs DaliAssignAddressesCommand, and "check_for_unknown" runs
        // AddressUnknownCommand, so the user-facing names do not match the class names.
        addCommand("address_unknown", new DaliAssignAddressesCommand());
        addCommand("discover_known_type_info", new DaliDiscoverKnownTypeInfoCommand());
        addCommand("known_type_info", new GetKnownTypeInfo());
        addCommand("known", new GetKnownAddresses());
        addCommand("check_for_unknown", new AddressUnknownCommand());
        addCommand("broken", new DaliBrokenCommand());
        addCommand("missing", new MissingDevicesCommand());
        addCommand("conflicting", new DaliConflictingCommand());
        addCommand("rescan", new RescanCommand());
        addCommand("reassign_one", new ReassignShortAddressCommand());
        addCommand("swap_two", new SwapTwoCommand());
        addCommand("replace_bad", new ReplaceBadCommand());
        addCommand("remove_many", new RemoveManyCommand());

        addCommand("wink_ecg_on", new WinkEcgOnCommand());
        addCommand("wink_ecg_off", new WinkEcgOffCommand());
        addCommand("recall_max", new RecallMaxCommand());
        addCommand("recall_min", new RecallMinCommand());
        addCommand("recall_off", new RecallOffCommand());
        addCommand("recall_max_many", new RecallMaxManyCommand());
        addCommand("recall_off_many", new RecallOffManyCommand());
        addCommand("trigger_scene", new TriggerSceneCommand());

        addCommand("discover_known_full_info", new DaliDiscoverKnownFullInfoCommand());
        addCommand("common_params", new DaliCommonParamsCommand());
        addCommand("common_read_only_params", new DaliCommonReadOnlyParamsCommand());
        addCommand("led_params", new GetLedParams());
        addCommand("scene_values_high", new SceneValuesHighCommand());
        addCommand("scene_values_low", new SceneValuesLowCommand());
        addCommand("colour_type", new DaliColourTypeCommand());
        addCommand("colour_temperature", new DaliColourTemperatureCommand());
        addCommand("colour_power_fail_params", new DaliColourPowerFailParamsCommand());
        addCommand("discover_gtin_serial", new DaliDiscoverGtinSerialCommand());
        addCommand("gtin", new GetDaliGtin());
        addCommand("serial", new SerialCommand());
        addCommand("discover_status_info", new DaliDiscoverStatusInfoCommand());

        addCommand("set_scene_values_low", new SetSceneValuesLowCommand());
        addCommand("set_scene_values_high", new SetSceneValuesHighCommand());
        addCommand("set_scene_level_many", new SetSceneLevelManyCommand());
        addCommand("set_min_many", new SetMinManyCommand());
        addCommand("set_max_many", new SetMaxManyCommand());
        addCommand("set_recovery_many", new SetRecoveryManyCommand());
        addCommand("set_failure_many", new SetFailureManyCommand());
        addCommand("set_group_many", new SetGroupManyCommand());
        addCommand("remove_group_many", new RemoveGroupManyCommand());
        addCommand("set_common_params", new SetCommonParamsCommand());
        addCommand("set_led_params", new SetLedParamsCommand());
        addCommand("set_colour_temperature", new SetColourTemperatureCommand());
        addCommand("set_colour_power_fail_params", new SetColourPowerFailParamsCommand());

        // The class name strings must match the fully qualified names of the subgroup classes; a
        // wrong name only shows up at run time, when ensureLoaded fails.
        addCommand("gateway", new LazyCommand("com.brinono.cgate.cbus.dali.DaliGatewayCommandSet"));
        addCommand("emergency", new LazyCommand("com.brinono.cgate.cbus.dali.DaliEmergencyCommandSet"));
        addCommand("error_reporting", new LazyCommand("com.brinono.cgate.cbus.dali.DaliErrorReportingCommandSet"));
        addCommand("measurement", new LazyCommand("com.brinono.cgate.cbus.dali.DaliMeasurementCommandSet"));
        addCommand("session", new LazyCommand("com.brinono.cgate.cbus.dali.DaliSessionCommandSet"));
        addCommand("catalog", new LazyCommand("com.brinono.cgate.cbus.dali.DaliCatalogCommandSet"));
    }

    /**
     * Takes the next token, upper-cases it, and looks it up in the group. A missing name, or a
     * lazy group that fails to load, reports a syntax error and throws. Lookups only match when
     * the group stores its keys in upper case. If no tokens are left, nextToken throws
     * NoSuchElementException rather than Command$ArgException.
     */
    private static Command resolveSubCommand(final CommandGroup subCmdGroup,
            final StringTokenizer tokenizer,
            final Response rsp) throws Command$ArgException
    {
        final String subCmdName = tokenizer.nextToken().toUpperCase();

        Command subCmd = (Command) subCmdGroup.getCommands().get(subCmdName);

        if (subCmd instanceof LazyCommand)
        {
            LazyCommand lazy = (LazyCommand) subCmd;
            // A lazy entry is swapped for its loaded delegate, so the descent in parseCommand can
            // go on into the loaded group.
            subCmd = lazy.ensureLoaded(rsp) ? lazy.delegate : null;
        }

        if (subCmd == null)
        {
            syntaxError(rsp, "SubCommand not found: " + subCmdName);
            throw new Command$ArgException(subCmdGroup);
        }

        return subCmd;
    }

    /**
     * Parse module-specific command and sub-commands if any.
     * 
     * @param tokenizer - [in] DALI command
     * @return DaliCommand
     * @throws Command$ArgException bad command
     */
    public final DaliCommand parseCommand(final StringTokenizer tokenizer, Response rsp) throws Command$ArgException
    {
        Command cmd = this;

        // Goes down one token per level until the result is no longer a group, e.g. "gateway
        // restart" moves from DaliCommandSet to DaliGatewayCommandSet to the restart command.
        while (cmd instanceof CommandGroup)
        {
            cmd = resolveSubCommand(((CommandGroup) cmd), tokenizer, rsp);
        }

        // Anything that does not resolve to a DaliCommand is reported as a syntax error against
        // this root group.
        Command resultCmd = resolveCommand(cmd);

        if (resultCmd instanceof DaliCommand)
        {
            final DaliCommand launcher = (DaliCommand) resultCmd;
            return launcher;
        }

        syntaxError(rsp);
        throw new Command$ArgException(this);
    }
}
