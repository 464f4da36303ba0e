/*
 * Handles PP END. It takes the first token as a registration name and removes it from
 * ProgrammingRegistry, replying success, 408 when unregister returns false, or 400 when no name is
 * given; further tokens are ignored.
 */
package unnamed;

import java.util.StringTokenizer;

/**
 * Execute the PP END command: release a named programming registration.
 */
public final class PpEndCommand extends FilteredCommand {
	public PpEndCommand() {

	}

	@Override
	protected final boolean execute(CommandContext context,
			StringTokenizer tokens, CommandSession session) {
		if (tokens == null) {
			session.setPendingResponse(400, null);
			return false;
		}

		if (!tokens.hasMoreTokens()) {
			session.setPendingResponse(400, null);
			return false;
		}

		String name = tokens.nextToken();

		if (ProgrammingRegistry.unregister(name)) {
			reportSuccess(session);
		} else {
			session.setPendingResponse(408, "PP END failed");
		}

		return false;
	}
}
