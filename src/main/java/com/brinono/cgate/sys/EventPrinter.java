package com.brinono.cgate.sys;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * The EventPrinter class starts a file for event printing. The file may be
 * a device on the system.
 */
public class EventPrinter extends CGateSystemObject {
	PrintWriter eventPrinter;

	/**
	 * Methods to set up a file for event printing (on print spool, for example);
	 *
	 * @param fileName String
	 */
	public void startEventPrinter(String fileName) {
		try {
			// Appends to the existing target, and auto-flush makes each event line reach the
			// device or spool as soon as it is printed.
			eventPrinter = new PrintWriter(new FileWriter(fileName, true), true);
			// Registration makes this writer one of the outputs every SysEvent is copied to.
			SysEvent.registerEventOutput(eventPrinter);
		} catch (IOException e) {
			// On failure nothing is registered and the writer field stays null; only an event
			// reports it.
			SysEvent.send(1, 916, sig,
			              "Unable to open event printer: " + fileName);
		}
	}
}
