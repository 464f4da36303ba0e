/*
 * Maps the channel_number column, as a string, onto the channelNumber field of a DtoOutputChannel,
 * for access through the BaseDto-typed overrides.
 */
package unnamed;

final class ChannelNumberColumn extends StringBinding {

	private OutputChannelTable owner;

	ChannelNumberColumn(OutputChannelTable owner) {
	}

	@Override
	public final String getColumnName() {
		return "channel_number";
	}

	private static String getChannelNumber(DtoOutputChannel outputChannel) {
		return outputChannel.channelNumber;
	}

	private static void setChannelNumber(DtoOutputChannel outputChannel, String value) {
		outputChannel.channelNumber = value;
	}

	@Override
	protected final void setValue(BaseDto outputChannel, String value) {
		setChannelNumber(DtoOutputChannel.class.cast(outputChannel), value);
	}

	/**
	 * The field is read only after the cast, so a DTO of another type throws ClassCastException
	 * before any value is returned.
	 */
	@Override
	protected final String getValue(BaseDto outputChannel) {
		return getChannelNumber(DtoOutputChannel.class.cast(outputChannel));
	}
}
