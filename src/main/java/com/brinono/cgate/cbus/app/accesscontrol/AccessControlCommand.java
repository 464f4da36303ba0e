package com.brinono.cgate.cbus.app.accesscontrol;

import unnamed.AccessLevel;
import unnamed.CommandGroup;

/**
 * Groups the close and lock sub-commands under ACCESSCONTROL, each requiring access level 3.
 */
public class AccessControlCommand extends CommandGroup {
	/** Creates the ACCESSCONTROL command group */
	public AccessControlCommand() {
		super();

		// Access level required
		this.accessControl = new AccessLevel(3);

		// Set our name.
		this.commandWord = "ACCESSCONTROL";

		// Add the sub-commands
		this.registerCommand("close", new AccessControlCloseAccessPointCommand());
		this.registerCommand("lock", new AccessControlLockAccessPointCommand());
	}

}
