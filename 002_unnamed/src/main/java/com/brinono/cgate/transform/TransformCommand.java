package com.brinono.cgate.transform;

import unnamed.AccessLevel;
import unnamed.CommandGroup;
import unnamed.TransformProjectCommand;

/**
 * Groups the TRANSFORM subcommands behind access level 4. "project" runs an XSLT transform over
 * a project file.
 */
public class TransformCommand extends CommandGroup {
    public TransformCommand() {
        accessControl = new AccessLevel(4);
        name2 = "TRANSFORM";
        registerCommand("project", new TransformProjectCommand());
    }
}
