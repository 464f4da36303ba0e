/*
 * Maps the location_code column onto the locationCode string of a DtoOutputChannel; it is the
 * second of the four columns OutputChannelTable registers.
 */
package unnamed;

final class LocationCodeColumn extends StringBinding {

	private OutputChannelTable owner;

	LocationCodeColumn(OutputChannelTable owner) {
	}

	@Override
	public final String getColumnName() {
		return "location_code";
	}

	private static String getLocationCode(DtoOutputChannel outputChannel) {
		return outputChannel.locationCode;
	}

	private static void setLocationCode(DtoOutputChannel outputChannel, String value) {
		outputChannel.locationCode = value;
	}

	/**
	 * Writes straight into the DTO field, with no conversion or check beyond the cast to
	 * DtoOutputChannel.
	 */
	@Override
	protected final void setValue(BaseDto outputChannel, String value) {
		setLocationCode(DtoOutputChannel.class.cast(outputChannel), value);
	}

	@Override
	protected final String getValue(BaseDto outputChannel) {
		return getLocationCode(DtoOutputChannel.class.cast(outputChannel));
	}
}
