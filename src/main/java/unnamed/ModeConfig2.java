/*
 * Prepares a one-shot request that accepts a reply from any address whose text starts with 8220.
 */
package unnamed;

public final class ModeConfig2 extends HexFrameDecoder
{
	public final void configureForMode(boolean isExtended)
	{
		anyAddress = true;
		resetState();
		expectedCount = 1;
		prefix = "8220";

		// The extended form differs only by a leading @.
		if (isExtended)
			commandText = "@1A2001";
		else
			commandText = "1A2001";

		sent = true;
		confirmThreshold = 1;
		packetConfirmed = true;
		sendPending = true;

		setExpectConfirm(false);
		setSent(true);
	}

	@Override
	protected final boolean matchesReply(String str)
	{
		if (str.startsWith(prefix))
			return true;

		return false;
	}
}
