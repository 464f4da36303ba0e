/*
 * Binds the Long "installation_detail_id" column to the installationDetailId field of a
 * ControlPointDto. The overriding hooks take a BaseDto, cast it to ControlPointDto, and then
 * delegate to the private static accessors.
 */
package unnamed;

final class InstallationDetailIdColumn extends LongBinding {
	private ControlPointTable table;

	InstallationDetailIdColumn(ControlPointTable table) {
	}

	@Override
	public final String getColumnName() {
		return "installation_detail_id";
	}

	private static Long getInstallationDetailId(ControlPointDto vo) {
		return vo.installationDetailId;
	}

	private static void setInstallationDetailId(ControlPointDto vo, Long value) {
		vo.installationDetailId = value;
	}

	@Override
	protected final void setValue(BaseDto vo, Long value) {
		setInstallationDetailId((ControlPointDto) vo, value);
	}

	@Override
	protected final Long getValue(BaseDto vo) {
		return getInstallationDetailId((ControlPointDto) vo);
	}

}
