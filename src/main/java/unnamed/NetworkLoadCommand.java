package unnamed;

import com.brinono.cgate.cbus.core.CBusNetworksException;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.project.Project;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

/**
	 * Implements the NET LOAD command.
	 */
	public final class NetworkLoadCommand extends Command {
		//--------------------------------------------------------------
		public NetworkLoadCommand() {
			super();
			accessControl = new AccessLevel(4);
			this.setDescription("Load network definitions into the project");
			this.setHelpText(new String[] {
				"syntax: NET LOAD 'DB' | 'FILE' [<project>]",
				"Loads network definitions from the tag database or from a networks file"
			});
		}
		//--------------------------------------------------------------
		@Override
		protected final boolean runCommand(AccessContext context, StringTokenizer args, Response response) {
			String source;
			Project project;
			NetworkController netCtlr;
			//
			try {
				// get required source argument and optional project argument
				source = this.argAsString(this.nextArg(args), response, "<source>");
				project = this.argAsProjectObject(this.nextArg(args), response, "<project>", context);
				// no further arguments allowed
				this.noMoreArgs(args, response);
			} catch (ArgException e) {
				return false;
			}
			// check project
			if (project == null) {
				response.add(400, "No project specified");
				return false;
			}
			// check source
			if (!(source.equalsIgnoreCase("db") || source.equalsIgnoreCase("file"))) {
				response.add(400, "<source> must be 'DB' or 'FILE'.");
				return false;
			}
			// get the project's network controller
			if ((netCtlr = project.getNetworkSet()) == null) {
				response.add(408, "no network controller for this project");
				return false;
			}
			//
			// callback executed when network loading completes
			NetworkLoadCallback callback;
			try {
				// Only the DB load is given the callback; a FILE load reports problems solely
				// through CBusNetworksException.
				callback = new NetworkLoadCallback(this, response);
				if (source.equalsIgnoreCase("db"))  {
					netCtlr.loadFromDatabase(callback);
				} else if (source.equalsIgnoreCase("file"))  {
					netCtlr.loadFromFile();
				}
				// if the command fails, the callback object will create an error response
				this.ok(response);
			} catch (CBusNetworksException e) {
				// The exception skips ok(response), so a failed load produces this 408 line and no
				// OK.
				response.add(408, "Problem loading: "+e.getMessage());
			}
			//
			return false;
		}

}
