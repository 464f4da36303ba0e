/*
 * Provides the shared base for text commands: run checks the optional access level and then hands
 * the tokenized arguments to execute, which subclasses override to do the work and record a reply
 * on the session. Argument helpers pull tokens from the StringTokenizer and parse them as integers
 * (decimal, 0x, $ or 0b), floats, booleans, byte lists or object addresses, and they also check
 * ranges or object types. On bad input a helper first sets a 400 or 401 pending response on the
 * CommandSession and then throws ArgException, so an execute body can let the exception unwind
 * without writing its own error. Address arguments are resolved by AddressParser against the
 * project name held in the CommandContext.
 */
package com.brinono.cgate.cmd;

import com.brinono.cgate.project.Project;
import com.brinono.cgate.project.ProjectException;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.DoesNotExistException;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.AccessControlSecurityException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.AccessLevel;
import unnamed.AddressSet;
import unnamed.AddressParser;
import unnamed.AppLogger;
import unnamed.CommandContext;
import unnamed.CommandSession;
import unnamed.DefaultApplication;
import unnamed.ManagedObject;
import unnamed.NetworkManager;
import unnamed.NetworkNode;
import unnamed.ProjectManager;
import unnamed.QuotedStringParser;
import unnamed.VersionInfo;

@SuppressWarnings({ "rawtypes", "unused", "unchecked", "deprecation" })
/**
 * <p>Base Command class. This implements some useful common functionality such as
 * basic data type parsing.</p>
 *
 */
public class Command {
	
	
	// Optional gate checked by run and showHelp against the context id; when it is null, every
	// caller is let through.
	protected AccessLevel accessControl;
	
	private static boolean verbose = false;
	
	private static boolean enabled = true; 

	// Replaces the lines that showHelp sends; the array is stored as given.
	protected final void setHelpText( String[] helpText )
	{
		this.helpText = helpText;
	}

	protected final void setName(String name)
	{
		this.name = name;
	}
	
	public final String getName()
	{
		return this.name;
	}

	// Default body for commands that do not override it: records a 400 reply and returns false.
	// Subclasses put their work here, read arguments with the helpers below and set their own
	// response.
	protected boolean execute(CommandContext cmdCtx, StringTokenizer args, CommandSession cmdConn){

		cmdConn.setPendingResponse(400, "Not implemented.");
		return false;
	}

	// Entry point for callers: a denied access level yields a 420 reply and false without calling
	// execute; otherwise the return value of execute is passed back unchanged.
	public final boolean run(CommandContext cmdCtx, StringTokenizer args, CommandSession cmdConn)
	{
		
       try
        {
            if( accessControl != null) {
            		accessControl.requireLevel(cmdCtx.id);
            }
            
        } catch( AccessControlSecurityException e )
        {
            cmdConn.setPendingResponse( 420, null );
            return false;
        }
        
        return execute( cmdCtx, args, cmdConn );
	}

	// Returns the next token, or null once the tokenizer is exhausted, so the result can go
	// straight to getRequiredString or getInteger, which treat null as a missing parameter.
	protected static String nextArg(StringTokenizer args)
	{
		String value = null;

		if(args.hasMoreTokens())
		{
			value = args.nextToken();
		}

		return value;
	}

	// Consumes every remaining token, joined and unquoted by getRestOfLine, as a single value; an
	// empty result is reported as a missing parameter under the given name.
	public final String getRequiredArg(StringTokenizer args, CommandSession cmdConn, String name, boolean allowQuotes) throws ArgException
	{
		String value;

		if ((value = getRestOfLine(args)) == "")
		{
			reportMissingParam(cmdConn, name);
			throw new ArgException(this);
		}

		return value;
	}

	// Returns an empty string rather than null when no tokens remain or unquoting yields null; the
	// tokenizer is left exhausted.
	public final String getRestOfLine(StringTokenizer args)
	{
		String value;

		if ((value = QuotedStringParser.unquote(joinTokens(args))) == null)
		{
			value = "";
		}

		return value;
	}

