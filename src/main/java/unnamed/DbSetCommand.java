package unnamed;

import com.brinono.cgate.tag.TagAddressException;
import com.brinono.cgate.tag.model.TaggedCBusEntityType;

import java.lang.reflect.Constructor;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import org.exolab.castor.xml.XMLClassDescriptor;
import org.exolab.castor.xml.XMLFieldDescriptor;

/** @command dbsetsafe
 *
 * @description Set the value of a tag field
 */

public final class DbSetCommand extends ElementValidator {

	public DbSetCommand() {
		accessControl = new AccessLevel(3);
		CommandDispatcher.register("dbsetsafe", this);
	}

	@Override
	public final boolean execute(CommandContext context, StringTokenizer tok, CommandSession session) {

		// The argument is <element-address>/<field>, and the rest of the line is the new value.
		String addr = nextArg(tok);

		if (addr == null) {
			reportError(session);
			return false;
		}

		// Splits at the last '/'. For example, "//localhost/net/p/3/1B/TagName" gives element
		// "//localhost/net/p/3/1B" and field "TagName". With no '/', substring(0, -1) throws and
		// the response is 401.
		int index = addr.lastIndexOf('/');

		String field = null;		// eg. Address
		String elementAddress = null;	// eg. //localhost/MyCbNetwork/p/3/1B
		String newValue = null;

		try {
			field = addr.substring(index + 1, addr.length());
			elementAddress = addr.substring(0, index);	// network or element address
		} catch (IndexOutOfBoundsException ie) {
			session.setPendingResponse(401, "Bad object address");
			return false;
		}

		// the rest of the line is the new value
		newValue = getRestOfLine(tok);

		// get the appropriate db, based on elementAddress
		TagDatabase db = ComponentLoader.resolveNetwork(context.getProjectName(), elementAddress);

		if (db == null) {
			reportNoTagDatabase(session);
			return false;
		}

		Vector entities = new Vector();
		Vector values = new Vector();
		Vector classDescriptions = new Vector();
		Vector addresses = new Vector();

		try {
			db.lookupFull(elementAddress, entities, classDescriptions, values, addresses);
		} catch (TagAddressException ex) {
			session.setPendingResponse(401, ex.getMessage());
			return false;
		}

		// The lookup must yield exactly one entity and one descriptor, so an address matching
		// several is refused.
		if (!(entities.size() == 1 && values.size() == 1)) {
			session.setPendingResponse(401, "Address is not unique. Unique address required for dbset operation");
			return false;
		}

		String tagName = null;
		String sourceAddress = null;

		// assume single value
		Object entity = entities.get(0);
		XMLClassDescriptor fieldContainer = (XMLClassDescriptor) values.get(0);

		if (fieldContainer == null || entity == null) {
			session.setPendingResponse(401, "Field not available");
			return false;
		}

		// Both start as the current tag name and are passed to notifyTagChanged at the end.
		if (entity instanceof TaggedCBusEntityType) {
			sourceAddress = tagName = ((TaggedCBusEntityType) entity).getTagName();
		}

		try {

			XMLFieldDescriptor fieldDescr = fieldContainer.getFieldDescriptor(field, null, null);

			if (fieldDescr == null) {
				session.setPendingResponse(401, "Field not found");
				return false;
			}

			// Address and TagName are checked for clashes before anything is set, and OID is
			// refused outright.
			if (field.equals("Address")) {

				if (!validateUpdate(db, classDescriptions.get(0), entity.getClass().getSimpleName(), newValue, null, session)) {
					return false;
				}

			} else if (field.equals("TagName")) {

				// push an updated index key so the entity will be re-indexed
				db.tagNames.remove((String) fieldDescr.getHandler().getValue(entity), entity);

				// validate we are unique

				if (newValue != null && !newValue.isEmpty()) {
					// Blank or missing names are refused before the uniqueness check runs.
					if (!validateUpdate(db, classDescriptions.get(0), entity.getClass().getSimpleName(), null, newValue, session)) {
						db.rebuildIndexes();
						return false;
					}
				} else {
					db.rebuildIndexes();
					session.setPendingResponse(401, "TagName can't be null or blank");
					return false;
				}


			} else if (field.equals("OID")) {

				session.setPendingResponse(408, "OID field can not be changed");
				return false;
			}

			// Conversion follows the declared field type. String and Date keep the raw text,
			// boolean is true only for "true" in any case, and long goes through Long(String). Any
			// other type needs a public String constructor. A parse failure or missing constructor
			// ends in 446.
			Class fieldType = fieldDescr.getFieldType();
			Object newFieldValue;

			if (fieldType == String.class) {
				newFieldValue = newValue;
			} else if (fieldType == boolean.class) {
				newFieldValue = new Boolean(newValue);
			} else if (fieldType == Date.class) {
				newFieldValue = newValue;
			} else if (fieldType == long.class) {
				newFieldValue = new Long(newValue);
			} else {
				// construct using the string representation
				Constructor constructor = fieldType.getConstructor(new Class[] { String.class });
				newFieldValue = constructor.newInstance(new Object[] { newValue });
			}

			// actually do the set using the xmlfieldDescr helper object
			fieldDescr.getHandler().setValue(entity, newFieldValue);

			// Indexes are rebuilt only for tagged entities, and only after the value has been set.
			if (entity instanceof TaggedCBusEntityType) {

				// a new tag name will be the new sourceAddress
				if (field.equals("TagName")) {
					sourceAddress = newValue;
				}

				// rebuild indexes
				db.rebuildIndexes();
			}



		} catch (Exception e) {
			session.setPendingResponse(446, "Unable to set: " + e.getMessage());
			return false;
		}

		// Reached only on success. sourceAddress is the new tag name when TagName changed, and the
		// old one otherwise.
		db.notifyTagChanged(elementAddress, tagName, sourceAddress);

		reportSuccess(session);

		return false;
	}

	// validate address
	private Boolean validateUpdate(TagDatabase db, Object address, String simpleName, String paramAddress, String tagName, CommandSession session) {

		// if changing the address...
		if (paramAddress != null) {
			// checkElementAddress runs only when parseBoolean accepts the entity's class name.
			// Checks stop at the first failure, and that check has already set the response.
			if (parseBoolean(simpleName)) {
				if (!checkElementAddress(paramAddress, session)) {
					return false;
				}
			}
		}

		if (paramAddress != null) {
			if (!checkAddressUnused(db, address, paramAddress, session)) {
				return false;
			}
		}

		if (tagName != null) {
			if (!checkTagUnused(db, address, tagName, session)) {
				return false;
			}
		}

		return true;

	}
}
