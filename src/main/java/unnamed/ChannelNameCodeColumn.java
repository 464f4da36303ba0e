/*
 * Maps the channel_name_code column onto the channelNameCode field of a DtoOutputChannel, so
 * generic code can read and write it through BaseDto.
 */
package unnamed;

final class ChannelNameCodeColumn extends StringBinding {

	private OutputChannelTable owner;

	ChannelNameCodeColumn(OutputChannelTable owner) {
	}

	@Override
	public final String getColumnName() {
		return "channel_name_code";
	}

	private static String getChannelNameCode(DtoOutputChannel outputChannel) {
		return outputChannel.channelNameCode;
	}

	private static void setChannelNameCode(DtoOutputChannel outputChannel, String value) {
		outputChannel.channelNameCode = value;
	}

	/**
	 * Class.cast rejects any other BaseDto subtype with ClassCastException. A null passes the cast
	 * and then fails on the field access.
	 */
	@Override
	protected final void setValue(BaseDto outputChannel, String value) {
		setChannelNameCode(DtoOutputChannel.class.cast(outputChannel), value);
	}

	@Override
	protected final String getValue(BaseDto outputChannel) {
		return getChannelNameCode(DtoOutputChannel.class.cast(outputChannel));
	}
}
