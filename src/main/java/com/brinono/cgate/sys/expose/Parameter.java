package com.brinono.cgate.sys.expose;

/**
 * This abstract class provides a get and/or save method for a Parameter, which has a range of associated security levels.
 */
public abstract class Parameter {
	String name;
	String description;
	/**
	 * Both default to NONE (0), so a parameter built without levels is readable and writable by
	 * anyone.
	 */
	AccessControl readAccess = new AccessControl();
	AccessControl writeAccess = new AccessControl();
	Exposer exposer;

	public Parameter() {
	}


	public Parameter(String name, String description, Exposer exposer) {
		this.name=name;
		this.description=description;
		this.exposer=exposer;
	}


	public Parameter(String name, String description, int readLevel, int writeLevel,
	                  Exposer exposer) {
		this.name=name;
		this.description=description;
		this.readAccess=new AccessControl(readLevel);
		this.writeAccess=new AccessControl(writeLevel);
		this.exposer=exposer;
	}

	/**
	 * Override the string that identifies the Parameter - for unusual cases
	 * @param name String
	 */
	public void setName(String name) {
		this.name=name;
	}

	/**
	 * Get the name of this parameter.
	 *
	 * @return String
	 */
	public String getName() {
		return name;
	}


	/**
	 * Get the description of this parameter
	 *
	 * @return String
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Check read access for this client object. Readable by caller, or not allowed to return
	 * at all.
	 *
	 * @param level int
	 * @throws ParameterSecurityException
	 */
	public void checkReadAccess(int level) throws ParameterSecurityException {
		try {
			// Fails only when the caller's level is below the read level.
			readAccess.check(level);
		} catch (AccessControlSecurityException e) {
			throw new ParameterSecurityException("Insufficient access level for read");
		}
	}

	/**
	 * Check write access for this client object. Writable by caller, or not allowed to change
	 * at all.
	 *
	 * @param level int
	 * @throws ParameterSecurityException
	 */
	public void checkWriteAccess(int level) throws ParameterSecurityException {
		try {
			// Fails only when the caller's level is below the write level.
			writeAccess.check(level);
		} catch (AccessControlSecurityException e) {
			throw new ParameterSecurityException("Insufficient access level for write");
		}
	}


	/**
	 * Set a parameter from a string - any type. Subclasses override this; the default throws.
	 *
	 * @param value String
	 * @param level int
	 * @throws ParameterException
	 */
	public void setFromString(String value, int level) throws ParameterException {
		checkWriteAccess(level);
		// The access check comes first, so an unauthorised caller gets a security error rather
		// than this one.
		throw new ParameterException("set not implemented");
	}

	/**
	 * Retrieve a parameter to a string - any type. Subclasses override this; the default throws.
	 *
	 * @return String
	 */
	public String getString(int level) throws ParameterException {
		checkReadAccess(level);
		// The access check comes first, so an unauthorised caller gets a security error rather
		// than this one.
		throw new ParameterException("get not implemented");
	}

}
