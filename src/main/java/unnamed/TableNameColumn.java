/*
 * Binds the "table_name" column to the tableName field of a DaliNonDeviceParamTypeDto. Both hooks
 * cast the BaseDto argument to that type, so other row types throw ClassCastException.
 */
package unnamed;

final class TableNameColumn extends StringBinding {
	private NonDeviceParamTypeTable table;

	TableNameColumn(NonDeviceParamTypeTable table) {
	}

	@Override
	public final String getColumnName() {
		return "table_name";
	}

	private static String getTableName(DaliNonDeviceParamTypeDto vo) {
		return vo.tableName;
	}

	private static void setTableName(DaliNonDeviceParamTypeDto vo, String value) {
		vo.tableName = value;
	}

	@Override
	protected final void setValue(BaseDto vo, String value) {
		setTableName((DaliNonDeviceParamTypeDto) vo, value);
	}

	@Override
	protected final String getValue(BaseDto vo) {
		return getTableName((DaliNonDeviceParamTypeDto) vo);
	}

}
