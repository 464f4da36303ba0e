/*
 * Stand-in for NoOpenPortException of the maker's serial-port library com.brinono.portpower (not available;
 * see ../shared/reference/external.md section 2). Only the members the gateway calls.
 */
package com.brinono.portpower.common;

public class NoOpenPortException extends Exception {

	public NoOpenPortException() {
		super();
	}

	public NoOpenPortException(String message) {
		super(message);
	}
}
