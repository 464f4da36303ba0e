/*
 * Changes a network's number in the tag database of the current project. Both numbers are checked,
 * the old one must match exactly one Network entry, and no network of that entry's project may
 * already use the new one. The entry's address, network number and interface address are then
 * rewritten, bridge interfaces on other networks are rewritten too, and the indexes are rebuilt.
 * Most failures set a 401 response and stop.
 */
package unnamed;

import com.brinono.cgate.tag.TagAddressException;
import com.brinono.cgate.tag.model.Interface;
import com.brinono.cgate.tag.model.Network;
import com.brinono.cgate.tag.model.Project;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public final class RenameNetworkCommand extends ElementValidator
{
	public RenameNetworkCommand()
	{
    accessControl = new AccessLevel(4);
		// The command registers itself under "dbrenamenetsafe" as soon as it is constructed.
		CommandDispatcher.register("dbrenamenetsafe", this);
	}

	@Override
	public final boolean execute(CommandContext handle, StringTokenizer tokenizer, CommandSession session)
	{
		String oldNetAddrTxt;

		if ((oldNetAddrTxt = nextArg(tokenizer)) == null)
		{
			reportErrorMessage(session, "No network given");
			return false;
		}

		String newNetAddrTxt;

		if ((newNetAddrTxt = nextArg(tokenizer)) == null)
		{
			reportErrorMessage(session, "No new address given");
			return false;
		}

		int oldNetAddrNum;
		int newNetAddrNum;

		try
		{
			// Both numbers must be plain decimal integers, because "$" hex is not accepted here.
			// Equal numbers are rejected before the database is touched.
			oldNetAddrNum = Integer.parseInt(oldNetAddrTxt);
			newNetAddrNum = Integer.parseInt(newNetAddrTxt);

			if (oldNetAddrNum == newNetAddrNum) {
        session.setPendingResponse(401, "Can't rename network to the same address");
				return false;
        }
		} catch (NumberFormatException ex)
		{
			session.setPendingResponse(401, "Invalid network address");
			return false;
		}

		if (!checkElementAddress(newNetAddrTxt, session)) return false;

		TagDatabase database;

		// The database is located from the handle's project name and the old address. Null means
		// there is none for that network.
		if ((database = ComponentLoader.resolveNetwork(handle.getProjectName(), oldNetAddrTxt)) == null) {
      reportNoTagDatabase(session);
      return false;
    }

		Vector objs;

		try
		{
			objs = database.findByAddress(oldNetAddrTxt);
		} catch (TagAddressException ex)
		{
			session.setPendingResponse(401, ex.getMessage());
			return false;
		}

		if (objs.size() != 1)
		{
			session.setPendingResponse(401, "Address is not unique");
			return false;
		}

		Object entry = objs.get(0);

		if (!(entry instanceof Network))
		{
			session.setPendingResponse(401, "Not a network database entry");
			return false;
		}

		Object proj;

		// The project is found by looking up the parent of the network entry. Anything other than
		// a Project stops the rename.
		if (!((proj = database.lookupObject(entry, null)) instanceof Project))
		{
			session.setPendingResponse(401, "Get project database entry failed");
			return false;
		}

		Project p;
		Network[] netList = (p = (Project)proj).getNetwork();

		for (int i = 0; i < netList.length; i++)
		{
			Network net;
			int netAddrNum;

			// The comparison is numeric, so an existing "05" clashes with a new "5".
			if ((netAddrNum = Integer.parseInt((net = netList[i]).getAddress())) == newNetAddrNum)
			{
				session.setPendingResponse(401, "New network address in use");
				return false;
			}
		}

		Network n;
		// The old address is kept so it can be passed to replacePathSegment for this network's
		// interface and for the bridge interfaces below.
		String oldNetName = (n = (Network)entry).getAddress();

		n.setAddress(newNetAddrTxt);
		n.setNetworkNumber(newNetAddrTxt);

		Interface iface;

		if ((iface = n.getInterface()) != null)
		{
			String addr = iface.getInterfaceAddress();

			// The interface address is replaced by what replacePathSegment returns for the old
			// address, the new address and the current interface address.
			iface.setInterfaceAddress(DaliSubCommandSteps.replacePathSegment(oldNetName, newNetAddrTxt, addr));
		}

		try
		{
			// The project is looked up again by its fixed database path, to reach every network
			// when rewriting bridge interfaces.
			objs = database.findByAddress("Installation/Project");
		} catch (TagAddressException ex2)
		{
			session.setPendingResponse(401, ex2.getMessage());
			return false;
		}

		if (objs != null && objs.size() == 1)
		{
			Object proj2 = objs.get(0);
			Project project2 = (Project)proj2;

			// bridges on other networks refer to the renamed network in their interface address
			for (Enumeration nets = project2.enumerateNetwork(); nets.hasMoreElements();)
			{
				Network net2;

				if ((net2 = (Network)nets.nextElement()) != null && !oldNetName.equals(net2.getAddress()) && (iface = net2.getInterface()) != null)
				{
					String ifaceType;

					// The type is compared ignoring case, so "Bridge" also matches. Other
					// interface types are left unchanged.
					if ((ifaceType = iface.getInterfaceType()) != null && ifaceType.equalsIgnoreCase("bridge"))
					{
						String bridgePath = iface.getInterfaceAddress();
						String rewritten = DaliSubCommandSteps.replacePathSegment(oldNetName, newNetAddrTxt, bridgePath);

						iface.setInterfaceAddress(rewritten);
					}
				}
			}

			// The indexes are rebuilt only after every address has been changed.
			database.rebuildIndexes();
		} else
		{
			session.setPendingResponse(401, "No project in database");
			return false;
		}

		reportSuccess(session);

		// False is returned after success as well as after each failure.
		return false;
	}
}
