/*
 * Base class for commands: checkRunCommand first checks the caller's access level against
 * accessControl, when one is set, and then calls runCommand, which subclasses override to do the
 * real work. All output goes through Response objects, which print themselves to the given
 * PrintWriter as they are built. Subclasses can also use the static ok and syntaxError helpers and
 * read arguments with nextArg.
 */
package com.brinono.cgate.cmd;

import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.expose.AccessControl;
import com.brinono.cgate.sys.expose.AccessControlSecurityException;

import java.io.PrintWriter;
import java.util.StringTokenizer;

/***************************************************
*
*  CGate Commander
*  Command.
*  Base class for the different commands.
*
*******************************************************/



public class Command
{

	protected static final boolean noQuit = false;
	protected static final boolean quitNow = true;

	protected String[] helpText =
		{"No help is available for this command."};
	protected AccessControl accessControl;


	protected boolean runCommand (AccessContext access, StringTokenizer argList, PrintWriter pw)
	{
		// This default prints the single line "400 Syntax Error: Not implemented." and reports
		// false.
		Response r = new Response (400, pw, true, "Not implemented."); //Syntax error
		return false;
	}


	protected boolean checkRunCommand (AccessContext access, StringTokenizer argList, PrintWriter pw)
	{
		boolean result = false;
		try
		{
			// A null accessControl means no check. If check throws, runCommand is skipped, "420
			// Access denied." is printed and false is returned.
			if (accessControl != null)
				accessControl.check (access.getAccessLevel());
			result = runCommand (access, argList, pw);
		}
		catch (AccessControlSecurityException acse)
		{
			Response r = new Response (420, pw); // access denied
		}
		return result;
	}



	/**
	 * This returns null when no tokens are left, so callers can test for a missing argument
	 * without catching an exception.
	 */
	protected String nextArg (StringTokenizer args)
	{
		if (args.hasMoreTokens())
			return args.nextToken();
		else
			return null;
	}








	protected static final void syntaxError (PrintWriter pw)
	{
			Response r = new Response (400, pw); // syntax error
	}


	protected static final void ok (PrintWriter pw)
	{
		Response r = new Response (200, pw); // Ok
	}


	/***********************************
	* Display the help text for this command.
	***********************************/
	protected void displayHelp (PrintWriter pw)
	{
		int lines = helpText.length;
		for (int i=0; i<lines; i++)
		{
			// Every help line goes out as code 101. Only the last one uses the final-line form, so
			// two lines "a", "b" print "101-Help: a" and then "101 Help: b". An empty array prints
			// nothing.
			Response rc = new Response (101, pw, (i==lines-1), helpText[i]);
		}
	}


	protected void setHelpText (String[] sa)
	{
		// The array is stored as given, and displayHelp reads it on each call.
		helpText = sa;
	}

}
