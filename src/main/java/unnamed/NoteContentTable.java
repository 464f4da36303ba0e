/*
 * Table wrapper for note_content that creates DtoNoteContent rows and registers content, then
 * installation_detail_id. Its setters flag the binding as dirty before writing the current DTO.
 * The bindings are field initializers, which run between super(con) and the reinitialize() call.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class NoteContentTable extends BaseTable {

	public NoteContentTable(Connection con) {
		super(con);
		reinitialize();
	}

	private NoteContentTable addRecord(DtoNoteContent noteContent) throws SQLException {
		setCurrent(noteContent);

		return this;
	}

	private NoteContentTable prepareDelete() throws SQLException {
		validateCurrent();
		return this;
	}

	private NoteContentTable withIdValue(Long id) throws SQLException {
		setCurrentId(id);
		return this;
	}

	public final NoteContentTable resetStatements() {
		resetCurrent();
		return this;
	}

	private NoteContentTable prepareInsert() {
		clearCurrent();
		return this;
	}

	private StringBinding<DtoNoteContent> contentColumn = new ContentColumn(this);
	private LongBinding<DtoNoteContent> installationDetailIdColumn = new InstallationDetailIdColumn3(this);

	private StringBinding<DtoNoteContent> prepareSave() {
		return contentColumn;
	}

	private NoteContentTable setContent(String content) {
		contentColumn.markDirty();
		DtoNoteContent.class.cast(current).content = content;
		return this;
	}

	private LongBinding<DtoNoteContent> prepareRemove() {
		return installationDetailIdColumn;
	}

	/**
	 * Works on whatever row is current and returns this for chaining. For example,
	 * setInstallationDetailId(7L) marks installation_detail_id dirty and stores 7 in the current
	 * DtoNoteContent; a current row of another type throws ClassCastException after the mark.
	 */
	public final NoteContentTable setInstallationDetailId(Long id) {
		installationDetailIdColumn.markDirty();
		DtoNoteContent.class.cast(current).installationDetailId = id;
		return this;
	}

	@Override
	protected final BaseDto newDto() {
		return new DtoNoteContent();
	}

	@Override
	public final String tableName() {
		return "note_content";
	}

	@Override
	protected final void initColumns() {
		// content is added before installation_detail_id, which fixes their column order.
		columns.add(contentColumn);
		columns.add(installationDetailIdColumn);
	}

	private static DtoNoteContent prepareGet() {
		return new DtoNoteContent();
	}
}
