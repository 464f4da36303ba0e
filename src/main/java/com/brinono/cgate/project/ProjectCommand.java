/*
 * Registers the project subcommands under the PROJECT command word at access level 4. Each word,
 * from dir and list through load, save, start, stop, rename, copy, archive, restore and repair to
 * new, maps onto its own handler object. The class only sets the access level, the command word
 * and this word-to-handler table. Adding a subcommand means one more registerCommand call with a
 * word not already used here.
 */
package com.brinono.cgate.project;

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
import unnamed.ProjectRepairCommand;
import unnamed.ProjectRestoreCommand;
import unnamed.ProjectSaveCommand;
import unnamed.ProjectStartCommand;
import unnamed.ProjectStopCommand;
import unnamed.ProjectUseCommand;
import unnamed.RenameProjectCommand;

public class ProjectCommand extends CommandGroup {
    public ProjectCommand() {
        // Level 4 matches the CONFIG group, while FILE requires level 5.
        accessControl = new AccessLevel(4);
        commandWord = "PROJECT";
        registerCommand("dir", new ProjectDirCommand());
        registerCommand("dirfull", new ProjectDirFullCommand());
        registerCommand("list", new ProjectListCommand());
        registerCommand("delete", new ProjectDeleteCommand());
        registerCommand("use", new ProjectUseCommand());
        registerCommand("load", new ProjectLoadCommand());
        registerCommand("save", new ProjectSaveCommand());
        registerCommand("close", new ProjectCloseCommand());
        registerCommand("start", new ProjectStartCommand());
        registerCommand("stop", new ProjectStopCommand());
        registerCommand("rename", new RenameProjectCommand());
        registerCommand("copy", new ProjectCopyCommand());
        registerCommand("archive", new ProjectArchiveCommand());
        registerCommand("restore", new ProjectRestoreCommand());
        registerCommand("repair", new ProjectRepairCommand());
        registerCommand("new", new ProjectNewCommand());
    }

}