	// Splits the rest of the line on spaces while keeping spaces that fall inside double quotes.
	// For input a "b c" d the pieces are a, "b c" and d, each passed through
	// QuotedStringParser.unquote before it is added.
	public final ArrayList splitArgs(StringTokenizer args)
	{
		String argStr = "";
		char c = 0;
		ArrayList argList = new ArrayList();
		String toAdd = "";
		int quoteCount = 0;

		argStr = joinTokens(args);

		for (int i = 0; argStr != null && i < argStr.length(); i++)
		{
			c = argStr.charAt(i);
			char previous = '\0';

			if (i > 0)
			{
				previous = argStr.charAt(i - 1);
			}

			if (c == ' ')
			{
				// A space closes the current piece only when an even number of counted quotes has
				// been seen, that is, outside a quoted run; inside one it is kept.
				if (quoteCount % 2 == 0)
				{
					// Each append creates a new String, so toAdd differs from the literal exactly
					// when characters have been collected; consecutive spaces therefore add no
					// empty pieces.
					if (toAdd != "")
					{
						argList.add(QuotedStringParser.unquote(toAdd));
						toAdd = "";
					}
				} else
				{
					toAdd += c;
				}
			} else if (c == '"' && previous != '\\')
			{
				// A quote directly after a backslash is appended but not counted, so it neither
				// opens nor closes a quoted run.
				quoteCount++;
				toAdd += c;
			} else
			{
				toAdd += c;
			}
		}

		// Flushes the last piece, which has no trailing space to close it; a piece whose quotes
		// never balanced is still added as it stands.
		if (toAdd != "")
		{
			argList.add(QuotedStringParser.unquote(toAdd));
		}

		return argList;
	}

	// Consumes all remaining tokens and rejoins them with single spaces, so runs of delimiters
	// collapse; returns null, not an empty string, when the tokenizer is null or has no tokens.
	public static String joinTokens(StringTokenizer args)
	{
		String joinedString = null;

		if (args != null)
		{
			while (args.hasMoreTokens())
			{
				if (joinedString == null)
				{
					joinedString = args.nextToken();
				} else
				{
					joinedString += " " + args.nextToken();
				}
			}
		}

		return joinedString;
	}

	// Compares a keyword with pattern ignoring case. A null keyword is simply no match; a
	// non-matching keyword is an error (400 naming argName, then ArgException) only when
	// allowQuotes is true, otherwise false is returned so the caller can try another pattern.
	public final boolean matchKeyword(String kw, CommandSession cmdConn, String argName, String pattern, boolean allowQuotes) throws ArgException
	{
		if (kw == null)
		{
			return false;
		}

		if (kw.equalsIgnoreCase(pattern))
		{
			return true;
		} else if (allowQuotes)
		{
			cmdConn.setPendingResponse(400, "Invalid parameter : " + argName);
			throw new ArgException(this);
		} else
		{
			return false;
		}
	}

	/**
	 * It is sometimes desirable for a command to concatenate a tokenized no. of
	 * space separated strings into a single entity that conforms to a quoted
	 * string. Tokens are joined until the collected text holds an even number
	 * of quotes; that text is returned unquoted.
	 */
	public static String readQuotedText(StringTokenizer s)
	{
		// Tokens are added until the quotes gathered so far pair up: for the tokens "hello and
		// world" the first leaves one quote (odd) and the second makes two (even), so the joined
		// text is unquoted and returned.
		String pendingString = "";

		if (s != null)
		{
			while (s.hasMoreTokens())
			{
				if (pendingString == null)
				{
					pendingString = s.nextToken();
				} else
				{
					pendingString += " " + s.nextToken();
				}

				boolean even = true;
				// Removing every character except double quotes leaves a string whose length is
				// the quote count.
				String scrubbedInput = pendingString.replaceAll("[^\"]", "");
				int remain = 0;

				if ((remain = scrubbedInput.length() % 2) != 0)
				{
					even = false;
				}

				if (even)
				{
					return QuotedStringParser.unquote(pendingString);
				}
			}
		}

		// Reached when the tokens run out with quotes still unbalanced, or when there were no
		// tokens at all; whatever was gathered is unquoted as it is.
		return QuotedStringParser.unquote(pendingString);
	}

