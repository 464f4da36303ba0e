/*
 * Formats one reply line and prints it: the numeric code, a separator, and text made from a static
 * code table plus optional extra text. All the work happens in the constructor, so callers create
 * instances only to print. The shorter constructors pass a null signature, and the two-argument
 * one also sets lastLine to true and extra text to null.
 */
package com.brinono.cgate.cmd;

import com.brinono.cgate.sys.ObjectSignature;

import java.io.PrintWriter;
import java.util.Hashtable;

/***********************************************
*
*  CGate Response Code component
*  Look up numeric response codes and
*  provide text versions
*
***********************************************/


public class Response
{


// This table shall be initialized first time this class is called.
static Hashtable responseTable = null;

public Response (int rc, PrintWriter pw, boolean lastLine, String extraText)
{
		this (rc, null, pw, lastLine, extraText);
}


public Response (int rc, PrintWriter pw)
{
		this (rc, pw, true, null);
}



/***************************
* Create a response string, print it to the
* supplied PrintWriter.
****************************/
public Response (int rc, ObjectSignature sig, PrintWriter pw, boolean lastLine, String extraText)
{
	// With no writer, nothing is printed and the table is not built.
	if (pw == null)
		return;

	Integer respCode = new Integer (rc);

	// The table is filled on the first call that has a writer, and later calls reuse it.
	if (responseTable == null)
	{
		// Response code table.
		responseTable = new Hashtable();

		responseTable.put (new Integer (101), "Help");
		responseTable.put (new Integer (110), "Starting macro file");
		responseTable.put (new Integer (111), "Ending macro file");
		responseTable.put (new Integer (112), "Macro command");

		responseTable.put (new Integer (191), "Debug");

		responseTable.put (new Integer (200), "OK");
		responseTable.put (new Integer (201), "Service ready");
		responseTable.put (new Integer (202), "Done");
		responseTable.put (new Integer (203), "Macro");
		responseTable.put (new Integer (204), "Closing connection");
		responseTable.put (new Integer (205), "Restart confirmed");
		responseTable.put (new Integer (206), "Shutdown confirmed");

		responseTable.put (new Integer (210), "Access level");
		responseTable.put (new Integer (211), "Access level set to");

		// Codes with empty text take their whole message from extraText in the final branch, so
		// 225 with "x" prints "225 x".
		responseTable.put (new Integer (225), "");   // User defined
		responseTable.put (new Integer (226), "");   // User defined

		responseTable.put (new Integer (300), "");

		responseTable.put (new Integer (301), "");


		responseTable.put (new Integer (400), "Syntax Error");
		responseTable.put (new Integer (401), "Bad object or device ID");
		responseTable.put (new Integer (402), "Operation not supported by");
		responseTable.put (new Integer (403), "Unsupported ramp level");
		responseTable.put (new Integer (404), "Unsupported ramp time");
		responseTable.put (new Integer (405), "Parameter out of range");
		responseTable.put (new Integer (406), "NEW command error");
		responseTable.put (new Integer (407), "Error processing scene");
		responseTable.put (new Integer (408), "Operation failed");
		responseTable.put (new Integer (410), "Macro command error at");
		responseTable.put (new Integer (413), "Macro file not found");
		responseTable.put (new Integer (420), "Access denied");
		responseTable.put (new Integer (421), "Connection refused");
		responseTable.put (new Integer (422), "Username and Password do not match");

		responseTable.put (new Integer (425), "");   //User defined
		responseTable.put (new Integer (426), "");   //User defined
		responseTable.put (new Integer (430), "Parameter sync failed");

		responseTable.put (new Integer (500), "Internal error");
		responseTable.put (new Integer (520), "Network unavailable");
		responseTable.put (new Integer (521), "Unit unavailable");
		responseTable.put (new Integer (522), "Unit error");
		responseTable.put (new Integer (523), "Interface error on");
		responseTable.put (new Integer (600), "Critical operation. Type CONFIRM to continue");
		responseTable.put (new Integer (601), "Enter password");
	}

	//Create the text to print
	
	String stdText = (String) responseTable.get (respCode);
	// Codes missing from the table are handled the same way as codes with empty text.
	if (stdText == null)
		stdText = "";
	
	String outText = respCode.toString();
	// A space marks the last line of a reply and "-" marks a continuation line, so 200 with
	// lastLine false prints "200-OK.".
	outText += lastLine ? " " : "-";
	
	// rc==300 is for error messages associated with objects.
	if (rc == 300 && sig != null)
	{
		// Code 300 with a signature prints the signature's printAdd text, a colon and the extra
		// text. Without a signature, 300 falls through to the final branch because its table text
		// is empty.
		outText += sig.printAdd() + ": " + extraText;
	}
	else if (stdText.length() != 0)
	{
		outText += stdText;
		// Code 420 with no extra text prints "420 Access denied."; code 400 with "Not
		// implemented." prints "400 Syntax Error: Not implemented.".
		if (extraText != null)
			outText += ": " + extraText;
		else
			outText += ".";
	}
	else
		outText += extraText;

	if (pw != null)
		pw.println (outText);

}


}
