/*
 * Binds the "address" column to the address field of a SceneItemDto for the StringBinding base.
 * Both accessors cast the BaseDto, so another DTO type throws ClassCastException.
 */
package unnamed;

final class SceneItemAddressColumn extends StringBinding {

	private SceneItemTable table;

	SceneItemAddressColumn(SceneItemTable tbl) {
	}

	@Override
	public final String getColumnName() {
		return "address";
	}

	private static String getAddress(SceneItemDto dto) {
		return dto.address;
	}

	private static void setAddress(SceneItemDto dto, String v) {
		dto.address = v;
	}

	@Override
	protected final void setValue(BaseDto dto, String v) {
		setAddress((SceneItemDto) dto, v);
	}

	@Override
	protected final String getValue(BaseDto dto) {
		return getAddress((SceneItemDto) dto);
	}
}
