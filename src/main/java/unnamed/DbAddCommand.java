/*
 * Handles DBADD: it adds a new child element to a named field of one tag database entry. The
 * command reads the address and the field name, finds the tag database for the project and
 * address, and requires the lookup to resolve to exactly one object. It then uses that object's
 * Castor field descriptor to create the element and attach it. An element that is an OIDType gets
 * a fresh OID and an index entry, and the reply returns that OID with code 301. All failures
 * produce code 401, except a missing database, which produces 440.
 */
package unnamed;

import com.brinono.cgate.tag.TagAddressException;
import com.brinono.cgate.tag.model.OIDType;

import java.util.StringTokenizer;
import java.util.Vector;

import org.exolab.castor.mapping.FieldHandler;
import org.exolab.castor.xml.XMLClassDescriptor;
import org.exolab.castor.xml.XMLFieldDescriptor;

/**
 * DBADD command -- adds a new element to a field of a tag database entry.
 */
public final class DbAddCommand extends TagDatabaseCommand {

	/**
	 * Constructing the command registers it as "dbadd", so creating an instance is enough to make
	 * it available.
	 */
	public DbAddCommand() {
		accessControl = new AccessLevel(3);
		CommandDispatcher.register("dbadd", this);
	}

	/**
	 * Executes DBADD.
	 */
	@Override
	public final boolean execute(CommandContext commandContext, StringTokenizer argsQueue, CommandSession connection) {
		String address;
		// get dbadd address
		// report error if null
		if ((address = nextArg(argsQueue)) == null) {
			reportError(connection);
			return false;

		// get dbadd field
		// report error if null
		} else {
			String field;
			if ((field = nextArg(argsQueue)) == null) {
				reportError(connection);
				return false;

			} else {
				TagDatabase tagDb;
				// get tag db from command context
				// report error if null
				if ((tagDb = ComponentLoader.resolveNetwork(commandContext.getProjectName(), address)) == null) {
					reportNoTagDatabase(connection);
					return false;

				} else {
					final Vector objects = new Vector();
					final Vector descriptors = new Vector();
					Object parent = null;
					XMLClassDescriptor descriptor = null;
					// lookup fills the two vectors in parallel, with each matched object at the
					// same index as its class descriptor.
					try {
						// get the parent object
						tagDb.lookup(address, objects, descriptors);
					} catch (TagAddressException e) {
						connection.setPendingResponse(401, e.getMessage());
						return false;
					}

					// the address must resolve to exactly one element
					if (objects.size() != 1 || descriptors.size() != 1) {
						connection.setPendingResponse(401, "Address is not unique. Unique address required for dbadd");
						return false;
					}
					parent = objects.get(0);
					descriptor = (XMLClassDescriptor) descriptors.get(0);
					if (descriptor != null && parent != null) {
						Object newElement = null;
						try {
							// The field is looked up by name alone; the namespace and node-type
							// arguments are null.
							final XMLFieldDescriptor field_descr = descriptor.getFieldDescriptor(field, null, null);
							if (field_descr == null) {
								connection.setPendingResponse(401, "Unable to add element: Field '" + field + "' not found in " + address + ".");
								return false;
							}
							final FieldHandler handler = field_descr.getHandler();
							newElement = handler.newInstance(parent);
							// The new element receives its OID and is indexed under the parent
							// before it is attached with setValue.
							if (newElement instanceof OIDType) {
								final String oid = UuidGenerator.next();
								final OIDType oidt = (OIDType) newElement;
								oidt.setOID(oid);
								tagDb.indexByOid(parent, oidt, null);
							}
							handler.setValue(parent, newElement);
						} catch (Exception e2) {
							connection.setPendingResponse(401, "Unable to add element: " + e2.getMessage());
							return false;
						}
						// Listeners are notified only after the element has been attached
						// successfully.
						tagDb.notifyTagChanged(address);
						if (newElement instanceof OIDType) {
							final OIDType oidt = (OIDType) newElement;
							// The 301 reply carries the generated OID, for example "OID=<uuid>",
							// so the client can address the new element.
							connection.setPendingResponse(301, "OID=" + oidt.getOID());
						} else {
							reportSuccess(connection);
						}
						return false;

					} else {
						connection.setPendingResponse(401, "Element not available");
						return false;
					}
				}
			}
		}

	}
}
