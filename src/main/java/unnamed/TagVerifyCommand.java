package unnamed;

import com.brinono.cgate.tag.TagVerifyException;

/**
 * Verifies the tag database of a session and reports the
 * differences found as replies to the command.
 */
public final class TagVerifyCommand implements ValidationReport {

	private CommandSession command;
	private DbVerifyCommand tagDB;
	public TagVerifyCommand(
		DbVerifyCommand tagDb
	) {
		this.tagDB = tagDb;
	};
	
	/**
	 * Verifies the tag database of the session and sets the reply.
	 */
	public final boolean verify(
		CommandContext session,
		CommandSession command
	) {
		// The command is kept so that reply() can send each difference to it while the verify
		// runs.
		this.command = command;
		
		// get the tag database
		TagDatabase db = ComponentLoader.findProject(session.getProjectName());
		// With no tag database, the no-database reply is used and finishCommand is not called
		// here.
		if (db == null) {
			DbVerifyCommand.reportNoTagDatabase(command);
		} else {
			int failures = 0;
			try {
				failures = db.verifyNetworks(session.getProjectName(), this);
			} catch (TagVerifyException e) {
				command.setPendingResponse(408, e.getMessage());
				// Only the 408 is sent; no 200 follows it.
				command.finishCommand();
				return false;
			};
			
			// Zero differences gives 200. Otherwise the reply is 408 with the count, e.g. "(Verify
			// failed: 3 differences)".
			if (failures == 0) {
				command.setPendingResponse(200, null);
			} else {
				command.setPendingResponse(408, "(Verify failed: "
					+ Integer.toString(failures) + " differences)");
			};
			command.finishCommand();
		};
		// we've already set up the replies, hence the false result
		return false;
	};
	
	/**
	 * Reports a difference to the command.
	 */
	@Override
	public final void add(ValidationIssue var) {
		var.sendTo(this.command);
	}
	
};
