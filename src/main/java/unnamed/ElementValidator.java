package unnamed;

import com.brinono.cgate.tag.model.TaggedCBusEntityType;

/**
 * Class for common command validation tasks.
 */

public class ElementValidator extends TagDatabaseCommand {

	/**
	 * Check whether a name is one of the known element type names.
	 * @param checkboxVal The name to be checked.
	 * @return true if the name is Unit, Level, Network, Application or Group.
	 */
	protected static Boolean parseBoolean(String checkboxVal) {
		// Matching is case sensitive and a null name throws NullPointerException; for example
		// "unit" gives FALSE.
		if (checkboxVal.equals("Unit") ||
				checkboxVal.equals("Level") ||
				checkboxVal.equals("Network") ||
				checkboxVal.equals("Application") ||
				checkboxVal.equals("Group")
			)
			return Boolean.TRUE;
		return Boolean.FALSE;
	}

	/**
	 * Validate a new or changed element address.
	 * @param elementAddressStr The address to be validated.
	 * @param session The command session for reporting errors.
	 * @return true The provided address is a valid element address.
	 */
	protected static Boolean checkElementAddress(String elementAddressStr,
			CommandSession session) {
		try {
			// Leading "+" or "-" signs are accepted by parseInt, so "-0" passes and "+7" counts as
			// 7; a null string also lands in the NumberFormatException branch.
			int iAddr = Integer.parseInt(elementAddressStr);
			// Both ends are inclusive, so 0 and 255 are valid while 256 and -1 are rejected.
			if (iAddr < 0 || iAddr > 255) {
				session.setPendingResponse(
					401,
					"Element address must be in the range of 0 to 255");
				return Boolean.FALSE;
			}
		} catch (NumberFormatException nfe) {
			session.setPendingResponse(
				401,
				"Element address must be a number");
			return Boolean.FALSE;
		}
		return Boolean.TRUE;
	}

	/**
	 * Ensure that an element address is not in use by any other element
	 * in the same tagDB.
	 * @param compDB The tag database to be checked.
	 * @param enclosure The enclosure element.
	 * @param elementAddress The proposed element address
	 * @param session The command session for reporting errors.
	 * @return true The address is not in use.
	 */
	protected static Boolean checkAddressUnused(TagDatabase compDB,
			Object enclosure,
			String elementAddress,
			CommandSession session) {
		// Only direct children of the enclosure are compared, and children that are not
		// TaggedCBusEntityType are skipped.
		for (Object element : compDB.getChildren(enclosure, null)) {
			if (element instanceof TaggedCBusEntityType) {
				TaggedCBusEntityType compElem = (TaggedCBusEntityType) element;
				// The address is compared as a string, so "07" and "7" are treated as different
				// addresses. A child without an address (a dbcopy copy) matches none.
				if (elementAddress.equals(compElem.getAddress())) {
					session.setPendingResponse(
						401,
						"Element address in use");
					return Boolean.FALSE;
				}
			}
		}
		return Boolean.TRUE;
	}

	/**
	 * Ensure that an element TagName is not in use by any other element
	 * in the same tagDB.
	 * @param compDB The tag database to be checked.
	 * @param enclosure The enclosure element.
	 * @param elementTag The proposed element tagName
	 * @param session The command session for reporting errors.
	 * @return true The tagName is not in use.
	 */
	protected static Boolean checkTagUnused(TagDatabase compDB,
			Object enclosure,
			String elementTag,
			CommandSession session) {
		for (Object element : compDB.getChildren(enclosure, null)) {
			if (element instanceof TaggedCBusEntityType) {
				TaggedCBusEntityType compElem = (TaggedCBusEntityType) element;
				// The tag name comparison is case sensitive; a child without a tag name matches none.
				if (elementTag.equals(compElem.getTagName())) {
					session.setPendingResponse(
						401,
						"Element tagname in use");
					return Boolean.FALSE;
				}
			}
		}
		return Boolean.TRUE;
	}
}
