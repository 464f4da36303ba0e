package unnamed;

import com.brinono.cgate.sys.expose.AccessControlSecurityException;
import com.brinono.cgate.sys.expose.ParameterException;
import com.brinono.cgate.sys.expose.ParameterSecurityException;

/**
 * This represents a single configurable parameter.
 */

public abstract class Parameter {

	public Parameter() {
		
	}
	
	/**
	 * This constructor leaves readLevel and writeLevel at their default AccessLevel().
	 */
	private Parameter(String name, String description, ParameterHandler owner) {
		this.name = name;
		this.description = description;
		this.owner = owner;
	}

	/**
	 * Levels are wrapped in AccessLevel, and checkReadAccess and checkWriteAccess delegate to
	 * requireLevel.
	 */
	public Parameter(String name, String description, int readLevel, int writeLevel, ParameterHandler owner) {
		this.name = name;
		this.description = description;
		this.readLevel =  new AccessLevel(readLevel);
		this.writeLevel =  new AccessLevel(writeLevel);
		this.owner = owner;
	}
	
	private void setName(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final String getDescription() {
		return description;
	}

	String name;
	String description;
	/**
	 * Used unchanged by the no-argument and private constructors.
	 */
	private AccessLevel readLevel = new AccessLevel();
	private AccessLevel writeLevel = new AccessLevel();
	
	ParameterHandler owner;
	
	/**
	 * Confirms if reading is allowed with the given access level.
	 * @param testLevel the access level to be checked
	 * @throws ParameterSecurityException if access level is not met
	 */
	public final void checkReadAccess(int testLevel) throws  ParameterSecurityException {
		// Turns the access-control exception into a ParameterSecurityException, so callers only
		// deal with parameter exceptions.
		try {
			readLevel.requireLevel(testLevel);
		} catch (AccessControlSecurityException ae) {
			throw new ParameterSecurityException("Insufficient access level for read");
		}
	}
	
	/**
	 * Confirms if writing is allowed with the given access level.
	 * @param testLevel the access level to be checked
	 * @throws ParameterSecurityException if access level is not met
	 */
	public final void checkWriteAccess(int testLevel) throws ParameterSecurityException {
		try {
			writeLevel.requireLevel(testLevel);
		} catch (AccessControlSecurityException ae) {
			throw new ParameterSecurityException("Insufficient access level for write");
		}	
	}

	
	/**
	 * Access is checked first, so too low a level raises a security error rather than "set not
	 * implemented". Writable subclasses override this.
	 */
	public  void setValue(String value, int level)  throws ParameterException {
		checkWriteAccess(level);
		throw new ParameterException("set not implemented");
	}

	/**
	 * Access is checked first, as in setValue. Readable subclasses override this.
	 */
	public  String getValue(int level) throws ParameterException {
		checkReadAccess(level);
		throw new ParameterException("get not implemented");
	}
	
}
