/*
 * Defines the REPOSITORY command group at access level 4 with two subcommands; the word "use" is
 * served by a select command.
 */
package com.brinono.cgate.project.cmd;

import unnamed.AccessLevel;
import unnamed.CommandGroup;
import unnamed.RepositoryListCommand;
import unnamed.RepositorySelectCommand;

public class RepositoryCommand extends CommandGroup {
    public RepositoryCommand() {
        this.accessControl = new AccessLevel(4);
        this.commandWord = "REPOSITORY";

        registerCommand("list", new RepositoryListCommand());
        registerCommand("use", new RepositorySelectCommand());
    }
}
