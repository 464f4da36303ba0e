/*
 * Maps the language_id column, as a Long, onto the languageId field of a DtoNetworkLanguages; it
 * is the second of the two columns NetworkLanguagesTable registers.
 */
package unnamed;

final class LanguageIdColumn extends LongBinding {

	private NetworkLanguagesTable owner;

	LanguageIdColumn(NetworkLanguagesTable owner) {
	}

	@Override
	public final String getColumnName() {
		return "language_id";
	}

	private static Long getLanguageId(DtoNetworkLanguages networkLanguage) {
		return networkLanguage.languageId;
	}

	private static void setLanguageId(DtoNetworkLanguages networkLanguage, Long value) {
		networkLanguage.languageId = value;
	}

	@Override
	protected final void setValue(BaseDto networkLanguage, Long value) {
		setLanguageId(DtoNetworkLanguages.class.cast(networkLanguage), value);
	}

	/**
	 * Returns the boxed field, null included, after a cast that rejects other DTO types.
	 */
	@Override
	protected final Long getValue(BaseDto networkLanguage) {
		return getLanguageId(DtoNetworkLanguages.class.cast(networkLanguage));
	}
}
