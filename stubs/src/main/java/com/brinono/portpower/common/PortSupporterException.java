/*
 * Stand-in for PortSupporterException of the maker's serial-port library com.brinono.portpower (not available;
 * see ../shared/reference/external.md section 2). Only the members the gateway calls.
 */
package com.brinono.portpower.common;

public class PortSupporterException extends Exception {

	public PortSupporterException() {
		super();
	}

	public PortSupporterException(String message) {
		super(message);
	}
}