	// Null is the only missing case here; an empty string passes and is left to callers such as
	// getBoundedString.
	public final String getRequiredString(String value, CommandSession cmdConn, String name) throws ArgException
	{
		if (value == null)
		{
			reportMissingParam(cmdConn, name);
			throw new ArgException(this);
		}

		return value;
	}

	// Rejects null, empty, and values longer than maxLen, each with its own 400 message; with
	// maxLen 8, the nine characters abcdefghi fail as too long.
	public final String getBoundedString(String value, CommandSession cmdConn, String name, int minLen, int maxLen) throws ArgException
	{
		if ((value = getRequiredString(value, cmdConn, name)).length() <= 0)
		{
			reportStringTooShort(cmdConn, name);
			throw new ArgException(this);
		}
		if (value.length() > maxLen)
		{
			reportStringTooLong(cmdConn, name);
			throw new ArgException(this);
		}
		return value;
	}

	// Parses a comma-separated list of decimal values, each from 0 to 255: "10,255,3" gives [10,
	// 255, 3], "256" or "-1" gives an out-of-range reply, and "0x10" an invalid-integer reply
	// because only base 10 is read here. An empty string yields an empty Vector.
	public final Vector getByteList(String valueList, CommandSession cmdConn, String name, int entries, int maxVal) throws ArgException
	{
		Vector byteList = new Vector();
		int parsedInt;
		StringTokenizer values = new StringTokenizer(valueList, ",");

		while (values.hasMoreTokens())
		{
			try
			{
				String value = values.nextToken();
				parsedInt = Integer.parseInt(value);

				if (parsedInt < 0)
				{
					reportIntegerOutOfRange(cmdConn, name);
					throw new ArgException(this);
				} else if (parsedInt > 255)
				{
					reportIntegerOutOfRange(cmdConn, name);
					throw new ArgException(this);
				}
				// Autoboxed, so the Vector holds Integer objects.
				byteList.add(parsedInt);
			} catch (NumberFormatException e)
			{
				reportInvalidInteger(cmdConn, name);
				throw new ArgException(this);
			}
		}
		return byteList;
	}

	// Parses through parseInteger, so decimal, 0x, 0b and $ forms are all accepted. A null value
	// is a missing parameter when required; otherwise -1 is returned as the absent marker, which
	// callers cannot tell apart from a parsed "-1".
	public final int getInteger(String value, CommandSession cmdConn, String name, boolean required) throws ArgException
	{
		int number = 0;

		if (value == null)
		{
			if (required)
			{
				reportMissingParam(cmdConn, name);
				throw new ArgException(this);
			} else
			{
				return -1;
			}
		}

		try
		{
			number = parseInteger(value);
		} catch (StringToIntegerException e)
		{
			reportInvalidInteger(cmdConn, name);
			throw new ArgException(this);
		}

		return number;
	}

	public final int getRequiredInteger(String value, CommandSession cmdConn, String name) throws ArgException
	{
		return getInteger(value, cmdConn, name, true);
	}

	public final int getRequiredIntegerInRange(String value, CommandSession cmdConn, String name, int min, int max) throws ArgException
	{
		return getIntegerInRange(value, cmdConn, name, min, max, true);
	}

	/**
	 * Parse a string as an int, and validate it as being within a range of
	 * values.
	 * 
	 * @param value
	 *            String to be parsed
	 * @param cmdConn
	 *            CommandSession the response will be written to if an error
	 *            occurs
	 * @param name
	 *            Parameter name to be used in the error message if parsing or
	 *            validation fails
	 * @param required
	 *            Denotes if the string is required to be present
	 * @param min
	 *            Minimum value for number
	 * @param max
	 *            Maximum value for number
	 * @return the parsed value
	 * @exception ArgException
	 *                if the string was missing, not a number or not the right
	 *                size
	 */
	public final int getIntegerInRange(String value, CommandSession cmdConn, String name, int min, int max, boolean required) throws ArgException
	{
		int number;

		// A missing optional value comes back as -1 and is returned without the range check, and
		// so is a supplied "-1" when required is false. With min 1 and max 10, "0x0A" gives 10 and
		// passes, while "11" fails as out of range.
		if ((number = getInteger(value, cmdConn, name, required)) == -1 && !required)
		{
			return number;
		} else if (number < min)
		{
			reportIntegerOutOfRange(cmdConn, name);
			throw new ArgException(this);
		} else if (number > max)
		{
			reportIntegerOutOfRange(cmdConn, name);
			throw new ArgException(this);
		}

		return number;
	}

