/*
 * Binds the "percent_level" column to the Double percentLevel field of a SceneItemDto for the
 * DoubleBinding base. getValue and setValue cast the BaseDto, so another DTO type throws
 * ClassCastException.
 */
package unnamed;

final class SceneItemPercentLevelColumn extends DoubleBinding {

	private SceneItemTable table;

	SceneItemPercentLevelColumn(SceneItemTable tbl) {
	}

	@Override
	public final String getColumnName() {
		return "percent_level";
	}

	private static Double getPercentLevel(SceneItemDto dto) {
		return dto.percentLevel;
	}

	private static void setPercentLevel(SceneItemDto dto, Double v) {
		dto.percentLevel = v;
	}

	@Override
	protected final void setValue(BaseDto dto, Double v) {
		setPercentLevel((SceneItemDto) dto, v);
	}

	@Override
	protected final Double getValue(BaseDto dto) {
		return getPercentLevel((SceneItemDto) dto);
	}
}
