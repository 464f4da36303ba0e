/*
 * Stand-in for UnsupportedCommOperationException of the maker's serial-port library com.brinono.portpower (not available;
 * see ../shared/reference/external.md section 2). Only the members the gateway calls.
 */
package com.brinono.portpower.common;

public class UnsupportedCommOperationException extends Exception {

	public UnsupportedCommOperationException() {
		super();
	}

	public UnsupportedCommOperationException(String message) {
		super(message);
	}
}
