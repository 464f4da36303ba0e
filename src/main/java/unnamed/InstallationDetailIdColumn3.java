/*
 * Maps the installation_detail_id column, as a Long, onto the installationDetailId field of a
 * DtoNoteContent; NoteContentTable registers it second, after content.
 */
package unnamed;

final class InstallationDetailIdColumn3 extends LongBinding {

	private NoteContentTable owner;

	InstallationDetailIdColumn3(NoteContentTable owner) {
	}

	@Override
	public final String getColumnName() {
		return "installation_detail_id";
	}

	private static Long getInstallationDetailId(DtoNoteContent noteContent) {
		return noteContent.installationDetailId;
	}

	private static void setInstallationDetailId(DtoNoteContent noteContent, Long value) {
		noteContent.installationDetailId = value;
	}

	/**
	 * The boxed Long is stored unchanged, so a null id clears the field rather than failing.
	 */
	@Override
	protected final void setValue(BaseDto noteContent, Long value) {
		setInstallationDetailId(DtoNoteContent.class.cast(noteContent), value);
	}

	@Override
	protected final Long getValue(BaseDto noteContent) {
		return getInstallationDetailId(DtoNoteContent.class.cast(noteContent));
	}
}
