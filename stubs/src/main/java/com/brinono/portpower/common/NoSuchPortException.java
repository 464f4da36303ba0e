/*
 * Stand-in for NoSuchPortException of the maker's serial-port library com.brinono.portpower (not available;
 * see ../shared/reference/external.md section 2). Only the members the gateway calls.
 */
package com.brinono.portpower.common;

public class NoSuchPortException extends Exception {

	public NoSuchPortException() {
		super();
	}

	public NoSuchPortException(String message) {
		super(message);
	}
}
