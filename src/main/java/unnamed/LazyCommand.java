package unnamed;

import com.brinono.cgate.cmd.Command;

import java.util.StringTokenizer;

/**
 * A Command proxy that loads the real command class on first use.
 * 
 */
public final class LazyCommand extends Command {

	/** The loaded command */
	public Command command;

	/** The command class name */
	private String className = null;

	/**
	 * This constructor simply takes a string to use as the class name. The
	 * provided name must return a Command object when loaded.
	 * 
	 * @param className
	 *            String
	 */
	public LazyCommand(String className) {
		this.className = className;
	}

	/**
	 * Load the command class and run it.
	 * 
	 * @param context
	 * @param args
	 * @param session
	 * @return boolean
	 */
	@Override
	final protected boolean execute(CommandContext context, StringTokenizer args, CommandSession session) {
		// Each of run, help and logging loads the class on its first use; later calls reuse the
		// same instance.
		if (loadCommand(session)) {
			return command.run(context, args, session);
		}
		return false;
	}

	/**
	 * Load the command class, but do not run it.
	 * 
	 * @param session
	 * @return boolean
	 */
	public boolean loadCommand(CommandSession session) {
		// A load that failed leaves command null, so the next call tries again.
		if (command == null) {
			if (className == null) {
				session.setPendingResponse(408, "Unable to load null command class");
				return false;
			}
			Class commandClass = null;
			try {
				commandClass = Class.forName(className);
			} catch (ClassNotFoundException e) {
				session.setPendingResponse(408, "Unable to load class " + className + " " + e.getMessage());
				return false;
			}
			try {
				// The class needs a public no-argument constructor and must be a Command;
				// otherwise the exception is reported as code 408.
				command = (Command) commandClass.newInstance();
			} catch (Exception e) {
				session.setPendingResponse(408, "Unable to run class " + className + " " + e.getMessage());
				return false;
			}
		}
		return true;
	}

	/**
	 * Show the help method on the command if loaded.
	 * 
	 * @param context
	 * @param args
	 * @param session
	 */
	@Override
	final public void showHelp(CommandContext context, StringTokenizer args, CommandSession session) {
		if (loadCommand(session)) {
			command.showHelp(context, args, session);
		}
	}

	/**
	 * Log the command on the loaded command.
	 * 
	 * @param ctx
	 * @param method
	 * @param session
	 */
	@Override
	final public void logCommand(AppLogger ctx, String method, CommandSession session) {
		if (loadCommand(session)) {
			command.logCommand(ctx, method, session);
		}
	}

}
