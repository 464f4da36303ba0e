package unnamed;

import com.brinono.cgate.CGateManager;
import com.brinono.cgate.cmd.Command;

import java.util.StringTokenizer;

/**
 * Start background job task 
 */
final class StartBackgroundJobCommand extends Command
{
	StartBackgroundJobCommand()
	{
		this.accessControl = new AccessLevel(7);
		name = "Start a background job of the given job name.";
		setHelpText(new String[] { 
			"syntax: START_BACKGROUND_JOB <job-name>",
			"Start a background job of the given job name."});
	}

	@Override
	protected final boolean execute(CommandContext access, StringTokenizer st, CommandSession out)
	{
		String jobName = nextArg(st);
		if (jobName == null)  { reportError(out);  return false; }

		// Check job name is defined.
		if ("XmlToSqlTransformJob".equalsIgnoreCase(jobName))
		{
			// The boolean result is ignored, so ok is sent even when no "cgate" manager is
			// registered.
			startCGateJob();
			reportSuccess(out);
		}
		else
		{
			reportErrorMessage(out, "The background job is not defined.");
		}
		return false;
    }

	/**
	 * Starts the job on the "cgate" manager.
	 * Returns false if no manager is registered under that name.
	 */
	private final static boolean startCGateJob()
	{
		CGateManager cgate = null;
		ManagedObject address = NamedObjectRegistry.lookup("cgate"); 
		// The instanceof check also rejects null, so the null test before it is redundant.
		if (address != null && address instanceof CGateManager) 
		{
			cgate = (CGateManager) address;
		}
		else
		{
			return false;
		}

		if (cgate != null) 
		{
			// The job runs on its own thread in the server's thread group.
			new Thread(cgate.threadGroup, new XmlToSqlJob(), "XmlToSqlTransformJob").start();
		}
		return true;
	}	
}
