package com.brinono.cgate.sys.expose;

import java.util.Vector;

/**
 * Return value for a method handler object
 *
 * Contains explicit success, and a Vector of result lines.
 */
public class MethodResult {

	public boolean success=false;
	public Vector resultLines;

	public MethodResult(boolean result) {
		this.success=result;
	}


}
