/*
 * Builds the "DALI ERROR_REPORTING" subgroup that DaliCommandSet loads for the "error_reporting"
 * token. It registers ten read keys and, for each, a key with a "set_" prefix. A setting is read
 * with "error_reporting mode" and written with "error_reporting set_mode" followed by the value
 * tokens that command expects.
 */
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

public class DaliErrorReportingCommandSet extends CommandGroup
{

    public DaliErrorReportingCommandSet()
    {
        super();

        accessControl = new AccessLevel(5);
        name = "DALI ERROR_REPORTING";

        // Read keys are shorter than their class names: "interval" runs GetReportInterval and
        // "enable_group" runs GetErrorReportingEnableGroup.
        registerCommand("used_device_mask", new GetUsedDeviceMask());
        registerCommand("store_option", new GetStoreOption());
        registerCommand("interval", new GetReportInterval());
        registerCommand("mode", new GetErrorMode());
        registerCommand("enable_group", new GetErrorReportingEnableGroup());
        registerCommand("device_id", new GetErrorReportingDeviceId());
        registerCommand("trigger_report_group", new GetTriggerReportGroup());
        registerCommand("resend_action_selector", new GetResendActionSelector());
        registerCommand("ack_all_errors_action_selector", new GetAckAllErrorsSelector());
        registerCommand("network_path", new GetNetworkPath());

        // Each setter key is its read key with "set_" in front; the handling classes are separate,
        // so adding a setting means registering both keys here.
        registerCommand("set_used_device_mask", new SetUsedDeviceMask());
        registerCommand("set_store_option", new SetStoreOption());
        registerCommand("set_interval", new SetReportInterval());
        registerCommand("set_mode", new SetErrorMode());
        registerCommand("set_enable_group", new SetEnableGroup());
        registerCommand("set_device_id", new SetDeviceId());
        registerCommand("set_trigger_report_group", new SetTriggerReportGroup());
        registerCommand("set_resend_action_selector", new SetResendActionSelector());
        // This setting is read by GetAckAllErrorsSelector and written by
        // SetAckAllErrorsActionSelector.
        registerCommand("set_ack_all_errors_action_selector", new SetAckAllErrorsActionSelector());
        registerCommand("set_network_path", new SetNetworkPath());
    }

}
