/*
 * Provides shared argument helpers for commands that work on a named session or a project.
 * resolveSession and resolveProject each check their argument, look the name up, and store the
 * name and the found object in fields that subclass commands read afterwards. On a blank name or a
 * failed lookup, each reports a syntax error on the response and then throws Command.ArgException,
 * so no later step runs with a missing session or project.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.dali.session.DaliSession;
import com.brinono.cgate.cbus.dev.CBusDaliGateway;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.project.Project;
import com.brinono.cgate.project.ProjectException;

import lombok.SneakyThrows;

import org.apache.commons.lang3.NotImplementedException;
import org.apache.commons.lang3.StringUtils;

public abstract class DaliSessionCommand extends DaliCommand
{
	public String sessionName =null;
	public DaliSession session =null;
	public DaliSessionManager sessionRegistry =DaliSessionManagerHolder.getInstance();
	
	private String projectName =null;
	public Project project =null;

	/** The gateway an extract reads from or a deploy writes to. */
	public CBusDaliGateway cdg =null;
	
	/**
	 * SneakyThrows lets the checked Command.ArgException escape even though this method declares
	 * no throws clause.
	 */
	@SneakyThrows
	public final void resolveSession(final String arg, final CommandSession response)
	{
		// Null, empty or whitespace-only names are rejected before any lookup, so sessionName
		// keeps whatever value it had before.
		if ((arg == null) || StringUtils.isBlank(arg))
		{
			syntaxErrorInvalidParam(response, "<session-name>", "must be not be empty");
			throw new Command.ArgException(this);
		}
		else
			this.sessionName =arg;
		
		// The lookup uses the exact name as a key into the registry's session map; a miss leaves
		// session null and is reported as an argument error.
		this.session = this.sessionRegistry.sessions.get(this.sessionName);
		if (this.session ==null)
		{
			syntaxErrorInvalidParam(response, "<session-name>", "active not found for: " + this.sessionName);
			throw new Command.ArgException(this);
		}
	}
	
	@SneakyThrows
	public final void resolveProject(final CommandContext context, final String arg, final CommandSession response, final boolean injected)
	{
		// When no project name is given, the context's project name is used as the default; it is
		// an error only if that is blank too.
		if ((arg == null) || StringUtils.isBlank(arg))
		{
			this.projectName = context.getProjectName();
			if ((this.projectName == null) || StringUtils.isBlank(this.projectName))
			{
				syntaxErrorInvalidParam(response, "<project-name>", "must be not be empty [no default]");
				throw new Command.ArgException(this);
			}
		}
		else
			this.projectName =arg;
		
		try
		{
			// A ProjectException from the lookup becomes an argument error; projectName stays set
			// to the name that failed.
			this.project =ProjectManager.getProject(this.projectName);
		}
		catch (ProjectException e)
		{
			syntaxErrorInvalidParam(response, "<project-name>", "project not found for: " + this.projectName);
			throw new Command.ArgException(this);
		}
	}
	
	public final String parseSessionId(final String arg, final CommandSession response) throws Command.ArgException
	{
		return argAsString(arg, response, "<session-OID>");
	}
	
	
	@Override
	protected byte[] buildPayload(final CbusCALExtCommandType extCommandType)
	{
		throw new NotImplementedException("payload should not be built");
	}
}
