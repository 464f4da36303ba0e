package com.brinono.cgate.sys;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Create a list of port readers, listening out for changes in the configuration of the CGate server.
 * <p>
 * Users, networks, applications and projects on the server, when they are added or removed, 
 * may be advised of the change.
 */
public class 
ConfigChange {

	static Vector printList = new Vector();

	public
	static
	void
	registerChangePort(PrintWriter writer) {
		// Writers are added here; a writer whose client has gone is removed when advice next fails to reach it.
		printList.addElement(writer);
	}		

	private
	static
	void
	printToListOfWriters(String aString) {
		Enumeration writers;
		for (writers = ((Vector) printList.clone()).elements(); writers.hasMoreElements();) {
			PrintWriter writer = (PrintWriter) writers.nextElement();
			// PrintWriter swallows write errors, so a dead client does not stop the others from
			// receiving advice.
			writer.println(aString);
			if (writer.checkError()) {
				printList.removeElement(writer);
			}
		}
	}

	public
	static
	void
	changeAdvice(String aString) {
		printToListOfWriters(aString);
	}

}
