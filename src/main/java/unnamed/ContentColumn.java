/*
 * Maps the content column, as a string, onto the content field of a DtoNoteContent, so generic
 * BaseDto code can get and set it.
 */
package unnamed;

final class ContentColumn extends StringBinding {

	private NoteContentTable owner;

	ContentColumn(NoteContentTable owner) {
	}

	@Override
	public final String getColumnName() {
		return "content";
	}

	private static String getContent(DtoNoteContent noteContent) {
		return noteContent.content;
	}

	private static void setContent(DtoNoteContent noteContent, String value) {
		noteContent.content = value;
	}

	/**
	 * Only a DtoNoteContent passes the cast; any other BaseDto throws ClassCastException.
	 */
	@Override
	protected final void setValue(BaseDto noteContent, String value) {
		setContent(DtoNoteContent.class.cast(noteContent), value);
	}

	@Override
	protected final String getValue(BaseDto noteContent) {
		return getContent(DtoNoteContent.class.cast(noteContent));
	}
}
