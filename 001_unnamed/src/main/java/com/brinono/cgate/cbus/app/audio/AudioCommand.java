package com.brinono.cgate.cbus.app.audio;

import unnamed.AccessLevel;
import unnamed.CommandGroup;

/**
* A command dispatcher for audio commands.
 *
* This command dispatcher handles commands that begin with the word "AUDIO".
*/

public class AudioCommand extends CommandGroup
{
    /**
     * Constructor
     */
    public AudioCommand()
    {
        //-------------------------------------
        // Initialise data members
        //-------------------------------------

        this.accessControl = new AccessLevel(3);
        // Subcommands below are found under this group name, so a request reads AUDIO followed by
        // one of the registered words.
        this.name = "AUDIO";
        
        //-------------------------------------
        // Add the AUDIO commands
        //-------------------------------------

        addCommand("on", new AudioOnCommand());
        // Each word maps to one handler instance that is created here and reused for every
        // request, so handlers must not keep per-request state.
        addCommand("off", new AudioOffCommand());
        addCommand("ramp", new AudioRampCommand());
        addCommand("terminateramp", new AudioTerminateRampCommand());
        addCommand("next_feed", new AudioNextFeedCommand());
        addCommand("previous_feed", new AudioPreviousFeedCommand());
        addCommand("mute", new AudioMuteCommand());
        addCommand("dynamic_1", new AudioDynamic1Command());
        addCommand("dynamic_2", new AudioDynamic2Command());
        addCommand("next_language", new AudioNextLanguageCommand());
        addCommand("high_priority", new AudioHighPriorityCommand());
        addCommand("zone_descriptor_request", new AudioZoneDescriptorRequestCommand());
        addCommand("zone_feed_label_request", new AudioZoneFeedLabelRequestCommand());
        addCommand("output_device_status_request", new AudioOutputDeviceStatusRequestCommand());
        addCommand("output_common_control", new AudioOutputCommonControlCommand());
        addCommand("output_error_code", new AudioOutputErrorCodeCommand());
        // request_current_feed and current_feed are separate handlers; current_feed also takes a
        // gain, so the two words must stay distinct.
        addCommand("request_current_feed", new AudioRequestCurrentFeedCommand());
        addCommand("current_feed", new AudioCurrentFeedCommand());
        addCommand("set_feed", new AudioSetFeedCommand());
    }
}
