package unnamed;

import java.util.Hashtable;
import java.util.Random;

/**
 * Holds the programming registrations (PCN locks), keyed by name.
 */
final class ProgrammingRegistry {
	/**
	 * Keyed by registration name; updates go through the synchronized static methods, and lookup
	 * relies on Hashtable's own locking.
	 */
	private static Hashtable registry = new Hashtable();

	/**
	 * Register a new programming session via a network name.
	 *
	 * @param name     the name by which this programming session is to be known.
	 * @param address  the address that is to be locked.
	 * @param userData session-associated data used to route responses, i.e., this is logically associated with the
	 *                 command (PP LOCK).
	 * @return <i>true</i> if the registration succeeds otherwise <i>false</i>
	 */
	static synchronized boolean register(String name, String address, String userData) {
		if (!ProgramNameArgs.isNonEmpty(name)) {
			return false;
		}
		// A name already in use is rejected, never overwritten.
		if (registry.containsKey(name)) {
			return false;
		}

		// Succeeds only if PpLockManager holds a lock named by this address string; touching that
		// lock also resets its idle timer.
		if (!PpLockManager.touch(address)) {
			return false;
		}

		UnitProgrammer token = new UnitProgrammer(name, address, userData);

		registry.put(name, token);

		return true;
	}

	//	
	//	Register a new programming session under a generated temporary name.
	// 
	//  @param  address the address that is to be locked.   
	//  @param	userData session-associated data used to route responses.
	//	@return the new UnitProgrammer, or <i>null</i> if the address cannot be locked
	//   
	static synchronized UnitProgrammer createTempToken(String address, String userData) {
		//create a temporary lock token for this session
		//check that the locking operation is possible, return null if it's not
		if (!PpLockManager.touch(address)) {
			return null;
		}

		boolean nameObtained = false;
		UnitProgrammer token = null;

		Random rand = new Random();

		// Retries random names until one is free, e.g. "temp183920"; Math.abs(Integer.MIN_VALUE)
		// stays negative, giving "temp-2147483648".
		while (!nameObtained) {
			String name = "temp" + Integer.toString(Math.abs(rand.nextInt()));
			if (!registry.containsKey(name)) {
				token = new UnitProgrammer(name, address, userData);

				registry.put(name, token);
				nameObtained = true;
			}
		}

		return token;

	}

	//	
	//	Free a programming session, i.e., flush the named lock/registration.
	// 
	//	@param 	name the name by which this programming session is known.  
	//	@return <i>true</i> if the unregistration succeeds otherwise <i>false</i>
	// 
	static synchronized boolean unregister(String name) {
		if (!ProgramNameArgs.isNonEmpty(name)) {
			return false;
		}

		// Removes only the registry entry; the PpLockManager lock is not touched here.
		Object token = registry.remove(name);

		if (token != null) {
			return true;
		}

		return false;
	}

	//	
	//	Return the table of registrations, keyed by name.
	// 
	static Hashtable getRegistry() {
		// Returns the live table, so changes made through it bypass the checks in register.
		return registry;
	}

	//  
	//	Find and return the UnitProgrammer identified by the given network name.
	// 
	//  @param 	name the name by which this programming session is known.
	//  @return the UnitProgrammer object (or <i>null</i> if no such object could be found).	
	// 
	static UnitProgrammer lookup(String name) {
		if (name == null) {
			return null;
		}

		return (UnitProgrammer) (registry.get(name));
	}
}
