/*
 * Handles the "dbcreatenet" command, which adds a network and its interface to the project's tag
 * database. execute parses an address from 0 to 255, a tag that may be quoted and span several
 * words, a type and an interface address. It then checks that the database holds exactly one
 * Installation/Project object and nothing yet at that address, and removes a leftover NullNetwork
 * of the same name. Next it adds a Network child under the project and an Interface child under
 * that network, sets their fields, and answers 301 with the new OID. Failures set a pending
 * response, mostly 401, and stop before any later step.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusNetworksException;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.project.ProjectException;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.tag.TagAddressException;
import com.brinono.cgate.tag.TagUpdateException;
import com.brinono.cgate.tag.model.Interface;
import com.brinono.cgate.tag.model.Network;
import com.brinono.cgate.tag.model.OIDType;
import com.brinono.cgate.tag.model.Project;

import java.util.StringTokenizer;
import java.util.Vector;

public final class CreateNetworkCommand
		extends TagDatabaseCommand {

	public CreateNetworkCommand() {
		accessControl = new AccessLevel(4);
		CommandDispatcher.register("dbcreatenet", this);
	}

	@Override
	public final boolean execute(CommandContext context, StringTokenizer arguments, CommandSession session) {
		int address;
		String tag;
		String networkType;
		String interfaceAddress;
		try {
			// The address is limited to 0..255, and its decimal string later serves as the tag
			// address, the network number and the name looked up in the network manager.
			address = getRequiredIntegerInRange(nextArg(arguments), session, "address", 0, 255);
			StringTokenizer tokens = arguments; int quoteCount = 0; String tagText = "";
			// Collect tokens until the double quotes in the tag name are balanced
			if (tokens != null) {
				while (tokens.hasMoreTokens()) {
					if (tagText == null) {
						tagText = tokens.nextToken();
					}
					else {
						StringBuffer stringbuffer = new StringBuffer();
						stringbuffer.append(tagText);
						stringbuffer.append(" ");
						stringbuffer.append(tokens.nextToken());
						tagText = stringbuffer.toString();
					}
					// Tokens are joined with a space between them, and the loop stops once the
					// quote count is even. An unquoted tag therefore takes one token, while a tag
					// quoted across the two tokens of Main Floor stops after the second token,
					// when the count reaches 2.
					quoteCount = tagText.replaceAll("[^\"]", "").length();
					if (((quoteCount % 2 != 0) ? true : false) == false) {
						break;
					}
				}

			}
			tag = QuoteUtils.unquote(tagText);
			// The type and interface address come from the same tokenizer the tag loop consumed,
			// so they are the tokens left after the balanced tag.
			networkType = getRequiredString(nextArg(arguments), session, "type");
			interfaceAddress = getRequiredArg(arguments, session, "interface-address", true);
		}
		catch (Command.ArgException argException) {
			return false;
		}
		String tagAddress = String.valueOf(address);
		TagDatabase tagDatabase = ComponentLoader.resolveNetwork(context.getProjectName(), null);
		if (tagDatabase == null) {
			reportNoTagDatabase(session);
			return false;
		}
		Vector projectObjects = new Vector();
		try {
			// The lookup must yield exactly one Project, because the new Network is attached
			// beneath it.
			projectObjects = tagDatabase.findByAddress("Installation/Project");
		}
		catch (TagAddressException tagaddressexception) {
			session.setPendingResponse(401, tagaddressexception.getMessage());
			return false;
		}
		if (projectObjects == null || projectObjects.size() <= 0) {
			session.setPendingResponse(401, "No project in database");
			return false;
		}
		if (projectObjects.size() > 1) {
			session.setPendingResponse(401, "Project address is not unique in database");
			return false;
		}
		Object projectObject = projectObjects.get(0);
		if (!(projectObject instanceof Project)) {
			session.setPendingResponse(401, "Wrong type for Project object");
			return false;
		}
		Project project = (Project) projectObject;
		// Any object already at the address rejects the command, so two networks never share a
		// number in the database.
		Vector networkObjects = tagDatabase.findOrNull(tagAddress);
		if (networkObjects != null && networkObjects.size() > 0) {
			session.setPendingResponse(401, "Network address already exists in database");
			return false;
		}
		com.brinono.cgate.project.Project cgateProject = null;
		try {
			cgateProject = ProjectManager.getProject(context.getProjectName());
		}
		catch (ProjectException projectexception) {
			session.setPendingResponse(408, projectexception.getMessage());
			return false;
		}
		NetworkManager networkManager = cgateProject.getNetworkManager();
		// Only a NullNetwork with the same name is removed first; any other existing network
		// object is left in place.
		Object existingNetwork = networkManager.getNetworkByName(tagAddress);
		if (existingNetwork instanceof NetworkNode) {
			NetworkNode node = (NetworkNode) existingNetwork;
			if (existingNetwork instanceof NullNetwork) {
				SysEvent.logEvent(5, 743, node.log, "Removing obsolete Phantom Network object.");
				try {
					networkManager.removeNetwork(node);
				}
				catch (CBusNetworksException networksException) {
					session.setPendingResponse(401, "Could not delete existing Phantom Network object");
					return false;
				}
			}
		}
		OIDType networkObject = null;
		try {
			// The Network is created before its fields are set. If the child turns out not to be a
			// Network, the hashed OIDs may already hold the new entry, as the message warns.
			networkObject = tagDatabase.addChild(project, "Network");
		}
		catch (TagUpdateException tagUpdateException) {
			session.setPendingResponse(401, "Could not add Network object");
			return false;
		}
		if (!(networkObject instanceof Network)) {
			StringBuilder stringbuilder = new StringBuilder();
			stringbuilder.append("Somehow did not create a Network object.");
			stringbuilder.append("  Warning: Hashed OIDs may now be polluted.");
			session.setPendingResponse(401, stringbuilder.toString());
			return false;
		}
		try {
			// NetworkNumber and Address both receive the same decimal address, and TagName gets
			// the unquoted tag.
			tagDatabase.setField(networkObject, "NetworkNumber", tagAddress);
			tagDatabase.setField(networkObject, "Address", tagAddress);
			tagDatabase.setField(networkObject, "TagName", tag);
		}
		catch (TagUpdateException tagUpdateException1) {
			session.setPendingResponse(401, "Could not update property");
			return false;
		}
		OIDType interfaceObject = null;
		try {
			// The Interface is a child of the new network, so it can only be added after the
			// network and its fields succeed.
			interfaceObject = tagDatabase.addChild(networkObject, "Interface");
		}
		catch (TagUpdateException tagUpdateException2) {
			session.setPendingResponse(401, "Could not add Interface object");
			return false;
		}
		if (!(interfaceObject instanceof Interface)) {
			StringBuilder stringbuilder1 = new StringBuilder();
			stringbuilder1.append("Somehow did not create an Interface object.");
			stringbuilder1.append("  Warning: Hashed OIDs may now be polluted.");
			session.setPendingResponse(401, stringbuilder1.toString());
			return false;
		}
		try {
			tagDatabase.setField(interfaceObject, "InterfaceType", networkType);
			tagDatabase.setField(interfaceObject, "InterfaceAddress", interfaceAddress);
		}
		catch (TagUpdateException tagUpdateException3) {
			session.setPendingResponse(401, "Could not update property");
			return false;
		}
		// Listeners are notified and the 301 reply carrying the OID is set before the indexes are
		// rebuilt.
		tagDatabase.notifyTagChanged(tagAddress);
		if (networkObject instanceof OIDType) {
			OIDType oidtype = (OIDType) networkObject;
			session.setPendingResponse(301, (new StringBuilder()).append("OID=").append(oidtype.getOID()).toString());
		}
		else {
			reportSuccess(session);
		}
		tagDatabase.rebuildIndexes();
		// Returns false on every path, success included.
		return false;
	}
}
