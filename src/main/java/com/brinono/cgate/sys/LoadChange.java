package com.brinono.cgate.sys;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Holds static state only, shared by every load change connection.
 */
public class LoadChange {

/* Maintain a list of recipients for load change advice, since we support connections from any number of client applications,
 * and load changes need to be sent to them all - ie maintain a list of PrintWriters that get the load change advices.
 * This object is created empty!
 *
 * The LoadChangePort gets added by a registerChangePort() method from the LoadChangePort class
 *
 */
	static Vector printList = new Vector();


/* LOAD CHANGE server code .....
 */
	public static void registerChangePort(PrintWriter p) {
		// A writer whose connection has failed is removed and closed when a later advice is sent.
		printList.addElement(p);
	}


	// Sub-method to print a string to a list of PrintWriters
	// Private, since it is only needed by methods in this file ......
	private static void printToListOfWriters(String outstr) {
		// Every registered writer receives the line in registration order. PrintWriter.println
		// records errors rather than throwing, so one dead receiver does not stop the rest;
		// a writer reporting an error is dropped from the list and closed.
		synchronized (printList) {
			int i = 0;
			while (i < printList.size()) {
				PrintWriter w = (PrintWriter)printList.elementAt(i);
				w.println(outstr);
				if (w.checkError()) {
					printList.removeElementAt(i);
					w.close();
				} else {
					i++;
				}
			}
		}
	}

/**
 * Sends a load change advice.
 *
 * Any PrintWriters that have registered as change advice receivers have the advice written to them for processing.
 *
 * @param advice String
 */
	public static void changeAdvice(String advice) {
		printToListOfWriters(advice);
	}

}