	// Parses the value as an integer and accepts it only if it appears in opt; with opt {1, 2, 4},
	// "3" produces the reserved-value reply naming 3.
	public final int getIntegerFromSet(String value, CommandSession cmdConn, String name, Integer[] opt, boolean required) throws ArgException
	{
		int number = getInteger(value, cmdConn, name, true);
		// The int is autoboxed to Integer for the lookup, so it matches the Integer elements of
		// opt.
		Set set = new HashSet(Arrays.asList(opt));

		if (!set.contains(number))
		{
			String numStr = String.valueOf(number);
			reportReservedInteger(cmdConn, name, numStr);
			throw new ArgException(this);
		}

		return number;
	}

	// Float counterpart of getInteger: null is a missing parameter when required, otherwise -1 is
	// returned; text is converted by parseFloat.
	private float parseFloatArg(String value, CommandSession cmdConn, String name, boolean required) throws ArgException
	{
		float number = 0;

		if (value == null)
		{
			if (required)
			{
				reportMissingParam(cmdConn, name);
				throw new ArgException(this);
			} else
			{
				return -1;
			}
		}

		try
		{
			number = parseFloat(value);
		} catch (StringToFloatException e)
		{
			reportInvalidFloat(cmdConn, name);
			throw new ArgException(this);
		}

		return number;
	}

	/**
	 * Parse a string as a float and validate the result between min and max
	 * levels of bounds.
	 * 
	 * @param value
	 *            String to be parsed.
	 * @param cmdConn
	 *            CommandSession the response will be written to if an error
	 *            occurs
	 * @param name
	 *            Parameter name to be used in the error message if parsing or
	 *            validation fails
	 * @param min
	 *            Minimum value for number
	 * @param max
	 *            Maximum value for number
	 * @param required
	 *            Not used; the argument must always be provided.
	 * @return a parsed float.
	 * @exception ArgException
	 *                if string is not a number or is out of range
	 */
	public final float getFloatInRange(String value, CommandSession cmdConn, String name, float min, float max, boolean required) throws ArgException
	{
		boolean isRequired = true;
		float number = parseFloatArg(value, cmdConn, name, isRequired);

		// Both bounds are inclusive: with min 0 and max 1, "1.0" passes and "1.01" fails.
		if (number < min)
		{
			reportFloatOutOfRange(cmdConn, name);
			throw new ArgException(this);
		}
		if (number > max)
		{
			reportFloatOutOfRange(cmdConn, name);
			throw new ArgException(this);
		}

		return number;
	}

	/**
	 * Parses a level as a float and checks that it lies between 0 and 63.75.
	 * The min and max arguments are not used.
	 */
	public final float getLevelInRange(String value, CommandSession cmdConn, String name, float min, float max) throws ArgException
	{
		final float MINVAL = 0;
		final float MAXVAL = 63.75f;
		boolean isRequired = true;
		float number = parseFloatArg(value, cmdConn, name, isRequired);

		// Example: "63.75" is accepted, while "64" and "-0.5" are rejected with the float
		// out-of-range reply.
		if (number < MINVAL)
		{
			reportFloatOutOfRange(cmdConn, name);
			throw new ArgException(this);
		}
		if (number > MAXVAL)
		{
			reportFloatOutOfRange(cmdConn, name);
			throw new ArgException(this);
		}

		return number;
	}

	// Null is a missing parameter; other text is mapped by parseBoolean, and anything it does not
	// recognise becomes an invalid-boolean reply.
	public final boolean getRequiredBoolean(String value, CommandSession cmdConn, String name) throws ArgException
	{
		if (value == null)
		{
			reportMissingParam(cmdConn, name);
			throw new ArgException(this);
		}

		boolean boolValue = false;

		try
		{
			boolValue = parseBoolean(value);
		} catch (StringToBooleanException e)
		{
			reportInvalidBoolean(cmdConn, name);
			throw new ArgException(this);
		}

		return boolValue;
	}

