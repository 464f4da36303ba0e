/*
 * Implements the SEND subcommand of the EREPORT group, a shorter form of MESSAGE with no type
 * argument. It reads the application, category, three flags, severity, unit address and up to two
 * data bytes. It then sends a RECENT event through each CBusErrorReportingApplication that the
 * application argument resolves to. Argument errors stop the command before anything is sent;
 * per-object results go to the session as pending responses, and execute returns false on both
 * paths.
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

class ErrorReportingSendCommand extends Command
{
	//--------------------------------------------------------------------------
	// Object Construction
	//--------------------------------------------------------------------------

	/**
	 * Constructs the <code>ErrorReportingSendCommand</code> instance.
	 */
	public ErrorReportingSendCommand()
	{
		accessControl = new AccessLevel( 3 );
		setName( "Send an error reporting event" );
		setHelpText( new String[]
		{
			"syntax: EREPORT SEND <app-id> <category-id>",
			"                     <most-recent> <acknowledged> <most-severe>",
			"                     <severity> <unit-id> [<data-byte-1> [<data-byte-2>]]",
			"Send an error reporting event to an Error Monitoring device.",
			"  <app-id> must resolve to a valid Error Reporting application address.",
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
	protected final boolean execute( CommandContext access, StringTokenizer argList, CommandSession rsp )
	{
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

			// With no type argument, the category comes directly after the application. Its range
			// 0..1023 matches the 10 bits that sendCommand packs it into.
			category = getRequiredIntegerInRange( nextArg( argList ), rsp, "<category-id>", 0, 1023 );
			
			errRecent = getRequiredBoolean( nextArg( argList ), rsp,
					"<most-recent>" );
			errAccessed = getRequiredBoolean( nextArg( argList ), rsp,
					"<acknowledged>" );
			errMostSevere = getRequiredBoolean( nextArg( argList ), rsp,
					"<most-severe>" );
			
			// Severity fills the low three bits of the flags byte, so only 0..7 is accepted; the
			// unit address and data bytes each fill one byte, 0..255.
			severityLevel = getRequiredIntegerInRange( nextArg( argList ), rsp, "<severity-id>", 0, 7 );
			unitAddress = getRequiredIntegerInRange( nextArg( argList ), rsp, "<unit-id>", 0, 255 );

			// Both data bytes are optional, as the help text says (the false argument); their
			// value when omitted is whatever getIntegerInRange returns.
			errData1 = getIntegerInRange( nextArg( argList ), rsp, "<data-byte-1>", 0, 255, false );
			errData2 = getIntegerInRange( nextArg( argList ), rsp, "<data-byte-2>", 0, 255, false );
			
			// Any argument beyond the second data byte is refused here, before any send.
			checkNoExtraArgs( argList, rsp );
		}
		catch (Command.ArgException ae)
		{
			// Bad or missing arguments surface as ArgException, and at this point nothing has been
			// sent to any application.
			return false;
		}

		// Objects are handled one by one, so a wrong object type or a failed send for one does not
		// stop the rest.
		Enumeration i = objSet.items.elements();
		while (i.hasMoreElements())
		{
			ManagedObject object = (ManagedObject) i.nextElement();
			if ((object instanceof CBusErrorReportingApplication) == false)
			{
				// Response 402 marks a resolved object that is not an error reporting application.
				rsp.setPendingResponse( 402, idString );
			}
			else
			{
				CBusErrorReportingApplication erObj = (CBusErrorReportingApplication) object;

				try
				{
					// Events sent by this command are always of type RECENT (5).
					erObj.sendCommand( 5, category, errRecent, errAccessed, errMostSevere, severityLevel, unitAddress, errData1, errData2, rsp.createContext() );
					// Success is reported once for each application the event was sent through.
					reportSuccess( rsp );
				}
				catch (MethodParameterException mpe)
				{
					// Encoding and length errors map to 405, send failures to 408, and a
					// NumberFormatException also to 405.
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
