/*
 * Handles a command that lists the networks of a project. It reads one optional project argument,
 * resolves every address in that project with the wildcard "*", and adds a 131 line for each
 * resolved item that is a CBusNetwork, giving its network id, state name and interface state. If
 * no network is counted, a single 132 line is added instead. Every path through runCommand returns
 * false, including the successful one.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.project.Project;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.AddressParseException;

import java.util.Enumeration;
import java.util.StringTokenizer;

	/**
	 * Implements the NET LIST command.
	 */
	public final class NetworkListCommand extends Command {
		//--------------------------------------------------------------
		public NetworkListCommand() {
			super();
			accessControl = new AccessLevel(4);
			this.setDescription("Return a list of networks defined in the project");
			this.setHelpText(new String[] {
				"syntax: NET LIST [<project>]",
				"Return a list of networks defined in the project."
			});
		}
		//--------------------------------------------------------------
		@Override
		protected final boolean runCommand(AccessContext context, StringTokenizer args, Response response) {
			int count = 0;
			Project project;
			//
			try {
				// get optional project argument
				project = this.argAsProjectObject(this.nextArg(args), response, "<project>", context);
				// no further arguments allowed
				this.noMoreArgs(args, response);
			} catch (ArgException e) {
				// Argument errors end the command here without adding a response in this method.
				return false;
			}
			// check project
			if (project == null) {
				// Reached when argAsProjectObject yields no project for the given or omitted
				// argument.
				response.add(400, "No project specified");
				return false;
			}
			// resolve every address in the project
			AddressParser addrp = new AddressParser();
			ApplicationList parseResult;
			//
			try {
				// The "*" pattern asks the parser for every address in the named project; a parse
				// failure becomes a 408 response.
				parseResult = addrp.resolve(project.projectName, "*", false, null);
			} catch (AddressParseException e) {
				response.add(408, "address parse failed: "+e.getMessage());
				return false;
			}
			//
			if (parseResult != null && parseResult.items.size() > 0) {
				Address a;
				CBusNetwork net;
				Enumeration e = parseResult.items.elements();
				while (e.hasMoreElements()) {
					a = (Address) e.nextElement();
					// Items of any other Address kind are skipped and do not add to count.
					if (a instanceof CBusNetwork) {
						net = (CBusNetwork) a;
						count++;
						String state = net.getStateName();
						String ifState = net.interfaceState;
						response.add(131, "network="+net.networkId+" State="+state+" InterfaceState="+ifState);
					}
				}
			}

			// A project whose addresses resolve but include no CBusNetwork still gets the 132
			// line.
			if (count <= 0) {
				response.add(132, "no networks found");
			}
			//
			return false;
		}
}
