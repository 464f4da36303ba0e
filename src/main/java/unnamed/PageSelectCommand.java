package unnamed;

/**
 * Selects the memory page of a unit that later two-argument recalls and stores use
 * (\46 unit 00 39 page; the unit answers 81 page).
 */
public final class PageSelectCommand extends HexFrameDecoder {

	private String pageHex = "";

	public final void selectPage(int unit, int page) {
		resetState();
		// sequenceId holds the unit address.
		sequenceId = unit;
		address = toHexByte(unit);
		pageHex = toHexByte(page);
		commandText = "\\46" + address + "0039" + pageHex;
		sent = true;
		// One reply beginning with 81 and the page hex completes the selection.
		confirmThreshold = 1;
	}

	@Override
	protected final boolean matchesReply(String reply) {
		return reply.startsWith("81" + pageHex);
	}
}
