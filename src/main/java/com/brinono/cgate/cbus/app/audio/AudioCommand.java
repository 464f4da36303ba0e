/*
 * Routes commands whose first word is AUDIO to one handler per sub-command word, building the
 * whole table once in the constructor. The group carries access level 3 of its own and registers
 * nineteen words, each bound to a fresh handler instance that parses the tokens after its word.
 */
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
        // Sub-commands are looked up under this word, so a request reads as AUDIO followed by one
        // of the words registered below.
        this.commandWord = "AUDIO";
        
        //-------------------------------------
        // Add the AUDIO commands
        //-------------------------------------

        registerCommand("on", new AudioOnCommand());
        // Each registered handler reads the tokens after its word itself, beginning with the
        // application address list.
        registerCommand("off", new AudioOffCommand());
        registerCommand("ramp", new AudioRampCommand());
        registerCommand("terminateramp", new AudioTerminateRampCommand());
        registerCommand("next_feed", new AudioNextFeedCommand());
        registerCommand("previous_feed", new AudioPreviousFeedCommand());
        registerCommand("mute", new AudioMuteCommand());
        registerCommand("dynamic_1", new AudioDynamic1Command());
        registerCommand("dynamic_2", new AudioDynamic2Command());
        registerCommand("next_language", new AudioNextLanguageCommand());
        registerCommand("high_priority", new AudioHighPriorityCommand());
        registerCommand("zone_descriptor_request", new AudioZoneDescriptorRequestCommand());
        registerCommand("zone_feed_label_request", new AudioZoneFeedLabelRequestCommand());
        registerCommand("output_device_status_request", new AudioOutputDeviceStatusRequestCommand());
        registerCommand("output_common_control", new AudioOutputCommonControlCommand());
        registerCommand("output_error_code", new AudioOutputErrorCodeCommand());
        registerCommand("request_current_feed", new AudioRequestCurrentFeedCommand());
        // current_feed is the handler that also takes a gain from 0 to 4 after the zone and feed.
        registerCommand("current_feed", new AudioCurrentFeedCommand());
        registerCommand("set_feed", new AudioSetFeedCommand());
    }
}
