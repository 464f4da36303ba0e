/*
 * Binds the "note_oid" column to the noteOid field of DtoInstallationDetail, giving StringBinding
 * code typed access to it through BaseDto rows.
 */
package unnamed;

final class NoteOidColumn extends StringBinding {
    private InstallationDetailTable table;

    NoteOidColumn(InstallationDetailTable table) {
    }

    @Override
    public final String getColumnName() {
        return "note_oid";
    }

    private static String getNoteOid(DtoInstallationDetail dto) {
        return dto.noteOid;
    }

    private static void setNoteOid(DtoInstallationDetail dto, String value) {
        dto.noteOid = value;
    }

    @Override
    protected final void setValue(BaseDto row, String value) {
        // The cast throws ClassCastException for rows of any other type; a null value is stored
        // unchanged.
        DtoInstallationDetail dto = (DtoInstallationDetail) row;
        dto.noteOid = value;
    }

    @Override
    protected final String getValue(BaseDto row) {
        DtoInstallationDetail dto = (DtoInstallationDetail) row;
        return dto.noteOid;
    }
}
