package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.ObjectSignature;

import java.util.StringTokenizer;

/**
 * LazyCommand is a Command that loads its delegate on first use.
 */
public final class LazyCommand extends Command
{
	/**
	 * Stays null until ensureLoaded succeeds. After that it is reused and never reloaded.
	 */
	public Command delegate;
	private String className = null;

	/**
	 * @param className is the name of the Command to delegate to
	 */
	public LazyCommand(String className)
	{
		this.className = className;
	}

	@Override
	protected final boolean runCommand(AccessContext access, StringTokenizer st, Response out)
	{
		boolean b = ensureLoaded(out);
		if (b == false)  return false;

		// Delegates through checkRunCommand, so the delegate's own access control is applied to
		// the call.
		return delegate.checkRunCommand(access, st, out);
	}

	// Returns true if the delegate class is successfully loaded
	// or was loaded sometime before.
	public boolean ensureLoaded(Response out)
	{
		// Load failures are not cached. With a bad class name, each call retries and responds 408
		// again.
		if (this.delegate != null)  return true;  // already loaded

		if (this.className == null)
		{
			out.respond(408, "Unable to load null command class");
			return false;
		}

		Class<?> c;
		try
		{
			c = Class.forName(this.className);
		}
		catch (ClassNotFoundException e)
		{
			out.respond(408, "Unable to load class " + this.className + " " +
				e.getMessage());
			return false;
		}
		try
		{
			// Needs a public no-argument constructor. Any failure, including a ClassCastException,
			// becomes a 408 reply.
			this.delegate = (Command) c.newInstance();
		}
		catch (Exception e)
		{
			out.respond(408, "Unable to run class " + this.className + " " +
				e.getMessage());
			return false;
		}

		return true;
	}
	public final Command getDelegate(Response out)
	{
		if (ensureLoaded(out) == false)  return null;
		return this.delegate;
	}

	@Override
	protected final void displayHelp(AccessContext access, StringTokenizer st, Response out)
	{
		if (ensureLoaded(out) == false)  return;
		delegate.displayHelp(access, st, out);
	}
	@Override
	public final void sendCommandEvent(ObjectSignature signature,
		String commandLine, Response r)
	{
		// On load failure the 408 goes to r and no command event is logged.
		if (ensureLoaded(r) == false)  return;
		delegate.sendCommandEvent(signature, commandLine, r);
	}
}
