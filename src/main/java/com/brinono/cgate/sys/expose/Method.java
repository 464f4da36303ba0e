package com.brinono.cgate.sys.expose;

import java.util.StringTokenizer;

/**
 * Provides a class to encapsulate a method, and provides a constructor that
 * encapsulates the method security. Then, when the method is "invoked",
 * the security level and method description are here.
 */
public class Method {

	String name;
	String description;
	/**
	 * Defaults to NONE (0), so a method built without a level can be run by any caller.
	 */
	AccessControl executeAccess = new AccessControl();
	Exposer exposer;

	public String getDescription() {
		return description;
	}

	public Method() {
	}

	/**
	 * Constructor.
	 *
	 * Specifies the name of the method, and the description of what it does.
	 */
	public Method(String name, String description) {
		this.name=name;
		this.description=description;

	}

	/**
	 * Override the string that identifies the Method - for unusual cases
	 * @param name String
	 */
	public void setName(String name) {
		this.name=name;
	}

	/**
	 * Get the name of this method
	 * @return String
	 */
	public String getName() {
		return name;
	}

	/**
	 * Constructor.
	 *
	 * Specifies the name of the method, the description of what it does and
	 * the Exposer that handles it. The Exposer may be null, in which case
	 * running the method throws a MethodException.
	 *
	 * The access level for running is specifed. This must be an identifier
	 * from <code>AccessControl</code>
	 *
	 * @param level int
	 */
	public Method(String name, String description, int level, Exposer exposer) {
		this.name=name;
		this.description=description;
		// Callers need at least this level to run the method.
		executeAccess.setAccessLevel(level);
		this.exposer=exposer;

	}

	/**
	 * Perform an access level check for this method
	 *
	 * @param level int
	 * @throws MethodSecurityException
	 */
	public void checkExecAccess(int level) throws MethodSecurityException {
		try {
			// Fails only when the caller's level is below executeAccess.
			executeAccess.check(level);
		} catch (AccessControlSecurityException e) {
			throw new MethodSecurityException("Insufficient access level to run method");
		}
	}

	public MethodResult  runMethod(int accessLevel, StringTokenizer parameters) throws MethodException {
		// Runs with no progress indicator.
		return this.runMethod(accessLevel, parameters, null);
	}

	/**
	 * Calls the method executer, which is the provided Exposer object. If there is none,
	 * throws a MethodException error - this is the unlikely case!
	 *
	 * @param accessLevel int
	 * @param parameters StringTokenizer
	 * @param progress ProgressIndicator
	 * @return MethodResult
	 * @throws MethodException
	 */
	public MethodResult  runMethod(int accessLevel, StringTokenizer parameters, ProgressIndicator progress) throws MethodException {
		// The access check is made only when an exposer exists; otherwise the call fails as not
		// exposed whatever the caller's level.
		if (exposer!=null) {
			// Check dispatch access level
			checkExecAccess(accessLevel);
			return exposer.run(parameters, progress);
		} else {
			throw new MethodException("Method not exposed");
		}
	}


}