	// Resolves the value as an address that may be a range and requires every resulting object to
	// be a DefaultApplication; a single object of another type rejects the whole list, with the
	// value quoted in the reply.
	public final AddressSet getUnitList(String value, CommandSession cmdConn, String name, CommandContext cmdCtx) throws ArgException
	{
		AddressSet list = null;
		Enumeration listElems = null;

		try
		{
			// resolveAddress either returns a non-empty set or throws ArgException with its reply
			// already set; a NullPointerException from inside resolution becomes an
			// invalid-parameter reply.
			list = this.resolveAddress(value, cmdConn, name, cmdCtx, true, null);
		} catch (NullPointerException e)
		{
			reportInvalidParam(cmdConn, name, value);
			throw new ArgException(this);
		}

		listElems = list.items.elements();
		while (listElems.hasMoreElements())
		{
			ManagedObject obj = null;

			if (!((obj = (ManagedObject) listElems.nextElement()) instanceof DefaultApplication))
			{
				reportInvalidParam(cmdConn, name, value);
				throw new ArgException(this);
			}
		}

		return list;
	}

	// With no value, returns the project named in the context, failing with 400 when none is named
	// or it is not loaded. With a value, the address must resolve to one object and that object
	// must be a Project.
	public final Project getProject(String value, CommandSession cmdConn, String name, CommandContext cmdCtx) throws ArgException
	{
		AddressSet objects = null;
		Enumeration listElems = null;
		String projectName = null;

		if (value == null)
		{
			try
			{
				projectName = cmdCtx.getProjectName();
				if (projectName == null || projectName.isEmpty())
				{
					cmdConn.setPendingResponse(400, "No project in use");
					throw new ArgException(this);
				}

				Project p = ProjectManager.getProject(projectName);

				if (p == null)
				{
					cmdConn.setPendingResponse(400, "Project in use is not loaded");
					throw new ArgException(this);
				}

				return p;
			} catch (ProjectException e)
			{
				cmdConn.setPendingResponse(400, e.getMessage());
				throw new ArgException(this);
			}
		}

		try
		{
			objects = this.resolveAddress(value, cmdConn, name, cmdCtx, false, null);
		} catch (NullPointerException e)
		{
			reportInvalidParam(cmdConn, name, value);
			throw new ArgException(this);
		}

		// More than one match is rejected because the caller needs a single project.
		if (objects.items.size() > 1)
		{
			reportInvalidParam(cmdConn, name, value);
			throw new ArgException(this);
		}

		listElems = objects.items.elements();
		if (listElems.hasMoreElements())
		{
			ManagedObject obj = null;

			if (!((obj = (ManagedObject) listElems.nextElement()) instanceof Project))
			{
				reportInvalidParam(cmdConn, name, value);
				throw new ArgException(this);
			}

			return (Project) obj;
		}

		return null;
	}

	// Resolves the value as an address without ranges and returns the objects as a list, rejecting
	// the whole value if any object is not a NetworkNode.
	public final List getObjectList(String value, CommandSession cmdConn, String name, CommandContext cmdCtx) throws ArgException
	{
		AddressSet objects = null;
		List networks = new ArrayList();
		Enumeration listElems = null;

		try
		{
			objects = this.resolveAddress(value, cmdConn, name, cmdCtx, false, null);
		} catch (NullPointerException e)
		{
			reportInvalidParam(cmdConn, name, value);
			throw new ArgException(this);
		}

		listElems = objects.items.elements();
		while (listElems.hasMoreElements())
		{
			ManagedObject obj = null;

			if (!((obj = (ManagedObject) listElems.nextElement()) instanceof NetworkNode))
			{
				reportInvalidParam(cmdConn, name, value);
				throw new ArgException(this);
			}

			networks.add((NetworkNode) obj);
		}

		return networks;
	}

