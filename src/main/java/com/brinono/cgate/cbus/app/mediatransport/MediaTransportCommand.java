/*
 * Groups every mediatransport subcommand under one command name: the constructor sets access level
 * 3 and registers a handler object for each keyword. The parent then dispatches the token after
 * mediatransport to the matching handler, whose execute parses the remaining arguments.
 */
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
    accessControl = new AccessLevel(3);

    // The group name is upper case, while every registered keyword below is lower case with
    // underscores.
    name = "MEDIATRANSPORT";

    // 21 keywords are registered. Each maps to one handler instance created here, so the same
    // handler object serves every invocation of its keyword.
    registerCommand("play", new MediaTransportPlayCommand());
    registerCommand("stop", new MediaTransportStopCommand());
    registerCommand("pause", new MediaTransportPauseCommand());
    registerCommand("forward", new MediaTransportForwardCommand());
    registerCommand("rewind", new MediaTransportRewindCommand());
    registerCommand("shuffle", new MediaTransportShuffleCommand());
    registerCommand("repeat", new MediaTransportRepeatCommand());
    registerCommand("set_category", new MediaTransportSetCategoryCommand());
    registerCommand("set_selection", new MediaTransportSetSelectionCommand());
    registerCommand("set_track", new MediaTransportSetTrackCommand());
    registerCommand("total_tracks", new MediaTransportTotalTracksCommand());
    registerCommand("next_category", new MediaTransportNextCategoryCommand());
    registerCommand("next_selection", new MediaTransportNextSelectionCommand());
    registerCommand("next_track", new MediaTransportNextTrackCommand());
    // The three name keywords come together here; category_name is the one that enforces the
    // 11-byte text limit.
    registerCommand("category_name", new MediaTransportCategoryNameCommand());
    registerCommand("selection_name", new MediaTransportSelectionNameCommand());
    registerCommand("track_name", new MediaTransportTrackNameCommand());
    registerCommand("source_power", new MediaTransportSourcePowerCommand());
    registerCommand("status_request", new MediaTransportStatusRequestCommand());
    registerCommand("enumerate", new MediaTransportEnumerateCommand());
    registerCommand("enumeration_size", new MediaTransportEnumerationSizeCommand());

  }

}
