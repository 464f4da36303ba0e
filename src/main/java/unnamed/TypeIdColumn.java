/*
 * Binds the Long "type_id" column to the typeId field of a DaliNonDeviceParamDto. The BaseDto
 * passed to either hook is cast to that type before the call is delegated to the static accessors.
 */
package unnamed;

final class TypeIdColumn extends LongBinding {
	private NonDeviceParamTable table;

	TypeIdColumn(NonDeviceParamTable table) {
	}

	@Override
	public final String getColumnName() {
		return "type_id";
	}

	private static Long getTypeId(DaliNonDeviceParamDto vo) {
		return vo.typeId;
	}

	private static void setTypeId(DaliNonDeviceParamDto vo, Long value) {
		vo.typeId = value;
	}

	@Override
	protected final void setValue(BaseDto vo, Long value) {
		setTypeId((DaliNonDeviceParamDto) vo, value);
	}

	@Override
	protected final Long getValue(BaseDto vo) {
		return getTypeId((DaliNonDeviceParamDto) vo);
	}

}
