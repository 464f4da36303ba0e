package com.brinono.cgate.sys.expose;

import java.util.StringTokenizer;

/**
 * Base class for objects that expose parameters and methods for external access. Subclasses override the hooks
 * below; the defaults do nothing.
 */
public class Exposer {

	// Overridable method optionally called by a parameter before getting its external value
	// Allows any implicit exposure to be updated for "Active" methods
	public void beforeGet() throws ParameterException {}

	// Optional method called after a parameter has been explicitly set
	// For changing or triggering any implicit parameter value setting
	public void afterSet() throws ParameterException {}

	// Runs an exposed method; the default does nothing and reports failure.
	public MethodResult run(StringTokenizer params, ProgressIndicator progress) throws
	                        MethodException {
		// A subclass that does not override run reports failure without throwing.
		return new MethodResult(false);
	}



}
