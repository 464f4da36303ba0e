/*
 * Binds the "project_id" column to the Long projectId field of a DtoRoute for the LongBinding
 * base. Another DTO type fails the cast with ClassCastException.
 */
package unnamed;

final class AccessProjectIdColumn extends LongBinding {

	private RouteTable table;

	AccessProjectIdColumn(RouteTable tbl) {
	}

	@Override
	public final String getColumnName() {
		return "project_id";
	}

	private static Long getProjectId(DtoRoute dto) {
		return dto.projectId;
	}

	private static void setProjectId(DtoRoute dto, Long v) {
		dto.projectId = v;
	}

	@Override
	protected final void setValue(BaseDto dto, Long v) {
		setProjectId((DtoRoute) dto, v);
	}

	@Override
	protected final Long getValue(BaseDto dto) {
		return getProjectId((DtoRoute) dto);
	}
}
