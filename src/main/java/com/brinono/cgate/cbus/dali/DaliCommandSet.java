/*
 * Builds the top "DALI" command tree and turns a tokenized command line into the DaliCommand it
 * names. The constructor registers leaf commands directly and six subgroups through LazyCommand,
 * which holds a class name that is loaded when resolveSubCommand reaches it. parseCommand walks
 * the tree one token per level. At each level resolveSubCommand upper-cases the token, reads the
 * group's table through commandsOf and loads lazy entries, stopping at a command that is not a
 * group. Tokens after the last name stay in the tokenizer for that command, and every failure
 * writes a syntax error to the session before throwing Command.ArgException.
 */
package com.brinono.cgate.cbus.dali;

import com.brinono.cgate.cmd.Command;
import unnamed.CommandSession;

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
import unnamed.FactoryReset;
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

public class DaliCommandSet extends CommandGroup
{
    public DaliCommandSet()
    {
        // Access level 5 guards the whole group; each of the six subgroups registered below sets
        // the same level in its own constructor.
        accessControl = new AccessLevel(5);
        name = "DALI";

        //
        // Setup/Config
        //

        registerCommand("factory_reset", new FactoryReset());
        // Keys are what the user types and need not match the class: "address_unknown" runs
        // DaliAssignAddressesCommand while "check_for_unknown" runs AddressUnknownCommand.
        registerCommand("address_unknown", new DaliAssignAddressesCommand());
        registerCommand("discover_known_type_info", new DaliDiscoverKnownTypeInfoCommand());
        registerCommand("known_type_info", new GetKnownTypeInfo());
        registerCommand("known", new GetKnownAddresses());
        registerCommand("check_for_unknown", new AddressUnknownCommand());
        registerCommand("broken", new DaliBrokenCommand());
        registerCommand("missing", new MissingDevicesCommand());
        registerCommand("conflicting", new DaliConflictingCommand());
        registerCommand("rescan", new RescanCommand());
        registerCommand("reassign_one", new ReassignShortAddressCommand());
        registerCommand("swap_two", new SwapTwoCommand());
        registerCommand("replace_bad", new ReplaceBadCommand());
        registerCommand("remove_many", new RemoveManyCommand());

        registerCommand("wink_ecg_on", new WinkEcgOnCommand());
        registerCommand("wink_ecg_off", new WinkEcgOffCommand());
        registerCommand("recall_max", new RecallMaxCommand());
        registerCommand("recall_min", new RecallMinCommand());
        registerCommand("recall_off", new RecallOffCommand());
        registerCommand("recall_max_many", new RecallMaxManyCommand());
        registerCommand("recall_off_many", new RecallOffManyCommand());
        registerCommand("trigger_scene", new TriggerSceneCommand());

        registerCommand("discover_known_full_info", new DaliDiscoverKnownFullInfoCommand());
        registerCommand("common_params", new DaliCommonParamsCommand());
        registerCommand("common_read_only_params", new DaliCommonReadOnlyParamsCommand());
        registerCommand("led_params", new GetLedParams());
        registerCommand("scene_values_high", new SceneValuesHighCommand());
        registerCommand("scene_values_low", new SceneValuesLowCommand());
        registerCommand("colour_type", new DaliColourTypeCommand());
        registerCommand("colour_temperature", new DaliColourTemperatureCommand());
        registerCommand("colour_power_fail_params", new DaliColourPowerFailParamsCommand());
        registerCommand("discover_gtin_serial", new DaliDiscoverGtinSerialCommand());
        registerCommand("gtin", new GetDaliGtin());
        registerCommand("serial", new SerialCommand());
        registerCommand("discover_status_info", new DaliDiscoverStatusInfoCommand());

        registerCommand("set_scene_values_low", new SetSceneValuesLowCommand());
        registerCommand("set_scene_values_high", new SetSceneValuesHighCommand());
        registerCommand("set_scene_level_many", new SetSceneLevelManyCommand());
        registerCommand("set_min_many", new SetMinManyCommand());
        registerCommand("set_max_many", new SetMaxManyCommand());
        registerCommand("set_recovery_many", new SetRecoveryManyCommand());
        registerCommand("set_failure_many", new SetFailureManyCommand());
        registerCommand("set_group_many", new SetGroupManyCommand());
        registerCommand("remove_group_many", new RemoveGroupManyCommand());
        registerCommand("set_common_params", new SetCommonParamsCommand());
        registerCommand("set_led_params", new SetLedParamsCommand());
        registerCommand("set_colour_temperature", new SetColourTemperatureCommand());
        registerCommand("set_colour_power_fail_params", new SetColourPowerFailParamsCommand());

        // The class name strings must match the fully qualified names of the subgroup classes; a
        // wrong name only shows up at run time, when loadCommand fails.
        registerCommand("gateway", new LazyCommand("com.brinono.cgate.cbus.dali.DaliGatewayCommandSet"));
        // Each of these tokens reaches its subgroup only after LazyCommand.loadCommand succeeds in
        // resolveSubCommand; a failed load is reported as "SubCommand not found".
        registerCommand("emergency", new LazyCommand("com.brinono.cgate.cbus.dali.DaliEmergencyCommandSet"));
        registerCommand("error_reporting", new LazyCommand("com.brinono.cgate.cbus.dali.DaliErrorReportingCommandSet"));
        registerCommand("measurement", new LazyCommand("com.brinono.cgate.cbus.dali.DaliMeasurementCommandSet"));
        registerCommand("session", new LazyCommand("com.brinono.cgate.cbus.dali.DaliSessionCommandSet"));
        registerCommand("catalog", new LazyCommand("com.brinono.cgate.cbus.dali.DaliCatalogCommandSet"));
    }

