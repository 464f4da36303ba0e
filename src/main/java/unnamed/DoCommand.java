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
	 * @param cgate Instance of the CGate connection methods
	 * @param params Any parameters for the DO
	 * @param context Where to send any response
	 * @return boolean false (No request submitted for asynchronous dispatch)
	 */
	@Override
	protected final boolean execute(CommandContext cgate,
					  StringTokenizer params,
					  CommandSession context) {
		
		// This Address is passed to every invocation below.
		Address dummyAddress = new Address(context);
		
		// naked DO is not a valid command
		String deviceName;
		if ((deviceName=nextArg(params)) == null) {
			this.reportError(context);
			return(false);
		}
					
		String methodName;
		if ((methodName=nextArg(params)) == null) {
			this.reportError(context);
			return(false);
		}

		// resolve the target of the DO
		AddressSet as = null;
		Enumeration<?> mos;
		try {
			// get a list of ManagedObjects that match the address
			as = AddressParser.resolveAddresses(cgate.getProjectName(), deviceName, false, null);
		} catch (AddressSyntaxException ae) {
			// send back error : address syntax not good
			context.setPendingResponse(400, ae.getMessage());
			return(false);
		} catch (DoesNotExistException e) {
			// address does not exist
			context.setPendingResponse(401, deviceName + " ("+e.getMessage()+")");
			return false;
		} catch (AddressParseException e) {
			// parse error on sub-part of address
			context.setPendingResponse(401, deviceName + " ("+e.getMessage()+")");
			return false;
		}

		// When nothing matches, 401 is sent with no message.
		if (as.items.size() <= 0) {
			// didn't resolve to anything
			context.setPendingResponse(401, null);
			return(false);
		} else {
			// invoke the requested method on each target object
			String restArgs = params.hasMoreTokens() ? params.nextToken("") : "";
			for (mos = as.items.elements(); mos.hasMoreElements();) {
				ManagedObject ts = (ManagedObject) mos.nextElement();	
				// "?" lists the methods of each object and invokes nothing.
				if (methodName.equals("?")) {
					// special case, user wants list of methods		
					context.setPendingResponseWithSource(300, ts.log,
														 "Methods="+ts.getMethodNames());
					continue;						
				}
				
				// see if method exists on ManagedObject
				try {
					// Each target gets its own tokenizer over the same remaining arguments.
					CommandResult result = ts.invoke(methodName, cgate, new StringTokenizer(restArgs), dummyAddress);
					if (!result.enabled)
						context.setPendingResponseWithSource(408, ts.log, ts.log.getDisplayName()+" ("+(result.values != null ? (String) result.values.get(0) : "")+")");
					else {
						context.setPendingResponseWithSource(202,
								ts.log,
								ts.log.getDisplayName());
					}
				} catch (MethodSecurityException e) {
					context.setPendingResponse(420, ts.log.getDisplayName()+" ("+e.getMessage()+")");
				} catch (MethodNotFoundException e) {
					// caught exception, no such method
					context.setPendingResponse(402, ts.log.getDisplayName()+" ("+e.getMessage()+")");
				} catch (MethodParameterException e) {
					// method invoked, parameters were wrong for method (insufficient or excessive)
					context.setPendingResponse(405, ts.log.getDisplayName()+" ("+e.getMessage()+")");
				} catch (MethodException e) {
					// caught exception, generic method failure
					context.setPendingResponse(408, ts.log.getDisplayName()+" ("+e.getMessage()+")");
				}
			}
		}
		// Always false, because responses are queued synchronously and nothing is dispatched
		// asynchronously.
		return false;
	}

}
