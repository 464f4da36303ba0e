/*
 * Implements the MESSAGE subcommand of the EREPORT group. It reads the application, type,
 * category, three flags, severity, unit address and up to two data bytes from the argument list in
 * that order. It then sends one error reporting event through each CBusErrorReportingApplication
 * that the application argument resolves to. Argument errors stop the command before anything is
 * sent; per-object outcomes are set as pending responses on the session, and execute returns false
 * on both paths.
 */
package com.brinono.cgate.cbus.app.ereport;

import com.brinono.cgate.cmd.Command;
import unnamed.CommandSession;
import unnamed.CommandContext;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.util.Enumeration;
import java.util.StringTokenizer;

import unnamed.AccessLevel;
import unnamed.ManagedObject;
import unnamed.AddressSet;

class ErrorReportingMessageCommand extends Command
{
	//--------------------------------------------------------------------------
	// Object Construction
	//--------------------------------------------------------------------------

	/**
	 * Constructs the <code>ErrorReportingMessageCommand</code> instance.
	 */
	public ErrorReportingMessageCommand()
	{
		accessControl = new AccessLevel( 3 );
		setName( "Send an error reporting event" );
		setHelpText( new String[] 
		{
			"syntax: EREPORT MESSAGE <app-id> <type-id> <category-id>",
			"                     <most-recent> <acknowledged> <most-severe>",
			"                     <severity> <unit-id> [<data-byte-1> [<data-byte-2>]]",
			"Send an error reporting event to an Error Monitoring device.",
			"  <app-id> must resolve to a valid Error Reporting application address.",
			"  <type-id> is the type of the message as a known constant",
			"         [RECENT,ERROR_REPORT,ACK,CLEAR] or a byte value [0..255]",
			"  <category-id> is a category number [0..1023]",
			"  <most-recent> is true if the error is the most recent [y,n,1,0]",
			"  <acknowledged> is true when the error has been acknowledged [y,n,1,0]",
			"  <most-severe> is true if the error is the most severe to date [y,n,1,0]",
			"  <severity> is a severity level [0..7]",
			"  <unit-id> is the unit address of the Error Monitoring device",
			"  <data-byte-1> (optional) byte containing category specific meaning",
			"  <data-byte-2> (optional) byte containing category specific meaning",
			"                (use 0xHH or $HH for hex values or 0b for binary values)"			
		} );
	}

	//--------------------------------------------------------------------------
	// Superclass Methods
	//--------------------------------------------------------------------------

	/**
	 * Runs this command for the specified session.
	 */
	@Override
	protected final boolean execute( CommandContext access, StringTokenizer argList,
			CommandSession rsp )
	{
		int typeCode;
		int category;
		int severityLevel;
		int unitAddress;
		int errData1;
		int errData2;
		boolean errRecent;
		boolean errAccessed;
		boolean errMostSevere;
		
		AddressSet objSet;
		String idString;

		try
		{
			idString = nextArg( argList );
			objSet = getUnitList( idString, rsp, "<application>", access );

			// The type may be a name or a number. parseType turns it into a code, which is then
			// range-checked as text: ACK becomes 37, while an unknown name becomes -1 and fails
			// the 0..255 check.
			typeCode = getRequiredIntegerInRange( String.valueOf( CBusErrorReportingApplication
					.parseType( nextArg( argList ) ) ), rsp, "<type-id>", 0, 255 );

			// Category is limited to 1023 because sendCommand packs it into 10 bits: eight in one
			// byte and two in the top of the next.
			category = getRequiredIntegerInRange( nextArg( argList ), rsp, "<category-id>", 0, 1023 );
			
			errRecent = getRequiredBoolean( nextArg( argList ), rsp,
					"<most-recent>" );
			errAccessed = getRequiredBoolean( nextArg( argList ), rsp,
					"<acknowledged>" );
			errMostSevere = getRequiredBoolean( nextArg( argList ), rsp,
					"<most-severe>" );
			
			// Severity occupies the low three bits of the flags byte, hence 0..7.
			severityLevel = getRequiredIntegerInRange( nextArg( argList ), rsp, "<severity-id>", 0, 7 );
			unitAddress = getRequiredIntegerInRange( nextArg( argList ), rsp, "<unit-id>", 0, 255 );
			
			
			// The trailing false marks the data bytes as optional per the help text; the value
			// used when they are absent comes from getIntegerInRange.
			errData1 = getIntegerInRange( nextArg( argList ), rsp,
						"<data-byte-1>", 0, 255, false );
			errData2 = getIntegerInRange( nextArg( argList ), rsp,
					"<data-byte-2>", 0, 255, false );
			
			
			// Arguments after the second data byte are refused here, before any event is sent.
			checkNoExtraArgs( argList, rsp );
		}
		catch (Command.ArgException ae)
		{
			return false;
		}

		// Each resolved object is handled on its own, so a failure or a wrong object type does not
		// stop sends to the others.
		Enumeration i = objSet.items.elements();
		while (i.hasMoreElements())
		{
			ManagedObject object = (ManagedObject) i.nextElement();
			if ((object instanceof CBusErrorReportingApplication) == false)
			{
				// Objects that are not error reporting applications get response 402, and nothing
				// is sent to them.
				rsp.setPendingResponse( 402, idString );
			}
			else
			{
				CBusErrorReportingApplication erObj = (CBusErrorReportingApplication) object;

				try
				{
					// rsp.createContext() is passed as the source session of the send.
					erObj.sendCommand( typeCode, category, errRecent, errAccessed, errMostSevere, severityLevel, unitAddress, errData1, errData2, rsp.createContext() );
					reportSuccess( rsp );
				}
				catch (MethodParameterException mpe)
				{
					// Encoding or length problems give 405 and send failures give 408; a
					// NumberFormatException is also treated as a parameter error, 405.
					rsp.setPendingResponse( 405, idString + " ("
							+ mpe.getMessage() + ")" );
				}
				catch (MethodException me)
				{
					rsp.setPendingResponse( 408, idString + " ("
							+ me.getMessage() + ")" );
				}
				catch (NumberFormatException e)
				{
					rsp.setPendingResponse( 405, idString + " ("
							+ e.getMessage() + ")" );
				}
			}
		}
		return false;
	}
}
