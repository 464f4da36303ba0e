package com.brinono.cgate.cbus.app.mediatransport;

import unnamed.AccessLevel;
import unnamed.CommandGroup;

//
// Command: mediatransport <command ...>
//
public class MediaTransportCommand extends CommandGroup {
  //
  // Constructor.
  //
  public MediaTransportCommand() {
    // Level 3 access is needed for the whole group, matching each subcommand.
    accessControl = new AccessLevel(3);

    // The group is registered under this upper-case name.
    name = "MEDIATRANSPORT";

    // Each key is the subcommand word typed after "mediatransport"; renaming one changes the
    // command line syntax users must type.
    addCommand("play", new MediaTransportPlayCommand());
    addCommand("stop", new MediaTransportStopCommand());
    addCommand("pause", new MediaTransportPauseCommand());
    addCommand("forward", new MediaTransportForwardCommand());
    addCommand("rewind", new MediaTransportRewindCommand());
    addCommand("shuffle", new MediaTransportShuffleCommand());
    addCommand("repeat", new MediaTransportRepeatCommand());
    addCommand("set_category", new MediaTransportSetCategoryCommand());
    addCommand("set_selection", new MediaTransportSetSelectionCommand());
    addCommand("set_track", new MediaTransportSetTrackCommand());
    addCommand("total_tracks", new MediaTransportTotalTracksCommand());
    addCommand("next_category", new MediaTransportNextCategoryCommand());
    addCommand("next_selection", new MediaTransportNextSelectionCommand());
    addCommand("next_track", new MediaTransportNextTrackCommand());
    // The three name commands share one argument shape and a byte limit on their text.
    addCommand("category_name", new MediaTransportCategoryNameCommand());
    addCommand("selection_name", new MediaTransportSelectionNameCommand());
    addCommand("track_name", new MediaTransportTrackNameCommand());
    addCommand("source_power", new MediaTransportSourcePowerCommand());
    addCommand("status_request", new MediaTransportStatusRequestCommand());
    // Enumerate and enumeration_size go together: the size reply describes an earlier enumerate on
    // the same link group.
    addCommand("enumerate", new MediaTransportEnumerateCommand());
    addCommand("enumeration_size", new MediaTransportEnumerationSizeCommand());

  }

}
