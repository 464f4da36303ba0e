/*
 * Builds the PROJECT command group by registering sixteen subcommands under lowercase words, each
 * backed by a command object created once when the group is constructed. The access level of 4 is
 * set on the group before any subcommand is added.
 */
package com.brinono.cgate.project.cmd;

import unnamed.AccessLevel;
import unnamed.CommandGroup;
import unnamed.ProjectArchiveCommand;
import unnamed.ProjectCloseCommand;
import unnamed.ProjectCopyCommand;
import unnamed.ProjectDeleteCommand;
import unnamed.ProjectDirCommand;
import unnamed.ProjectDirFullCommand;
import unnamed.ProjectListCommand;
import unnamed.ProjectLoadCommand;
import unnamed.ProjectNewCommand;
import unnamed.ProjectRenameCommand;
import unnamed.ProjectRepairCommand;
import unnamed.ProjectRestoreCommand;
import unnamed.ProjectSaveCommand;
import unnamed.ProjectStartCommand;
import unnamed.ProjectStopCommand;
import unnamed.ProjectUseCommand;

public class ProjectCommand extends CommandGroup {
    public ProjectCommand() {
        this.accessControl = new AccessLevel(4);
        // Unlike the other groups shown, this one sets name rather than commandWord and registers
        // subcommands with addCommand rather than registerCommand.
        this.name = "PROJECT";

        // Each word maps to its own new instance, so no command object is shared between words.
        addCommand("dir", new ProjectDirCommand());
        addCommand("dirfull", new ProjectDirFullCommand());
        addCommand("list", new ProjectListCommand());
        addCommand("delete", new ProjectDeleteCommand());
        addCommand("use", new ProjectUseCommand());
        addCommand("load", new ProjectLoadCommand());
        addCommand("save", new ProjectSaveCommand());
        addCommand("close", new ProjectCloseCommand());
        addCommand("start", new ProjectStartCommand());
        addCommand("stop", new ProjectStopCommand());
        addCommand("rename", new ProjectRenameCommand());
        addCommand("copy", new ProjectCopyCommand());
        addCommand("archive", new ProjectArchiveCommand());
        addCommand("restore", new ProjectRestoreCommand());
        addCommand("repair", new ProjectRepairCommand());
        addCommand("new", new ProjectNewCommand());
    }
}
