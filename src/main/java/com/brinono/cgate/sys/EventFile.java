package com.brinono.cgate.sys;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * The eventFile class starts a file for event tracing.
 */
public class EventFile extends CGateSystemObject {
	PrintWriter eventFile;

	/**
	 * Starts a file for event tracing.
	 *
	 * @param fileName String
	 */
	public void startEventFile(String fileName) {
		try {
			// Appends rather than truncates, and auto-flush pushes each println to disk straight
			// away so traced events survive a crash.
			eventFile = new PrintWriter(new FileWriter(fileName, true), true);
			// From here on the file receives every event sent through SysEvent.
			SysEvent.registerEventOutput(eventFile);
		} catch (IOException e) {
			// The failure is only reported as an event; the writer field stays null and nothing is
			// registered.
			SysEvent.send(1, 914, sig,
			              "Unable to open event file: " + fileName);
		}
	}
}
