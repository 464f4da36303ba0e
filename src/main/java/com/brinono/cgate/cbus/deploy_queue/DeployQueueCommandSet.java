package com.brinono.cgate.cbus.deploy_queue;

import unnamed.AccessLevel;
import unnamed.CommandGroup;
import unnamed.DeployQueueAddCommand;
import unnamed.DeployQueueDeleteAllCommand;
import unnamed.DeployQueueDeleteCommand;
import unnamed.DeployQueueListCommand;
import unnamed.DeployQueueRetryCommand;

/**
 * The "deploy_queue" command group (lazy entry of the command table): queues programmers for
 * deployment and lists, retries and removes queued entries.
 */
public class DeployQueueCommandSet extends CommandGroup {

	public DeployQueueCommandSet() {
		super();
		// The access level applies to the whole group and is set before any command is registered.
		this.accessControl = new AccessLevel(5);

		// The group name is upper case, while its commands are registered in lower case.
		name = "DEPLOY_QUEUE";

		// Each string is the word typed after deploy_queue; each maps to one command object.
		registerCommand("add", new DeployQueueAddCommand());
		registerCommand("delete", new DeployQueueDeleteCommand());
		registerCommand("delete_all", new DeployQueueDeleteAllCommand());
		registerCommand("list", new DeployQueueListCommand());
		registerCommand("retry", new DeployQueueRetryCommand());
	}

}
