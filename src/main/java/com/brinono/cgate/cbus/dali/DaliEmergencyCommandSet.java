/*
 * Builds the "DALI EMERGENCY" subgroup that DaliCommandSet loads for the "emergency" token,
 * mapping each key to the command that handles it. The keys cover reads, setters for one device
 * and for many, test control and emergency actions. Once a key is matched, the remaining tokens on
 * the line are left for the chosen command to read as its arguments.
 */
package com.brinono.cgate.cbus.dali;

import unnamed.AccessLevel;
import unnamed.CommandGroup;
import unnamed.DaliEmergencyInhibitCommand;
import unnamed.DaliEmergencyParamsCommand;
import unnamed.DaliEmergencyRelightCommand;
import unnamed.DaliEmergencyResetCommand;
import unnamed.DaliEmergencyStartDurationTestCommand;
import unnamed.DaliEmergencyStartFunctionTestCommand;
import unnamed.GetEmergencyStatus;
import unnamed.GetEmergencyTestStatus;
import unnamed.SendEmergencyStopTest;
import unnamed.SetEmergencyLevelManyCommand;
import unnamed.SetEmergencyParamsCommand;
import unnamed.SetEmergencyProlongManyCommand;
import unnamed.SetEmergencyTestTimeoutManyCommand;
import unnamed.UpdateEmergencyTestStatus;

public class DaliEmergencyCommandSet extends CommandGroup
{

    /**
     * Access level 5 is set here as well as on the parent DALI group.
     */
    public DaliEmergencyCommandSet()
    {
        super();

        accessControl = new AccessLevel(5);
        name = "DALI EMERGENCY";

        registerCommand("params", new DaliEmergencyParamsCommand());     // Get emergency params
        registerCommand("status", new GetEmergencyStatus());         // Get emergency status

        registerCommand("set_params", new SetEmergencyParamsCommand());      // Set emergency params
        registerCommand("set_level_many", new SetEmergencyLevelManyCommand());   // Set emergency level on many devices
        registerCommand("set_prolong_many", new SetEmergencyProlongManyCommand()); // Set emergency prolong
        registerCommand("set_test_timeout_many", new SetEmergencyTestTimeoutManyCommand()); // Set emergency test timeout

        registerCommand("start_function_test", new DaliEmergencyStartFunctionTestCommand()); // Start emergency function test
        registerCommand("start_duration_test", new DaliEmergencyStartDurationTestCommand()); // Start emergency duration test
        registerCommand("stop_test", new SendEmergencyStopTest());   // Stop emergency test

        // The key users must type for DaliEmergencyResetCommand is "rest"; changing it changes the
        // command line that scripts send.
        registerCommand("rest", new DaliEmergencyResetCommand()); // Activate emergency reset

        registerCommand("inhibit", new DaliEmergencyInhibitCommand()); // Activate emergency inhibit
        registerCommand("relight", new DaliEmergencyRelightCommand()); // Activate emergency relight

        // test_status and update_test_status are separate keys handled by separate classes, so one
        // can be changed without the other.
        registerCommand("test_status", new GetEmergencyTestStatus());
        registerCommand("update_test_status", new UpdateEmergencyTestStatus());
    }

}
