package com.brinono.cgate.sys;

import com.brinono.cgate.sys.expose.AccessControl;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The <code>LoadChangePort</code> class is used to provide an interface for external applications to receive
 * load change advices.
 *
 * Each application that uses this port could elect to process the advices sent to it in different ways.
 *
 * @see SysEvent
 */
public class LoadChangePort extends CGateSystemObject implements Runnable {

	ServerSocket ss;

	int serverPort;

/**
 * Constructor - registers the server port number.
 *
 * @param portNumber int
 */
public LoadChangePort(int portNumber) {
		serverPort = portNumber;
	}

/**
 * Listens for load change connections and registers each accepted socket as a change port. Connections without at
 * least monitor access are closed and reported. If the server socket cannot be opened, reports the failure.
 *
*/
public void run() {
	Socket s;
	AccessContext thisContext = null;

	try {
		// The port is bound once; a bind failure ends the thread after the report below.
		ss = new ServerSocket(serverPort);
		while(true) {
			try {
				s = ss.accept();
				// Perform security check
				InetAddress a=s.getInetAddress();
				try {
					// The null arguments leave the socket as the only input to the access lookup.
					thisContext=AccessContext.getAccessContext(null, null, s);
				} catch (AccessNoMatchException e) {
					// A client matching no access rule counts as NONE and is refused.
					thisContext = new AccessContext(AccessControl.NONE);
				}
				// MONITOR (2) is the least level allowed to receive load change advices.
				if (!(thisContext.getAccessLevel() >= AccessControl.MONITOR)) {
					// No access for this method
					s.close();
					SysEvent.send(4, 805, sig,
												"Access control refused load change connection from " + a.toString());
				} else {
					// Auto-flush sends each advice immediately; this writer then receives every
					// later changeAdvice call.
					LoadChange.registerChangePort(new PrintWriter(new OutputStreamWriter(s.getOutputStream()), true));
				}

			} catch (IOException e) {}
		}
	} catch (IOException e) {
		SysEvent.send(1, 913, null,
		              "Can't start load change port socket on port: " + serverPort);
	}
}

}
