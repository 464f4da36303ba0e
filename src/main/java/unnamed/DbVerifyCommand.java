package unnamed;

import java.util.StringTokenizer;

/**
 * Command to verify the integrity of a tag database.
 * <p>
 * Executing a "dbverify" command checks the tag database and reports
 * any errors found.
 */
public final class DbVerifyCommand extends TagDatabaseCommand {
    
    private CommandSession context;

	/**
	 * Registering in the constructor means every new instance replaces the "dbverify" dispatcher
	 * entry with itself.
	 */
	public DbVerifyCommand() {
		// Field "accessControl" holds the Access Level needed by a user
		// to run this command
		accessControl = new AccessLevel(4);
		// CommandDispatcher class is used to register the new command
		// within this instance.
		CommandDispatcher.register("dbverify", this);
	}

    /**
     * Verify the integrity of the database.
     *
     * @return boolean result of the verification.
     */
	@Override
	public final boolean execute(CommandContext handle,
						   StringTokenizer params,
						   CommandSession context) {
		// TagVerifyCommand class does the hard yards to verify the tag database
		TagVerifyCommand verifyCommand = new TagVerifyCommand(this);
		// The result of the verification is returned unchanged as the command result.
		return(verifyCommand.verify(handle, context));
	}
}
