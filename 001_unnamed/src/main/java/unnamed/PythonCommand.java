/*
 * Takes the rest of the line at access level 6, joining its tokens with single spaces, and answers
 * every request with code 408 "Not available", returning false.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

final
public class PythonCommand extends Command {

	public PythonCommand() {
		accessControl = new AccessLevel(6);
		setHelpText(new String[] {
		"Syntax:  = ['SP'] <jpython-command>",
		"Send a command to the jpython interpreter",
		" <jpython-command> is the jpython command to send"
	
		});
	}

	@Override
	protected final
	boolean runCommand(AccessContext context, 
			   StringTokenizer st, 
			   Response r) {

		StringBuffer	command = new StringBuffer();

		// A space goes only between tokens, so no trailing space is added.
		while (st.hasMoreTokens()) {
			command.append(st.nextToken());

			if (st.hasMoreTokens()) {
				command.append(" ");
			}
		}

		r.addLine(408,
				"Not available"
				);

		return false;
	}
}