	/**
	 * Wrapper. See AddressParser resolve methods for details
	 */
	public final AddressSet resolveAddress(String value, CommandSession cmdConn, String name, CommandContext cmdCtx, boolean expectRange, String localContext) throws ArgException
	{
		// A null value is reported as missing before resolving. Syntax errors map to 400, missing
		// objects and parse errors to 401 with the address and exception message, and a null or
		// empty result also to 401, so on return the set holds at least one item.
		value = getRequiredString(value, cmdConn, name);

		AddressParser resolver = new AddressParser();
		AddressSet pendingResult = null;
		String addressList = value;

		try
		{
			// Resolution is scoped by the project name held in the context; expectRange and
			// localContext are passed through unchanged.
			pendingResult = AddressParser.resolveAddresses(cmdCtx.getProjectName(), addressList, expectRange, localContext);
		} catch (AddressSyntaxException e)
		{
			cmdConn.setPendingResponse(400, e.getMessage());
			throw new ArgException(this);
		} catch (DoesNotExistException e)
		{
			cmdConn.setPendingResponse(401, addressList + " (" + e.getMessage() + ")");
			throw new ArgException(this);
		} catch (AddressParseException e)
		{
			cmdConn.setPendingResponse(401, addressList + " (" + e.getMessage() + ")");
			throw new ArgException(this);
		}

		if (pendingResult == null)
		{
			cmdConn.setPendingResponse(401, addressList + " (Object not found!)");
			throw new ArgException(this);
		}

		if (pendingResult.items.size() <= 0)
		{
			cmdConn.setPendingResponse(401, addressList + " (Object not found)");
			throw new ArgException(this);
		}

		return pendingResult;
	}

	// Meant to be called after a command has read all the arguments it expects; any leftover token
	// is a 400 "Too many parameters" error.
	public final void checkNoExtraArgs(StringTokenizer args, CommandSession cmdConn) throws ArgException
	{
		if (args.hasMoreTokens())
		{
			reportErrorMessage(cmdConn, "Too many parameters");
			throw new ArgException(this);
		}
	}

	// Resolves like resolveAddress, with ranges allowed and no local context, but without
	// throwing: a syntax, existence or parse error sets the reply and returns null, and an empty
	// result sets a 401 reply yet still returns the empty set, so callers must check both.
	private static AddressSet findObject(CommandContext cmdCtx, String address, CommandSession cmdConn)
	{
		AddressParser resolver = new AddressParser();
		AddressSet pendingResult = null;
		String addressList = null;

		addressList = address;
		String localContext = null;

		try
		{
			pendingResult = AddressParser.resolveAddresses(cmdCtx.getProjectName(), addressList, true, localContext);
		} catch (AddressSyntaxException e)
		{
			cmdConn.setPendingResponse(400, e.getMessage());
			return null;
		} catch (DoesNotExistException e)
		{
			cmdConn.setPendingResponse(401, address + " (" + e.getMessage() + ")");
			return pendingResult;
		} catch (AddressParseException e)
		{
			cmdConn.setPendingResponse(401, address + " (" + e.getMessage() + ")");
			return pendingResult;
		}

		if (pendingResult.items.size() <= 0)
		{
			cmdConn.setPendingResponse(401, address + " (Object not found )");
		}

		return pendingResult;
	}
	

	// Looks up the project named in the context and then its network manager; a failure at either
	// step sets a 408 reply and returns null, so callers should stop when they get null.
	protected static final NetworkManager getNetworkController(CommandSession cmdConn, CommandContext cmdCtx)
	{
		Project projObj = null;

		try
		{
			projObj = ProjectManager.getProject(cmdCtx.getProjectName());
		} catch (ProjectException e)
		{
			cmdConn.setPendingResponse(408, e.getMessage());

			return null;
		}

		NetworkManager controller = null;

		if ((controller = projObj.getNetworkManager()) == null)
		{
			cmdConn.setPendingResponse(408, "no network controller for this project");

			return null;
		}

		return controller;
	}

	// This and the following report helpers only set a pending response and never throw; all use
	// code 400 except reportSuccess, which sets 200 with no message.
	public static final void reportError(CommandSession cmdConn)
	{
		cmdConn.setPendingResponse(400, null);
	}

