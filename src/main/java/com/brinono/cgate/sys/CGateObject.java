package com.brinono.cgate.sys;

import com.brinono.cgate.sys.expose.Exposer;
import com.brinono.cgate.sys.expose.IntegerParameter;
import com.brinono.cgate.sys.expose.Method;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodNotFoundException;
import com.brinono.cgate.sys.expose.MethodResult;
import com.brinono.cgate.sys.expose.MethodSet;
import com.brinono.cgate.sys.expose.ParameterException;
import com.brinono.cgate.sys.expose.ParameterSet;
import com.brinono.cgate.sys.expose.ProgressIndicator;
import com.brinono.cgate.sys.expose.StringParameter;

import java.lang.ref.WeakReference;
import java.util.StringTokenizer;

/**
 * A generic CGate object, the root object from which all objects are derived.
 * All CGate objects contain one of these, which defines its signature and
 * state in the database.  In general, it is expected that this signature is
 * filled in by the enclosing class.
 */

public class
CGateObject {

	/**
	 * Object signature for this object.
	 */
	public ObjectSignature sig = new ObjectSignature();

	/**
	 * The state of this object in the database.
	 */
	public int objectState = ObjectStateUnknown;

	// the states of an object...
	public static final int ObjectStateUnknown = 0;  // should not be acted upon
	public static final int ObjectStateNew = 1;      // object is new, not ready to use
	public static final int ObjectStateSync = 2;     // object is updating from CBUS
	public static final int ObjectStateOK = 3;       // object is usable
	public static final int ObjectStateError = 4;    // object state is suspect
	public static final int ObjectStateDeleted = 5;  // just delete this object...

	/**
	 * The lowest value that an object state can be.
	 */
	public static final int ObjectStateMin = 0;

    /**
     * The maximum value that an object state can be.
     */
	public static final int ObjectStateMax = 5;

	/**
	 * A reference to the object that locks this Object, or null if not locked.
	 */
	WeakReference lockObject;
	
	/**
	 * Human readable text for each state...
	 */
	public static String [] stateText = {
		"unknown", "new", "sync", "ok", "error", "deleted"
	};

	/**
	 * Parameters associated with this object.
	 */
	public ParameterSet pset = new ParameterSet();

	/**
	 * The eventLevel of an object.
	 */
	IntegerParameter eventLevel = new IntegerParameter(
		"EventLevel",
		"The level of displayed events for this object",
		2,
		3,
		new EventLevelExposer(),
		5,
		0,
		9
	);
	
	/**
	 * The state of this object as specified in the general CGate
	 * object states.
	 */
	StringParameter State;
	
	/**
	 * What methods this object supports.
	 */
	public MethodSet mset;
	
	/**
	 * Create the cgate object.
	 * <p>
	 * The state of the object by default is unknown.
	 */
	public CGateObject() {
		pset.add(eventLevel);
		State = new StringParameter(
			"State",
			"The state of connection of this object",
			2,
			8,
			new Exposer() {
				// The state text is refreshed from objectState on each read, so the parameter
				// never holds a stale value.
				public void beforeGet() {
					State.value = getStateString();
				}
			},
			"unknown"
		);
		pset.add(State);
		mset = new MethodSet();
		mset.add(new Method(
			"gc",
			"Perform a global garbage collection",
			3,
			new GCMethodExposer()
		));
	}
	
	/**
	 * Set the state of this object, which must be a legal state value.
	 * @param newState the state to set to.
	 */
	public
	synchronized
	void
	setState(int newState) {
		// Values outside 0..5 are ignored without error, which keeps getStateString's array index
		// in range.
		if ((newState < ObjectStateMin) || (newState > ObjectStateMax)) {
			return;  // inappropriate state
		} else {
			objectState = newState;
		}
	}
	
	/**
	 * Get the current state of the object.
	 */
	public int getState() {
		return objectState;
	}
	
	/**
	 * Get a string description of the state of the object.
	 * @return the human-readable object state
	 */
	public String getStateString() {
		return stateText[objectState];
	}
	
	/**
	 * Hook for reporting the state events of the object.
	 * <p>
	 * The base class implementation does nothing.
	 */
	public void getStateEvents() {
	}

	/**
	 * Ask if the object is in a particular state.
	 * @param aState the state to ask about
	 */
	public
	boolean inState(int aState) {
		if (objectState == aState) {
			return true;
		}
		return false;
	}
	
	/**
	 * Ask if the object is in the usable state.
	 */
	public
	boolean okState() {
		return inState(ObjectStateOK);
	}

	/**
	 * Return the object signature of this object.
	 */
	public ObjectSignature getSig() {
		return sig;
	}

	/**
	 * Take an address from a token parser, and give back the actual object
	 * specified by this address.
	 * <p>
	 * The base class matches itself only when no address tokens remain.
	 * @param address the address split into fields
	 * @param physical if this is a physical address.
	 * @param outSet the set to add an object to
	 * @param validOnly true if only valid objects are wanted
	 * @param prefix the type of object to look for
	 * @exception AddressParseException if the object could not be parsed
	 */
	public void
	parseAddress(
		StringTokenizer address,
		boolean physical,
		CGateObjectSet outSet,
		boolean validOnly,
		String prefix
	)
	throws AddressParseException {
		if (!address.hasMoreTokens()) {
			// last one in line
			outSet.add(this);
		} else {
			throw new AddressSyntaxException();
		}
	}
	
	/**
	 * Runs a method on this object.
	 * <p>
	 * The base class method runs methods as set up in the methodset, and
	 * ignores command line data not used by the method.
	 * @param methodName the name of the method to run
	 * @param accessContext the access context in which to run the method
	 * @param tokens the parameters to this method
	 * @param progressInterface the interface which to send updates on the progress
	 * of the method.
	 * @return the MethodResult describing the result of this method
	 * @exception MethodException if method could not be run
	 */
	public
	MethodResult
	runMethod(
		String methodName,
		AccessContext accessContext,
		StringTokenizer tokens,
		ProgressIndicator progressInterface
	)
	throws MethodException {
		if (mset == null) {
			throw new MethodNotFoundException("Method " + methodName + " not found.");
		} else {
			// The method name is normalised to lower case with dashes removed, so "Get-State"
			// finds "getstate".
			return mset.runMethod(
				CGateAddressParser.regularizeParameterName(methodName),
				accessContext.getAccessLevel(),
				tokens,
				progressInterface
			);
		}
	}
	
	/**
	 * Get a parameter, in string form (true as generic).
	 * @param parameterName the name of the parameter to get.  It is not normalised.
	 * @param accessContext the access credentials to ensure access to this parameter.
	 * @return the human readable string value of this parameter.
	 * @exception ParameterException if the parameter could not be obtained
	 */
	public String get(String parameterName, AccessContext accessContext)
	throws ParameterException {
		String normalizedParameterName =
			CGateAddressParser.regularizeParameterName(parameterName);
		return pset.get(normalizedParameterName, accessContext.getAccessLevel());
	}

	/**
	 * Set a parameter to a new value.
	 * <p>
	 * Any value which is to be set to a non string value should be parsed
	 * by the enclosing object code, and only set up once it is valid.
	 * @param parameterName the name of the parameter to set
	 * @param newValue the value to set this to
	 * @param accessContext the credentials of the user attempting to set this
	 * @exception ParameterException if the parameter can not be set
	 */
	public void set(
		String parameterName, String newValue, AccessContext accessContext
	) throws ParameterException {
		String normalizedParameterName =
			CGateAddressParser.regularizeParameterName(parameterName);
		pset.set(
			normalizedParameterName, newValue, accessContext.getAccessLevel()
		);
	}

	/**
	 * Return a list of all parameters, which this object contains.
	 */	
	public String paramList() {
		return pset.list();
	}
	
	/**
	 * Return a detailed list of all parameters which this object contains,
	 * each as a line in an array of strings.
	 */
	public
	String []
	detailedParamList() {
		return pset.detailedList();
	}

	/**
	 * Return a list of all methods which this object contains.
	 */
	public
	String
	methodList() {
		return mset.list();
	}
	
	/**
	 * Return a detailed list of all methods which this object contains,
	 * each as a line in an array of strings.
	 */
	public
	String []
	detailedMethodList() {
		return mset.detailedList();
	}
	
	/**
	 * Lock an object for writing.
	 * <p>
	 * As the C-Gate software is threaded, locks may be required for
	 * parts of the code which are not threadsafe.  This method,
	 * and its slightly disconcertingly named opposite unlock(), 
	 * serve to prevent one part of the code from locking out access until
	 * the job is done.
	 * Weak references are used for locking an object, so that a thread which
	 * dies is detected after a System.gc() call, and the lock is broken.
	 * @param obj any object, which tells the lock later who has requested it
	 * @return null if the lock could be obtained, or a string describing the main
	 * object which was requesting the lock.  This is often the outermost object,
	 * such as an exposer object, etc.
	 */
	public
	synchronized
	String
	lock(Object obj) {
		// Runs collection first, so that a lock whose owner is no longer strongly reachable has
		// been cleared before the check.
		System.gc();
		if ((lockObject != null) && (lockObject.get() != null)) {
			return lockObject.get().toString();
		} else {
			lockObject = new WeakReference(obj);
			return null;
		}
	}
	
	/**
	 * Unlock an object for writing.
	 * @param obj the same object as used by lock
	 * @return true if unlocked, false otherwise
	 */
	public
	synchronized
	boolean
	unlock(Object obj) {
		// Only the same object instance that took the lock can release it; a different object is
		// refused.
		if ((lockObject != null) && (lockObject.get() == obj)) {
			lockObject = null;
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Return the parameter set for this object.
	 */
	public ParameterSet getParameterSet() {
		return pset;
	}
	
	/**
	 * Return the method set for this object.
	 */
	public MethodSet getMethodSet() {
		return mset;
	}

	/**
	 * Inner class to handle EventLevel parameter.
	 */
	class
	EventLevelExposer extends Exposer {
		public void beforeGet() {
			eventLevel.value = sig.eventLevel;
		}
		public void afterSet() {
			sig.eventLevel = eventLevel.value;
		}
	}
	
	/**
	 * Inner class to handle garbage collection method.
	 */
	class
	GCMethodExposer extends Exposer {
		public MethodResult run(
			StringTokenizer tokens, ProgressIndicator progressUpdate
		) {
			System.gc();
			return new MethodResult(true);
		}
	}
}
