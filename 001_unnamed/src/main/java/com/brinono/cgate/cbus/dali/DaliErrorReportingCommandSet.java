package com.brinono.cgate.cbus.dali;

import unnamed.AccessLevel;
import unnamed.CommandGroup;
import unnamed.GetAckAllErrorsSelector;
import unnamed.GetErrorMode;
import unnamed.GetErrorReportingDeviceId;
import unnamed.GetErrorReportingEnableGroup;
import unnamed.GetNetworkPath;
import unnamed.GetReportInterval;
import unnamed.GetResendActionSelector;
import unnamed.GetStoreOption;
import unnamed.GetTriggerReportGroup;
import unnamed.GetUsedDeviceMask;
import unnamed.SetAckAllErrorsActionSelector;
import unnamed.SetDeviceId;
import unnamed.SetEnableGroup;
import unnamed.SetErrorMode;
import unnamed.SetNetworkPath;
import unnamed.SetReportInterval;
import unnamed.SetResendActionSelector;
import unnamed.SetStoreOption;
import unnamed.SetTriggerReportGroup;
import unnamed.SetUsedDeviceMask;

/**
 * Loaded lazily through "error_reporting". Every getter here has a matching "set_" command; keep
 * the pairs in step when adding one.
 */
public class DaliErrorReportingCommandSet extends CommandGroup
{

    public DaliErrorReportingCommandSet()
    {
        super();

        accessControl = new AccessLevel(5);
        name = "DALI ERROR_REPORTING";
        visible = true;

        addCommand("used_device_mask", new GetUsedDeviceMask());
        addCommand("store_option", new GetStoreOption());
        addCommand("interval", new GetReportInterval());
        addCommand("mode", new GetErrorMode());
        addCommand("enable_group", new GetErrorReportingEnableGroup());
        addCommand("device_id", new GetErrorReportingDeviceId());
        addCommand("trigger_report_group", new GetTriggerReportGroup());
        addCommand("resend_action_selector", new GetResendActionSelector());
        // The getter class is named GetAckAllErrorsSelector, while its setter is
        // SetAckAllErrorsActionSelector.
        addCommand("ack_all_errors_action_selector", new GetAckAllErrorsSelector());
        addCommand("network_path", new GetNetworkPath());

        addCommand("set_used_device_mask", new SetUsedDeviceMask());
        addCommand("set_store_option", new SetStoreOption());
        addCommand("set_interval", new SetReportInterval());
        addCommand("set_mode", new SetErrorMode());
        addCommand("set_enable_group", new SetEnableGroup());
        addCommand("set_device_id", new SetDeviceId());
        addCommand("set_trigger_report_group", new SetTriggerReportGroup());
        addCommand("set_resend_action_selector", new SetResendActionSelector());
        addCommand("set_ack_all_errors_action_selector", new SetAckAllErrorsActionSelector());
        addCommand("set_network_path", new SetNetworkPath());
    }

}