	protected static final void reportErrorMessage(CommandSession cmdConn, String message)
	{
		cmdConn.setPendingResponse(400, message);
	}

	protected static final void reportMissingParam(CommandSession cmdConn, String name)
	{
		cmdConn.setPendingResponse(400, "Missing parameter : " + name);
	}

	private static void reportInvalidParam(CommandSession cmdConn, String name, String value)
	{
		cmdConn.setPendingResponse(400, "Invalid parameter for " + name + ": " + value);
	}

	private static void reportInvalidParameter(CommandSession cmdConn, String name)
	{
		cmdConn.setPendingResponse(400, "Invalid parameter : " + name);
	}

	private static void reportStringTooLong(CommandSession cmdConn, String name)
	{
		cmdConn.setPendingResponse(400, "String parameter is too long : " + name);
	}

	private static void reportStringTooShort(CommandSession cmdConn, String name)
	{
		cmdConn.setPendingResponse(400, "String parameter is too short : " + name);
	}

	private static void reportInvalidBoolean(CommandSession cmdConn, String name)
	{
		cmdConn.setPendingResponse(400, "Invalid boolean parameter : " + name);
	}

	private static void reportInvalidInteger(CommandSession cmdConn, String name)
	{
		cmdConn.setPendingResponse(400, "Invalid integer parameter : " + name);
	}

	private static void reportInvalidFloat(CommandSession cmdConn, String name)
	{
		cmdConn.setPendingResponse(400, "Invalid float parameter : " + name);
	}

	private static void reportFloatOutOfRange(CommandSession cmdConn, String name)
	{
		cmdConn.setPendingResponse(400, "Float parameter is out of range : " + name);
	}

	protected static final void reportIntegerOutOfRange(CommandSession cmdConn, String name)
	{
		cmdConn.setPendingResponse(400, "Integer parameter is out of range : " + name);
	}

	private static void reportReservedInteger(CommandSession cmdConn, String name, String value)
	{
		cmdConn.setPendingResponse(400, "Integer parameter " + name + " is a reserved value " + value);
	}

	protected static final void reportSuccess(CommandSession cmdConn)
	{
		cmdConn.setPendingResponse(200, null);
	}

	// Sends each help line as its own 101 response, in order. Unlike run, a denied access level
	// here gives a plain 400 reply rather than 420.
	public void showHelp(CommandContext cmdCtx, StringTokenizer args, CommandSession cmdConn)
	{
		try
		{
			if (accessControl != null)
				accessControl.requireLevel(cmdCtx.id);
		} catch (AccessControlSecurityException e)
		{
			reportError(cmdConn);
			return;
		}

		int len = helpText.length;

		for (int i = 0; i < len; i++)
		{
			cmdConn.setPendingResponse(101, helpText[i]);
		}
	}

	// Always checks access level 6, whatever level is passed in
	private boolean hasPermission(int level)
	{
		return (accessControl != null && accessControl.meetsLevel(6));
	}
	
	public void logCommand(AppLogger logger, String input, CommandSession cmdConn)
	{
		// Logs the command text when this command's access control meets level 6 or the build is a
		// prerelease; otherwise nothing is logged and responses are turned off on the session.
		if (this.hasPermission(6) || VersionInfo.isPrerelease())
		{
			SysEvent.logEvent(9, 761, logger, "Command: " + input);
		} else
		{
			cmdConn.responsesEnabled = false;
		}
	}
	

	// Default text shown by showHelp until setHelpText replaces it; it must not become null,
	// because showHelp reads its length.
	protected String[] helpText =
		{ "No help is available for this command." };
	private boolean active;
	// Public and mutable, so it can change without setName; getName returns whatever is held here,
	// which is empty by default.
	public String name = "";

	private boolean parseBoolean(String value) throws StringToBooleanException
	{
		boolean flag = false;

		// Accepted words, in any letter case: y, yes, t, true and 1 for true, and n, no, f, false
		// and 0 for false.
		if (value.equalsIgnoreCase("y") || value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("t") || value.equalsIgnoreCase("true") || value.equalsIgnoreCase("1"))
		{
			flag = true;

		} else if (value.equalsIgnoreCase("n") || value.equalsIgnoreCase("no") || value.equalsIgnoreCase("f") || value.equalsIgnoreCase("false") || value.equalsIgnoreCase("0"))
		{
			flag = false;

		} else
		{
			// throw the exception with "this" attached to it
			throw new StringToBooleanException(this);
		}
		return flag;
	}

