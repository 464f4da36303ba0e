package unnamed;

/**
 * Maps the oid column onto ConfigDto.oid; the table field is never set.
 */
final class OidColumn extends StringBinding<ConfigDto> {
	private ConfigTable table;

	OidColumn(ConfigTable table) {
	}

	@Override
	public final String getColumnName() {
		return "oid";
	}

	private static String getOid(ConfigDto vo) {
		return vo.oid;
	}

	private static void setOid(ConfigDto vo, String value) {
		vo.oid = value;
	}

	@Override
	protected final void setValue(BaseDto vo, String value) {
		setOid((ConfigDto) vo, value);
	}

	@Override
	protected final String getValue(BaseDto vo) {
		return getOid((ConfigDto) vo);
	}

}
