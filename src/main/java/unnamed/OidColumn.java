/*
 * Binds the "oid" column to the oid field of a SnapshotDto or a ConfigDto, matching its
 * constructors for SnapshotTable and ConfigTable.
 */
package unnamed;

final class OidColumn extends StringBinding {
	private ConfigTable table;

	OidColumn(ConfigTable table) {
	}

	OidColumn(SnapshotTable table) {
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
		// SnapshotDto is checked first. Other rows are cast to ConfigDto, which throws
		// ClassCastException for any further type.
		if (vo instanceof SnapshotDto) { ((SnapshotDto) vo).oid = value; return; }
		setOid((ConfigDto) vo, value);
	}

	@Override
	protected final String getValue(BaseDto vo) {
		if (vo instanceof SnapshotDto) return ((SnapshotDto) vo).oid;
		return getOid((ConfigDto) vo);
	}

}
