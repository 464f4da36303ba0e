package unnamed;

import com.brinono.cgate.cbus.pp.PPException;

import java.util.StringTokenizer;

/**
 * Programmer instruction PP_UNLOCK: releases the named programming lock once the instructions
 * queued before it have run (replies 200, or 426 when no such lock is held).
 */
public final class PpUnlockInstruction extends ParsedArgsCommand {

	@Override
	protected final Object parseArgs(CommandContext context, StringTokenizer args, CommandSession response) throws ArgException {
		// Only the lock name is read; the rest of the line is not checked here.
		return getRequiredString(nextArg(args), response, "<lock-name>");
	}

	@Override
	protected final void execute(Object lockName, CommandContext context, CommandSession response) throws PPException {
		// A null name, an unknown name and a collected lock object all end as 426.
		if (PpLockManager.unlock((String) lockName)) {
			reportSuccess(response);
		} else {
			response.setPendingResponse(426, "Unlock failed");
			throw new PPException("Unlock failed");
		}
	}
}
