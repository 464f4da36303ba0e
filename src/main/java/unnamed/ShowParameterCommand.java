/*
 * Handles GET and SHOW at access level 2. It takes an object specifier and a parameter argument,
 * resolves the specifier into addresses through AddressParser, then answers for each address in
 * turn. The parameter argument picks the mode: "?" lists parameter names, "??" lists descriptions,
 * "*" reads every parameter, and anything else reads that one parameter by name. Read failures are
 * reported per address and per parameter and do not stop the loop.
 */
package unnamed;

import com.brinono.cgate.cbus.dev.CBusDeviceException;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.DoesNotExistException;
import com.brinono.cgate.sys.ObjectSignature;
import com.brinono.cgate.sys.expose.ParameterException;
import com.brinono.cgate.sys.expose.ParameterNotFoundException;
import com.brinono.cgate.sys.expose.ParameterOperationFailedException;
import com.brinono.cgate.sys.expose.ParameterSecurityException;

import java.util.Enumeration;
import java.util.StringTokenizer;

final
public class ShowParameterCommand extends Command {
	public ShowParameterCommand() {
		accessControl = new AccessLevel(2);
		setHelpText(new String[] {
		"syntax: GET <object-id> <param-name>",
		"or:     SHOW  <object-id> <param-name>",
		"Show the parameter given in <param-name> for the object",
		"given in <object-id>.",
		"<object-id> is a network, group, unit, application, terminal or system entity",
		"<param-name> is a named parameter or '*' to show all parameters, ",
		"'?' to get a list of parameters, or '??' to get a list of parameters with",
		"descriptions."
	
		});
	}

	@Override
	protected
	final
	boolean runCommand(AccessContext context,
				  StringTokenizer st,
				  Response r
				  ) {

		AddressParser	parser = new AddressParser();
		String		specifier = null;
		String		param = null;

		specifier = nextArg(st);
		// Both arguments are required, and a missing one gives a plain syntax error.
		if (specifier == null) {
			syntaxError(r);
			return false;
		}

		param = nextArg(st);
		if (param == null) {
			syntaxError(r);
			return false;
		}

		AddressParser	parser1 = parser;
		ApplicationList  al = null;

		// Resolution errors end the command: syntax errors answer 400, and missing or unparsable
		// objects answer 401 with the specifier and reason.
		try {
			al = parser1
				.resolve(context.getDirectory(), specifier, false, null);
		} catch (AddressSyntaxException ee) {
			r.addLine(400, ee.getMessage());
			return false;
		} catch (DoesNotExistException spce) {
			r.addLine(401, specifier + " (" + spce.getMessage() + ")");
			return false;
		} catch (AddressParseException ape) {
			r.addLine(401, specifier + " (" + ape.getMessage() + ")");
			return false;
		}

		// An empty match answers 401 with no text.
		if (al.objects.size() <= 0) {
			r.addLine(401, null);
			return false;
		}

		for (Enumeration en = al.objects.elements(); en.hasMoreElements(); ) {

			Address	addr = (Address)en.nextElement();

			// The mode words are matched exactly before the argument is treated as a parameter
			// name.
			if (param.equals("?")) {
				ObjectSignature os = addr.signature;

				// Each address gets one 300 line, carrying the names as a single list.
				r.addObjectLine(300, os, "Parameters=" + addr.parameters.nameList());
			} else if (param.equals("??")) {
				String[] names = addr.parameters.descriptions();

				// Each description gets its own 102 line, prefixed with the address's display
				// name.
				for (int i=0; i<names.length; ++i) {
					r.addLine(102, addr.signature.getDisplayName() + ": " + names[i]);
				}
			} else if (param.equals("*")) {
				// fetch every parameter for that address
				Enumeration namesList = 
					addr.parameters.names();

				// Each name is read in its own try, so a failure is reported and the loop moves
				// on. For example, names a and b, where b is not found, yield a 300 line a=value
				// followed by a 402 line with the object's display name and the error message.
				while (namesList.hasMoreElements()) {
					String	pname = (String)namesList.nextElement();
					String	value = null;

					try {

						value = addr.getParameter(pname, context);
						r.addObjectLine(300, addr.signature, pname + "=" + value);
					} catch (ParameterSecurityException pse) {
						r.addLine(420, addr.signature.
							getDisplayName() + " (" + pse.getMessage() + ")");
					} catch (ParameterNotFoundException pnfe) {
						r.addLine(402, addr.signature.
							getDisplayName() + " (" + pnfe.getMessage() + ")");
					} catch (ParameterOperationFailedException poe) {
						r.addLine(408, addr.signature.
							getDisplayName() + " (" + poe.getMessage() + ")");
					} catch (ParameterException pe) {
						r.addLine(402, addr.signature.
							getDisplayName() + " (" + pe.getMessage() + ")");
					} catch (CBusDeviceException bde) {
						r.addLine(500, addr.signature.
							getDisplayName() + " (" + bde.getMessage() + ")");
					}
				}
			} else {
				// fetch the requested parameter
				// and display it with the standardized message
				String	value = null;

				try {
					// The argument is passed exactly as typed, with no case change.
					value = addr.getParameter(param, context);
					r.addObjectLine(300, addr.signature, param + "=" + value);
				} catch (ParameterSecurityException pse) {
					r.addLine(420, addr.
						signature.getDisplayName() + " (" + pse.getMessage() + ")");
				} catch (ParameterNotFoundException pnfe) {
					r.addLine(402, addr.
						signature.getDisplayName() + " (" + pnfe.getMessage() + ")");
				} catch (ParameterOperationFailedException poe) {
					r.addLine(408, addr.
						signature.getDisplayName() + " (" + poe.getMessage() + ")");
				} catch (ParameterException pe) {
					r.addLine(402, addr.
						signature.getDisplayName() + " (" + pe.getMessage() + ")");
				} catch (CBusDeviceException bde) {
					r.addLine(500, addr.
						signature.getDisplayName() + " (" + bde.getMessage() + ")");
				}
			}
		}

		// The command result is false on every path, errors included.
		return false;
	}
}
