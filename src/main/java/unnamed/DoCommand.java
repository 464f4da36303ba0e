package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.DoesNotExistException;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodNotFoundException;
import com.brinono.cgate.sys.expose.MethodParameterException;
import com.brinono.cgate.sys.expose.MethodSecurityException;

import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * DO &lt;object-id&gt; &lt;param-name&gt; [&lt;args&gt;]  ...Run a named method on each matching object
 */
public final class DoCommand extends Command {
	public DoCommand() {
		// set access control list for DO command
		accessControl = new AccessLevel(3);

		// craft a help entry for the DO command
		setHelpText(new String[] {
			"syntax: DO <object-id> <param-name> [<args>]",
			"Run the method given in <param-name> on the object",
			"<object-id> with argument(s) <args>",
			"<object-id> is a network, group, unit, or system entity",
			"<param-name> is a named parameter.",
			"<args> are one or more optional arguments (method dependent)."});
	}

	/**
	 * Executes the DO command on every object matching the given address.
	 * @param context Instance of the CGate connection methods
	 * @param params Any parameters for the DO
	 * @param session Where to send any response
	 * @return boolean false (No request submitted for asynchronous dispatch)
	 */
	@Override
	protected final boolean execute(CommandContext context,
					  StringTokenizer params,
					  CommandSession session) {
		
		// This Address is passed to every invocation below.
		Address dummyAddress = new Address(session);
		
		// naked DO is not a valid command
		String deviceName;
		if ((deviceName=nextArg(params)) == null) {
			this.reportError(session);
			return(false);
		}
					
		String methodName;
		if ((methodName=nextArg(params)) == null) {
			this.reportError(session);
			return(false);
		}

		// resolve the target of the DO
		AddressSet as = null;
		Enumeration<?> mos;
		try {
			// get a list of ManagedObjects that match the address
			as = AddressParser.resolveAddresses(context.getProjectName(), deviceName, false, null);
		} catch (AddressSyntaxException ae) {
			// send back error : address syntax not good
			session.setPendingResponse(400, ae.getMessage());
			return(false);
		} catch (DoesNotExistException e) {
			// address does not exist
			session.setPendingResponse(401, deviceName + " ("+e.getMessage()+")");
			return false;
		} catch (AddressParseException e) {
			// parse error on sub-part of address
			session.setPendingResponse(401, deviceName + " ("+e.getMessage()+")");
			return false;
		}

		// When nothing matches, 401 is sent with no message.
		if (as.items.size() <= 0) {
			// didn't resolve to anything
			session.setPendingResponse(401, null);
			return(false);
		} else {
			// invoke the requested method on each target object
			String restArgs = params.hasMoreTokens() ? params.nextToken("") : "";
			for (mos = as.items.elements(); mos.hasMoreElements();) {
				ManagedObject target = (ManagedObject) mos.nextElement();	
				// "?" lists the methods of each object and invokes nothing.
				if (methodName.equals("?")) {
					// special case, user wants list of methods		
					session.setPendingResponseWithSource(300, target.log,
														 "Methods="+target.getMethodNames());
					continue;						
				}
				
				// see if method exists on ManagedObject
				try {
					// Each target gets its own tokenizer over the same remaining arguments.
					CommandResult result = target.invoke(methodName, context, new StringTokenizer(restArgs), dummyAddress);
					if (!result.enabled)
						session.setPendingResponseWithSource(408, target.log, target.log.getDisplayName()+" ("+(result.values != null ? (String) result.values.get(0) : "")+")");
					else {
						session.setPendingResponseWithSource(202,
								target.log,
								target.log.getDisplayName());
					}
				} catch (MethodSecurityException e) {
					session.setPendingResponse(420, target.log.getDisplayName()+" ("+e.getMessage()+")");
				} catch (MethodNotFoundException e) {
					// caught exception, no such method
					session.setPendingResponse(402, target.log.getDisplayName()+" ("+e.getMessage()+")");
				} catch (MethodParameterException e) {
					// method invoked, parameters were wrong for method (insufficient or excessive)
					session.setPendingResponse(405, target.log.getDisplayName()+" ("+e.getMessage()+")");
				} catch (MethodException e) {
					// caught exception, generic method failure
					session.setPendingResponse(408, target.log.getDisplayName()+" ("+e.getMessage()+")");
				}
			}
		}
		// Always false, because responses are queued synchronously and nothing is dispatched
		// asynchronously.
		return false;
	}

}
