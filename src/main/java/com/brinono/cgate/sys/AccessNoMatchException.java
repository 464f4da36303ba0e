/*
 * Checked exception for access information that fails to match; its no-argument form supplies a
 * default message.
 */
package com.brinono.cgate.sys;

public class AccessNoMatchException extends Exception {

	public AccessNoMatchException() {
		super("Access information does not match");
	}

	public AccessNoMatchException(String s) {
		super(s);
	}

}
