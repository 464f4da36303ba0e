package com.brinono.cgate.sys;

import com.brinono.cgate.sys.expose.AccessControl;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The EventServer class is used to start a server that provides ONLY an event stream, for applications that wish
 * to perform their own parsing and command input.
 *
 * @see SysEvent
 */
public class EventServer extends CGateSystemObject implements Runnable {

	ServerSocket ss;

	int serverPort;

/**
 * Constructor - registers the server port number.
 *
 * @param portNumber int
 */
public EventServer(int portNumber) {
		serverPort = portNumber;
	}

/**
 * Listens for event connections and registers each accepted socket as an event output. Connections without at least
 * monitor access are closed and reported. If the server socket cannot be opened, reports the failure.
 *
 * NOTE: An event connection could hang around in IDLE state indefinitely, and use up a connect block in the process!<br>
 * No mechanism is built in to disconnect connections.
 *
*/
public void run() {
	Socket s;
	AccessContext thisContext = null;

	try {
		// The port is bound once; if that fails, the outer catch reports it and the thread ends.
		ss = new ServerSocket(serverPort);
		// Runs for the life of the thread; there is no exit path other than the bind failure.
		while(true) {
			try {
				// accept blocks until a client connects; every client gets its own access check
				// below.
				s = ss.accept();
				// Perform security check
				InetAddress a=s.getInetAddress();
				try {
					// The null arguments leave the socket as the only input to the access lookup.
					thisContext=AccessContext.getAccessContext(null, null, s);
				} catch (AccessNoMatchException e) {
					// A client matching no access rule is treated as NONE, so it is refused below.
					thisContext = new AccessContext(AccessControl.NONE);
				}
				// MONITOR (2) is the least level accepted; NONE and CONNECT connections are
				// closed.
				if (!(thisContext.getAccessLevel() >= AccessControl.MONITOR)) {
					// No access for this method
					s.close();
					SysEvent.send(4, 805, sig,
												"Access control refused event connection from " + a.toString());
				} else {
					// Auto-flush sends each event line out as soon as it is written; the socket is
					// never closed from here.
					SysEvent.registerEventOutput(new PrintWriter(new OutputStreamWriter(s.getOutputStream()), true));
				}

			} catch (IOException e) {}
		}
	} catch (IOException e) {
		SysEvent.send(1, 913, sig,
		              "Can't start event server socket on port: " + serverPort);
	}
}

}
