/*
 * Decodes and encodes C-Bus error reporting messages of six bytes carried as 12 hex characters: a
 * type code, a 10-bit category split over two bytes, three flag bits with a 3-bit severity, a unit
 * address and two data bytes. matchResponse walks a response one message at a time, turns each
 * message into a text line and logs it as a change. sendCommand packs the same fields in the same
 * layout and sends them through a CBusErrorReportingSendCommand. parseType and typeName map type
 * names to the codes 5, 21, 37 and 53 and back.
 */
package com.brinono.cgate.cbus.app.ereport;

import com.brinono.cgate.cbus.app.CBusBaseApplication;
import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import unnamed.AbstractCommand;
import unnamed.AddressParser;
import unnamed.CBusConnection;
import unnamed.CommandIterator;
import unnamed.LoadChangeLog;
import unnamed.NetworkNode;

/**
 * <h3>Overview</h3> Represents the C-Bus Error Reporting application.
 * <h3>Usage</h3> Decodes received error reporting messages and sends error
 * reporting events to Error Monitoring devices.
 *
 * @see CBusBaseApplication
 * @see CBusBaseNetwork
 *
 */
public class CBusErrorReportingApplication extends CBusBaseApplication
{
	//--------------------------------------------------------------------------
	// Object Construction
	//--------------------------------------------------------------------------

	/**
	 * Constructs an error reporting application on the given network.
	 */
	public CBusErrorReportingApplication( NetworkNode network, int address,
			String tag, String desc )
	{
		super( network, address, tag, desc );
	}

	//--------------------------------------------------------------------------
	// Superclass Methods
	//--------------------------------------------------------------------------

	/**
	 * Returns the number of net vars to list: this application holds none.
	 */
	@Override
	public final int getPriority()
	{
		return 0;
	}

	/**
	 * Processes the <b>ERROR_REPORTING</b> response from a SAL request.
	 */
	@Override
	protected final boolean matchResponse( String response,
			int address, CBusConnection[] sessions )
	{
		String data;
		boolean recentErr, accessed, mostSevere;
		int typeCode, errCode, severityLevel, unitAddress, errData1, errData2;

		int ptr = 0;
		int len = response.length();
		CommandIterator listeners = new CommandIterator(
				sessions );

		// Only whole 12-character messages are decoded. An empty response skips the loop and
		// returns true, and up to 11 trailing characters are ignored.
		while (ptr <= len - 12)
		{
			// Extract a single message (12 hex characters).
			try
			{
				// Bit layout, e.g. a message starting 150AE5: type 0x15 = 21; category = 0x0A << 2
				// plus the top two bits of 0xE5 (3), giving 43; 0xE5 has 0x20 set (recent) and
				// 0x10 and 0x08 clear, and its severity is 0xE5 & 0x07 = 5.
				typeCode = AbstractCommand.parseHexByte( response.substring( ptr, ptr + 2 ) );
				
				errCode = (AbstractCommand.parseHexByte( response.substring( ptr + 2, ptr + 4 ) ) << 2);
				errCode = errCode + ((AbstractCommand.parseHexByte( response.substring( ptr + 4, ptr + 6 ) ) >> 6)&0x03 );	
				severityLevel = AbstractCommand.parseHexByte( response.substring( ptr + 4, ptr + 6 ) )&0x07;
				
				recentErr = ((AbstractCommand.parseHexByte( response.substring( ptr + 4, ptr + 6 ) ))&0x20) == 0x20;
				accessed = ((AbstractCommand.parseHexByte( response.substring( ptr + 4, ptr + 6 ) ))&0x10) == 0x10;
				mostSevere = ((AbstractCommand.parseHexByte( response.substring( ptr + 4, ptr + 6 ) ))&0x08) == 0x08;
				
				unitAddress = AbstractCommand.parseHexByte( response.substring( ptr + 6, ptr + 8 ) );
				errData1 = AbstractCommand.parseHexByte( response.substring( ptr + 8, ptr + 10 ) );
				errData2 = AbstractCommand.parseHexByte( response.substring( ptr + 10, ptr + 12 ) );
			}
			catch (NumberFormatException nfe)
			{
				// A parse failure ends the whole response. Messages decoded in earlier steps have
				// already been logged, later ones are not, and false is returned.
				SysEvent.logEvent( 4, 824, log, "bad SAL response: " + response );
				return false;
			}

			String originator = listeners.describeCurrent();
			CBusConnection srcSession = listeners.nextItem();
			
			// Notify all interested clients.
			data = "";

			// Known type codes get the same names that typeName gives, and any other code is
			// written in decimal. For the example above the line reads ERROR_REPORT 43 y n n 5,
			// followed by the unit address and the two data bytes.
			if (typeCode == 5)
				data += "RECENT";
			else if (typeCode == 21)
				data += "ERROR_REPORT";
			else if (typeCode == 37)
				data += "ACK";
			else if (typeCode == 53)
				data += "CLEAR";
			else
				data += typeCode;
			data += " ";
			data += errCode;
			data += " ";			
			data += yesNo( recentErr );
			data += " ";
			data += yesNo( accessed );
			data += " ";
			data += yesNo( mostSevere );
			data += " ";
			data += severityLevel;
			data += " ";
			data += unitAddress;
			data += " ";
			data += errData1;
			data += " ";
			data += errData2;

			LoadChangeLog.logChange( true, getName(),
					"message", log, data, address, srcSession );

			logInfo( getName() + " message " + data + " " + originator );

			// Check for the next message (if present).
			ptr += 12;
		}

		return true;
	}

