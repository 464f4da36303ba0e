/*
 * Stand-in for PortPluginException of the maker's serial-port library com.brinono.portpower (not available;
 * see ../shared/reference/external.md section 2). Only the members the gateway calls.
 */
package com.brinono.portpower.common;

public class PortPluginException extends Exception {

	public PortPluginException() {
		super();
	}

	public PortPluginException(String message) {
		super(message);
	}
}
