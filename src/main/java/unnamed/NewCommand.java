package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.CanNotCreateException;
import com.brinono.cgate.sys.DoesNotExistException;

import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * NEW &lt;object-id&gt; [&lt;args&gt;]  ...Create the object at an address of a network.
 * <p>
 * Resolves the address with creation allowed (AddressParser.resolveAddresses with create true):
 * the network makes a unit from "TYPE/VERSION" (NetworkNode.resolveUnitsOrCreate), an application,
 * or a group ("area", "auto" or an initial level make an area or phantom group,
 * CBusLightingApplication.bindAddress). An object that already stands is answered as it is.
 */
public final class NewCommand extends Command
{
	public NewCommand()
	{
		// The command needs access level 4.
		accessControl = new AccessLevel(4);

		setHelpText(new String[] {
			"syntax: NEW <object-id> [<args>]",
			"Create the object <object-id> on its network.",
			"<object-id> is a unit, application or group address",
			"<args> for a unit: <type>/<version>; for a group: area, auto",
			"or an initial level (phantom group)." });
	}

	@Override
	protected final boolean execute(CommandContext context, StringTokenizer st, CommandSession session)
	{
		String objectId;

		if ((objectId = nextArg(st)) == null)
		{
			reportError(session);
			return false;
		}
		// Only one token after the object id is read; it may be null, and any further tokens are
		// left unread.
		String createArgs = nextArg(st);

		AddressSet created;
		try
		{
			// Creation is on here, so a missing object is made from createArgs instead of failing.
			created = AddressParser.resolveAddresses(context.getProjectName(), objectId, true, createArgs);
		}
		catch (AddressSyntaxException e)
		{
			// Each failure has its own code: 400 for bad syntax, 406 when creation fails, 401 when
			// the object does not exist or the address cannot be parsed.
			session.setPendingResponse(400, e.getMessage());
			return false;
		}
		catch (CanNotCreateException e)
		{
			session.setPendingResponse(406, objectId + " (" + e.getMessage() + ")");
			return false;
		}
		catch (DoesNotExistException e)
		{
			session.setPendingResponse(401, objectId + " (" + e.getMessage() + ")");
			return false;
		}
		catch (AddressParseException e)
		{
			session.setPendingResponse(401, objectId + " (" + e.getMessage() + ")");
			return false;
		}

		// a unit that does not answer once made is dropped again by the network
		if (created.items.size() <= 0)
		{
			session.setPendingResponse(406, objectId);
			return false;
		}

		// One 200 line per object, so an object that already stood is reported like a new one.
		for (Enumeration elms = created.items.elements(); elms.hasMoreElements();)
		{
			ManagedObject mo = (ManagedObject)elms.nextElement();
			session.setPendingResponse(200, mo.log.getDisplayName());
		}

		return false;
	}
}