    /**
     * Takes the next token, upper-cases it, and looks it up in the group. A missing name, or a
     * lazy group that fails to load, reports a syntax error and throws. Lookups only match when
     * the group stores its keys in upper case. If no tokens are left, it also reports a syntax
     * error and throws Command$ArgException.
     */
    private static Command resolveSubCommand(final CommandGroup subCmdGroup,
            final StringTokenizer tokenizer,
            final CommandSession rsp) throws Command.ArgException
    {
        // Running out of tokens while still inside a group, such as a line that stops at
        // "emergency", is a syntax error.
        if (!tokenizer.hasMoreTokens())
        {
            DaliCommand.syntaxError(rsp);
            // The exception carries the group where parsing stopped, not the top DALI group.
            throw new Command.ArgException(subCmdGroup);
        }
        final String subCmdName = tokenizer.nextToken().toUpperCase();

        // A name that is not registered gives null here and is caught by the null check below, the
        // same path as a failed lazy load.
        Command subCmd = (Command) commandsOf(subCmdGroup).get(subCmdName);

        if (subCmd instanceof LazyCommand)
        {
            LazyCommand lazy = (LazyCommand) subCmd;
            // lazy.command is read only after loadCommand returns true; on false the lookup is
            // treated as not found. The loaded object may itself be a group, in which case
            // parseCommand keeps descending.
            subCmd = lazy.loadCommand(rsp) ? lazy.command : null;
        }

        if (subCmd == null)
        {
            DaliCommand.syntaxError(rsp, "SubCommand not found: " + subCmdName);
            throw new Command.ArgException(subCmdGroup);
        }

        return subCmd;
    }

    /**
     * The group's command table (keys upper case). CommandGroup keeps it in the private field
     * "subcommands" with no getter, so it is read reflectively.
     */
    private static java.util.Map<?, ?> commandsOf(final CommandGroup group)
    {
        try
        {
            // Depends on CommandGroup keeping its table in a field named exactly "subcommands"; if
            // that field is renamed, every lookup misses.
            final java.lang.reflect.Field f = CommandGroup.class.getDeclaredField("subcommands");
            f.setAccessible(true);
            final Object table = f.get(group);
            // Anything other than a Map, including null, is treated as an empty table.
            return (table instanceof java.util.Map) ? (java.util.Map<?, ?>) table : java.util.Collections.emptyMap();
        } catch (ReflectiveOperationException | RuntimeException e)
        {
            // Reflection failures, including access denied by module rules, end here, so the user
            // sees "SubCommand not found" rather than an exception.
            return java.util.Collections.emptyMap();
        }
    }

    /**
     * Parse module-specific command and sub-commands if any.
     * 
     * @param tokenizer - [in] DALI command
     * @return DaliCommand
     * @throws Command$ArgException bad command
     */
    public final DaliCommand parseCommand(final StringTokenizer tokenizer, CommandSession rsp) throws Command.ArgException
    {
        // Starting at this group means the loop body runs at least once, so resolveSubCommand
        // rejects an empty tokenizer.
        Command cmd = this;

        // Example: tokens "emergency status" resolve EMERGENCY to the lazy
        // DaliEmergencyCommandSet, loop again because that is a group, then resolve STATUS to
        // GetEmergencyStatus and stop; any further tokens are left for that command.
        while (cmd instanceof CommandGroup)
        {
            cmd = resolveSubCommand(((CommandGroup) cmd), tokenizer, rsp);
        }

        Command resultCmd = cmd;

        // A leaf that resolves but is not a DaliCommand is still rejected, and this exception
        // carries the top group rather than the group the leaf came from.
        if (resultCmd instanceof DaliCommand)
        {
            return (DaliCommand) resultCmd;
        }

        DaliCommand.syntaxError(rsp);
        throw new Command.ArgException(this);
    }
}
