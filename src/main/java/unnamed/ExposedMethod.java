package unnamed;

import com.brinono.cgate.sys.expose.AccessControlSecurityException;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodSecurityException;

import java.util.StringTokenizer;

/**
 * ExposedMethod
 *
 */

public final class ExposedMethod {
	/** the name of the method */
	public String name;
	private void setName(String name) {
		this.name = name;
	}
	public final String getName() {
		return this.name;
	}
	/** the description of the method */
	public String description;
	public final String getDescription() {
		return this.description;
	}
	/** access level needed for this method */
	private AccessLevel accessControl = new AccessLevel();
	/** handler for method */
	private ParameterHandler executor;

	public ExposedMethod() {}

	/**
	 * ExposedMethod
	 *
	 * Constructor
	 *
	 * @param name the name of the method (may be more than one component)
	 * @param description for method
	 */
	private ExposedMethod(String name, String description) {
		this.name = name;
		this.description = description;
	}

	/**
	 * ExposedMethod
	 *
	 * Construct and configure a new ExposedMethod object
	 *
	 * @param name the name of the method (may be more than one component)
	 * @param description for method
	 * @param accessLevel required
	 * @param executor for method
	 */
	public ExposedMethod(String name,
			String description,
			int accessLevel,
			ParameterHandler executor) {
		this.name = name;
		this.description = description;
		// The level given here is the one a caller must meet in invokeOn.
		accessControl.setLevel(accessLevel);
		this.executor = executor;
	}
	
	/**
	 * Checks the given access level against the one required by this method
	 *
	 * @param accessLevel
	 * @exception MethodSecurityException
	 * @see AccessLevel
	 */
	private void setAccessLevel
		(int accessLevel) throws MethodSecurityException {
		try {
			accessControl.requireLevel(accessLevel);
		} catch (AccessControlSecurityException e) {
			throw new MethodSecurityException("Insufficient access level to run method");
		}
	}

    /**
     * Calls this method without an address
     *
	 * @param accessLevel of method
     * @param args [params]
     *
     * @exception MethodException
     */
    private CommandResult invoke(int accessLevel, StringTokenizer args) throws MethodException {
        // Runs the handler with no target address.
        return invokeOn(accessLevel, args, null);
    }

	/**
	 * Calls this method on the given {@link Address}
	 * with the provided arguments.
	 *
	 * @param accessLevel of method
	 * @param args [params]
	 * @param addr address of object
	 *
	 * @exception MethodException
	 */
	public final CommandResult invokeOn
		(int accessLevel, StringTokenizer args, Address addr) throws MethodException {
		// A method built without a handler, as the no-argument constructor makes, always throws
		// "Method not exposed" before any access check.
		if (executor != null) {
			try {
				// The access check runs before the arguments are parsed, so a caller without
				// enough access never reaches the handler.
				accessControl.requireLevel(accessLevel);
			} catch (AccessControlSecurityException e) {
				throw new MethodSecurityException("Insufficient access level to run method");
			}
			return executor.parseArgs(args, addr);
		}
		throw new MethodException("Method not exposed");
	}
}
