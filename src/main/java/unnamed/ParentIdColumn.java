/*
 * Binds the Long "parent_id" column to the parentId field of a DaliNonDeviceParamDto. Both
 * overriding hooks cast the BaseDto they receive to that type and forward it to the private static
 * accessors.
 */
package unnamed;

final class ParentIdColumn extends LongBinding {
	private NonDeviceParamTable table;

	ParentIdColumn(NonDeviceParamTable table) {
	}

	@Override
	public final String getColumnName() {
		return "parent_id";
	}

	private static Long getParentId(DaliNonDeviceParamDto vo) {
		return vo.parentId;
	}

	private static void setParentId(DaliNonDeviceParamDto vo, Long value) {
		vo.parentId = value;
	}

	@Override
	protected final void setValue(BaseDto vo, Long value) {
		setParentId((DaliNonDeviceParamDto) vo, value);
	}

	@Override
	protected final Long getValue(BaseDto vo) {
		return getParentId((DaliNonDeviceParamDto) vo);
	}

}