	// Chooses the radix from a prefix: 0b for binary, 0x or a leading $ for hexadecimal, otherwise
	// decimal. Examples: "0b101" gives 5, "0x1F" and "$1F" give 31, "42" gives 42, and an empty
	// string returns 0.
	private int parseInteger(String value) throws StringToIntegerException
	{
		int retval = 0;
		int offset = 2; // length of prefix

		if (value == null)
			throw new StringToIntegerException(this, "Null value");

		if (value.length() > 0)
		{
			// The prefix checks ignore case through toLowerCase; a bare "0x" with nothing after it
			// fails as an invalid hexadecimal value.
			if (value.toLowerCase().startsWith("0b"))
			{
				try
				{
					retval = Integer.parseInt(value.substring(offset, value.length()), 2);
				} catch (NumberFormatException e)
				{
					throw new StringToIntegerException(this, "Invalid binary value");
				}

			} else if (value.toLowerCase().startsWith("0x"))
			{
				try
				{
					retval = Integer.parseInt(value.substring(offset, value.length()), 16);
				} catch (NumberFormatException e)
				{
					throw new StringToIntegerException(this, "Invalid hexadecimal value");
				}

			} else if (value.charAt(0) == '$')
			{
				// The $ prefix is one character long, so the substring starts at 1 instead of 2.
				offset--;
				try
				{
					retval = Integer.parseInt(value.substring(offset, value.length()), 16);
				} catch (NumberFormatException e)
				{
					throw new StringToIntegerException(this, "Invalid hexadecimal value");
				}

			} else
			{
				try
				{
					// Values outside the int range also fail here, so they are reported as invalid
					// rather than out of range.
					retval = Integer.parseInt(value, 10);
				} catch (NumberFormatException e)
				{
					throw new StringToIntegerException(this, "Invalid integer value");
				}
			}
		}

		return retval;
	}

	// As in parseInteger, an empty string yields 0 rather than an error; any other text must be
	// accepted by Float.parseFloat.
	private float parseFloat(String value) throws StringToFloatException
	{
		float retval = 0;

		if (value == null)
			throw new StringToFloatException(this, "Null value");

		if (value.length() > 0)
		{
			try
			{
				retval = Float.parseFloat(value);
			} catch (NumberFormatException e)
			{
				throw new StringToFloatException(this, "Invalid float value");
			}
		}

		return retval;
	}

	// Every argument helper in this class sets a pending error response before throwing this, so a
	// caller can simply stop; owner records the command that raised it.
	public static class ArgException extends Exception
	{
		private static final long serialVersionUID = 3652090962468007906L;
		final Command owner;

		public ArgException(Command owner)
		{
			super();
			this.owner = owner;
		}
	}

	// Raised by parseBoolean for unrecognised text; getRequiredBoolean turns it into an
	// invalid-boolean reply.
	public static class StringToBooleanException extends Exception
	{
		private static final long serialVersionUID = 1593258062128864912L;
		final Command owner;

		public StringToBooleanException(Command owner)
		{
			super();
			this.owner = owner;
		}
	}

	// Raised by parseFloat with a reason message; parseFloatArg turns it into an invalid-float
	// reply.
	public static class StringToFloatException extends Exception
	{
		private static final long serialVersionUID = 3463535878791438113L;
		final Command owner;

		public StringToFloatException(Command owner, String message)
		{
			super(message);
			this.owner = owner;
		}
	}

	// Raised by parseInteger with a message naming the radix that failed; getInteger turns it into
	// an invalid-integer reply.
	public static class StringToIntegerException extends Exception
	{
		private static final long serialVersionUID = 7900157393071186097L;
		final Command owner;

		public StringToIntegerException(Command owner, String message)
		{
			super(message);
			this.owner = owner;
		}
	}
}
