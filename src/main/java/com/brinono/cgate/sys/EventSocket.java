package com.brinono.cgate.sys;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * The EventSocket class is used to start an outgoing connection to a given host and port. Event information is
 * written to the external port. Applications that listen on the event port are expected to handle the closing
 * (or failure) of the event connection.
 *
 * @see SysEvent
 */
public class EventSocket extends CGateSystemObject {
	Socket s;
	PrintWriter eventSocket;

/**
 * Initiates a connection to the specified host on the specified port. Ensures that any messages output from the
 * CGateSystemObject methods are directed to the specified host and port.
 *
 * If the connection fails, sends an alert event.
 *
 * @param hostName String
 * @param portNumber int
 */
public void startEventSocket(String hostName, int portNumber) {
	try {
		// Connects immediately and blocks until the connection succeeds or fails.
		s = new Socket(hostName, portNumber);
		// Auto-flush sends each event line as soon as it is written, with no buffering delay.
		eventSocket = new PrintWriter(new OutputStreamWriter(s.getOutputStream()), true);
		// Events are copied here in addition to any other registered outputs.
		SysEvent.registerEventOutput(eventSocket);
	} catch (IOException e) {
	// On failure nothing is registered; the failure is only reported as an event.
	SysEvent.send(1, 910, sig,
	              "Can't open event interface at: " + hostName + " port: " + portNumber);
	}
}
}
