package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.DoesNotExistException;

import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * ID &lt;unit-address&gt;  ...Ask each matching unit for its identity over the bus.
 * <p>
 * Sends the unit identify requests the network uses when it meets a unit (CBusRequest.readLabel,
 * identify attribute 1: the type; readName, attribute 2: the version; see
 * NetworkNode.createUnitChecked) and answers with the unit's reply.
 */
public final class IdCommand extends Command
{
	public IdCommand()
	{
		accessControl = new AccessLevel(3);

		setHelpText(new String[] {
			"syntax: ID <unit-address>",
			"Identify the unit(s) at <unit-address> over the network:",
			"each unit answers with its type and version." });
	}

	@Override
	protected final boolean execute(CommandContext context, StringTokenizer st, CommandSession session)
	{
		String address;

		if ((address = nextArg(st)) == null)
		{
			reportError(session);
			return false;
		}

		AddressSet atoms;
		try
		{
			atoms = AddressParser.resolveAddresses(context.getProjectName(), address, false, null);
		}
		catch (AddressSyntaxException e)
		{
			// A syntax error answers 400. An address that does not exist or cannot be parsed
			// answers 401 with the address.
			session.setPendingResponse(400, e.getMessage());
			return false;
		}
		catch (DoesNotExistException e)
		{
			session.setPendingResponse(401, address + " (" + e.getMessage() + ")");
			return false;
		}
		catch (AddressParseException e)
		{
			session.setPendingResponse(401, address + " (" + e.getMessage() + ")");
			return false;
		}

		int units = 0;
		for (Enumeration elms = atoms.items.elements(); elms.hasMoreElements();)
		{
			ManagedObject mo = (ManagedObject)elms.nextElement();

			// Objects that are not units are skipped and not counted, so an address that matches
			// only such objects ends with 401 "Not a unit".
			if (!(mo instanceof CBusUnit))
				continue;

			CBusUnit unit = (CBusUnit)mo;
			units++;
			String type = new CBusRequest().readLabel(context.getSession(), unit.getNetwork(), unit.getUnitAddress());
			// A unit that gives no type answers 521, and its version is never asked. It still
			// counts, so no 401 follows.
			if (type == null)
			{
				session.setPendingResponse(521, unit.log.getDisplayName());
				continue;
			}
			String version = new CBusRequest().readName(context.getSession(), unit.getNetwork(), unit.getUnitAddress());
			// a unit that gives its type but no version counts as version "0", as when the network
			// creates it
			if (version == null)
				version = "0";
			session.setPendingResponseWithSource(300, unit.log, "Type=" + type + " Version=" + version);
		}

		if (units == 0)
			session.setPendingResponse(401, address + " (Not a unit)");

		return false;
	}
}
