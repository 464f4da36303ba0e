package com.brinono.cgate.sys;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Listen on a port for clients wanting advice of changes in the configuration
 * of the CGate server, and register each permitted connection with ConfigChange.
 */
public class 
ConfigChangePort extends CGateSystemObject implements Runnable {

	/**
	 * The socket which is being listened on.
	 */
	ServerSocket ss;

	/**
	 * The server port on which change advice is given
	 */
	int serverPort;

	public ConfigChangePort(int serverPort) {
		this.serverPort = serverPort;
	}

	public void run() {
		try {
			ss = new ServerSocket(serverPort);
			for(;;) {
				try {
					Socket s = ss.accept();
					InetAddress remoteAddress = s.getInetAddress();
					AccessContext conPort = null;
					try {
						conPort = AccessContext.getAccessContext(null, null, s);
					} catch(AccessNoMatchException anme) {
						// A connection with no matching entry is treated as level 0 and refused.
						conPort = new AccessContext(0);
					}
					// At least level 2 is needed to receive change advice.
					if (conPort.getAccessLevel() < 2) {
						s.close();
						SysEvent.send(
							4,
							806,
							sig,
							"Access control refused config change connection from "
								+ remoteAddress.toString()
						);
					} else {
						// Auto-flush makes each println reach the client immediately.
						ConfigChange.registerChangePort(
							new PrintWriter(new OutputStreamWriter(s.getOutputStream()), true)
						);
					}
				} catch(IOException ioe) {
				}
			}
		} catch (IOException ioe) {
			SysEvent.send(
				2,
				915,
				null,
				"Can't start config change port socket on port: "+serverPort 
			);
		}
	}
}
