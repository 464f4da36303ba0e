/*
 * Handles a command that writes up to eight byte values into units. It checks a config switch,
 * parses an address string, a start parameter and the values, then resolves the addresses and
 * sends one LevelRequest to each CBus unit found. Each unit gets its own pending response on the
 * session, so a failing unit does not stop the rest.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.sys.AddressParseException;

import java.util.Enumeration;
import java.util.StringTokenizer;

public final class RecallWriteCommand extends Command {

	/** 
	 * Constructs the command
	 *
	 */
	public RecallWriteCommand() {
		super();
		this.accessControl = new AccessLevel(5);
	}

	/** 
	 * Executes the command
	 *
	 */
	@Override
	protected final boolean execute(CommandContext ctx, StringTokenizer argStr, CommandSession session) {

		String strAddresses;  
		String strStartParam; 
		int startParam = 0;

		int[] values = new int[8];
		int numParams;

		String config = null;
		String strValue;
		int startRadix = 10;
		int valueRadix = 10;

		// The write goes ahead only when this value, default "yes", equals yes ignoring case; any
		// other value sets response 420.
		config = CbusMemoryRequest.getConfigValue("allow-recall-write", "yes");
		if (!config.equalsIgnoreCase("yes")) {
			session.setPendingResponse(420,null);
			return false;
		} 

		strAddresses = nextArg(argStr);
		if (strAddresses == null) {
			reportError(session);
			return false;
		}

		strStartParam = nextArg(argStr);
		if (strStartParam == null) {
			reportError(session);
			return false;
		}
		// A leading "$" selects hexadecimal, so "$1A" parses as 26 while "26" parses as decimal
		// 26.
		if (strStartParam.startsWith("$")) {
			startRadix = 16;
			strStartParam = strStartParam.substring(1);
		} 
		try {
			startParam = Integer.parseInt(strStartParam,startRadix);
		}
		catch (NumberFormatException e) {
			reportError(session);
			return false;
		}

		numParams = 0;
		// Reads at most eight values into the fixed array and leaves any further tokens unread;
		// with no values numParams stays 0 and the request is still built and sent.
		while (argStr.hasMoreTokens() && numParams < 8) {
			strValue = argStr.nextToken();
			if (strValue == null) {
				reportError(session);
				return false;
			}
			
			valueRadix = 10;
			if (strValue.startsWith("$")) {
				valueRadix = 16;
				strValue = strValue.substring(1);
			}

			try {
				values[numParams] = Integer.parseInt(strValue,valueRadix);
			}
			catch (NumberFormatException e) {
				reportError(session);
				return false;
			}
			// Each value must fit in one byte, 0 to 255.
			if ( (values[numParams] < 0) || (values[numParams] > 255) ) {
				reportError(session);
				return false;
			}

			numParams++;
		}

		// The start parameter is range checked only after every value has parsed, so a bad value
		// is reported through reportError before an out-of-range start can get 405.
		if ((startParam > 255) || (startParam < 0)) {
			session.setPendingResponse(405,null);
			return false;
		}

		AddressSet addresses = null;
		try {
			addresses = AddressParser.resolveAddresses(ctx.getProjectName(),strAddresses,false,null);
		}
		catch (AddressParseException cpe) {
			session.setPendingResponse(401,cpe.getMessage());
			return false;
		}
		
		if (addresses == null) {
			session.setPendingResponse(401,null);
			return false;
		}

		Enumeration iter = addresses.items.elements();
		ManagedObject o = null;
		CBusUnit unit = null;
		
		while (iter.hasMoreElements()) {
			o = (ManagedObject)iter.nextElement();
			// Resolved items that are not CBusUnit are skipped without any response.
			if (o instanceof CBusUnit) {
				unit = (CBusUnit)o;
				LevelRequest cmd = new LevelRequest();
				cmd.setSession(ctx.getSession());
				cmd.setNetwork(unit.getNetwork());
				cmd.buildMultiLevel(unit.getUnitAddress(),startParam,startParam,values,numParams);
				try {
					cmd.send();
				}
				catch (CBusCommandException cce) {
					// A send failure is logged and reported for this unit only, then the loop
					// moves on to the next unit.
					cce.logError();
					session.setPendingResponseWithSource(401,null,unit.log.getDisplayName());
					continue;
				}
				if (!cmd.isCompleted()) {
					session.setPendingResponseWithSource(522,null,unit.log.getDisplayName() + ": No response received");  
					continue;
				}
				if (cmd.isDisabled()) {
					session.setPendingResponseWithSource(522,null,unit.log.getDisplayName() + ": Negative Acknowledge response received"); 
					continue;
				}
				else {
					UnitLogger.logUnitState(unit);
					session.setPendingResponseWithSource(200,null,unit.log.getDisplayName());
					continue;
				}
			}
		} 
		// Every path returns false; results reach the caller only through the session's pending
		// responses.
		return false;
	}
}
