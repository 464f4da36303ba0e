package unnamed;

import com.brinono.cgate.cbus.pp.PPException;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.ArrayList;
import java.util.StringTokenizer;

	/**
	 * Runs a previously created programming session.
	 */
	public final class ProgrammingRunCommand extends BaseCommand {
		//--------------------------------------------------------------
		@Override
		protected final boolean runCommand(AccessContext context, StringTokenizer args, Response response) {
			String progName;
			//
			try {
				// get program name
				progName = this.argAsString(this.nextArg(args), response, "<prog-name>");
				// get optional pp arguments and de-quote if quoted
				ArrayList programArgs = this.remainingArgsAsDequotedStrings(args);
				//
				this.preprocessArgs(programArgs);
				// check PP session is valid and get it
				AddressResolver pp = ProgSessionRegistry.findSession(progName);
				// A null or unknown name ends the command with 408 and no OK.
				if (pp == null) {
					response.add(408, "Programming session not found");
					return false;
				}
				// run the programming session
				ResponseSink resultSink = new ResponseSink(response);
				try {
					// ok is added only when run returns normally; a PPException adds its message
					// as 408 instead.
					pp.run(context.getDirectory(), null, programArgs, resultSink, response, Address.listenerFor(resultSink));
					this.ok(response);
				} catch (PPException e) {
					response.add(408, e.getMessage());
				}
			} catch (ArgException e) {
				return false;
			}
			return false;
		}
	}