	//--------------------------------------------------------------------------
	// Public Methods
	//--------------------------------------------------------------------------

	public final void sendCommand( int typeCode, int errCode, boolean recentErr, 
			boolean accessed, boolean mostSevere, int severityLevel, int unitAddress, int errData1, int errData2, CBusConnection srcSession )
			throws MethodException
	{
		String typeStr = AbstractCommand.toHexByte( typeCode );

		try
		{
			// This is the inverse of the decoding in matchResponse. Category 43 gives byte 43 >> 2
			// = 0x0A, and its low two bits (3) go to the top of the flags byte as 0xC0. With
			// recent set (0x20) and severity 5, the flags byte is 0xE5.
			typeStr += AbstractCommand.toHexByte( (errCode>>2)&0xFF );
			
			int flagsByte = (errCode&0x03)<<6;
			flagsByte &= 0xC0;
			if( recentErr )
				flagsByte += 0x20;
			if( accessed )
				flagsByte += 0x10;
			if( mostSevere )
				flagsByte += 0x08;
			flagsByte+=(severityLevel&0x07);
			typeStr += AbstractCommand.toHexByte( (flagsByte) );
			
			typeStr += AbstractCommand.toHexByte( unitAddress&0xFF );
			typeStr += AbstractCommand.toHexByte( errData1&0xFF );
			typeStr += AbstractCommand.toHexByte( errData2&0xFF );					
		}
		catch (Exception e)
		{
			// Any exception while encoding reaches the caller as a parameter error.
			throw new MethodParameterException( e.getMessage() );
		}

		// Six two-character hex bytes make 12 characters; any other length is refused before a
		// command is built.
		int validCount = 12;
		if (typeStr.length() != (validCount))
			throw new MethodParameterException( "Command is not of correct length" );

		CBusErrorReportingSendCommand command = new CBusErrorReportingSendCommand(
				srcSession );

		// The command goes out on this application's network for the session; then the application
		// and data actually sent are set.
		command.bind( resolveEntity( srcSession ), getNetwork() );
		// The unit address becomes the address byte of the command text, followed by the
		// 12-character payload.
		command.setCommandData( getUnitAddress(), typeStr );
		
		try
		{
			command.send();
		}
		catch (CBusCommandException cce)
		{
			cce.log();
			throw new MethodException( cce.getMessage() );
		}
	}

	/**
	 * Maps a type name, ignoring case, to its code, with SEVERE as a second name for 21. Other
	 * text is read as a number. Null or unparseable text gives -1, which the MESSAGE command's
	 * 0..255 range check rejects.
	 */
	static int parseType( String str )
	{
		if (str == null)
			return -1;
		if (str.equalsIgnoreCase( "RECENT" ))
			return 5;
		if (str.equalsIgnoreCase( "SEVERE" ))
			return 21;
		if (str.equalsIgnoreCase( "ERROR_REPORT" ))
			return 21;
		if (str.equalsIgnoreCase( "ACK" ))
			return 37;
		if (str.equalsIgnoreCase( "CLEAR" ))
			return 53;
		try
		{
			return AddressParser.parseNumber( str );
		}
		catch (NumberFormatException nfe)
		{
		}
		return -1;
	}

	static private String typeName( int type )
	{
		String parsedString = Integer.toString( type );
		switch (type)
		{
			case 5:
				parsedString = "RECENT";
				break;
			case 21:
				parsedString = "ERROR_REPORT";
				break;
			case 37:
				parsedString = "ACK";
				break;
			case 53:
				parsedString = "CLEAR";
				break;

		}
		return parsedString;
	}

	private static String yesNo( boolean bool )
	{
		if (bool)
			return "y";
		return "n";
	}

}
