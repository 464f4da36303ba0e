/*
 * Builds the "DALI MEASUREMENT" subgroup loaded for the "measurement" token: three read keys, each
 * with a "set_" key that writes the same setting.
 */
package com.brinono.cgate.cbus.dali;

import unnamed.AccessLevel;
import unnamed.CommandGroup;
import unnamed.GetClearTriggerGroup;
import unnamed.GetLampRunningTime;
import unnamed.GetRequestTriggerGroup;
import unnamed.MeasurementRequestTriggerGroupCommand;
import unnamed.SetClearTriggerGroup;
import unnamed.SetLampRunningTime;

public class DaliMeasurementCommandSet extends CommandGroup
{
    public DaliMeasurementCommandSet()
    {
        super();

        accessControl = new AccessLevel(5);
        name = "DALI MEASUREMENT";

        registerCommand("lamp_running_time", new GetLampRunningTime());
        registerCommand("request_trigger_group", new GetRequestTriggerGroup());
        registerCommand("clear_trigger_group", new GetClearTriggerGroup());

        registerCommand("set_lamp_running_time", new SetLampRunningTime());
        // Unlike its neighbours, set_request_trigger_group runs
        // MeasurementRequestTriggerGroupCommand rather than a Set... class.
        registerCommand("set_request_trigger_group", new MeasurementRequestTriggerGroupCommand());
        registerCommand("set_clear_trigger_group", new SetClearTriggerGroup());
    }
}
