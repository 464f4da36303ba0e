package unnamed;

/**
 * Binds DtoLibraryLocation.projectId to project_id. The handler argument is ignored.
 */
final class ProjectIdColumn extends LongBinding {
	ProjectIdColumn(LibraryLocationTable handler) {
	}
	
	public final String getColumnName() {
		return "project_id";
	}
	
	private static Long getValue(DtoLibraryLocation t) {
		return t.projectId;
	}
	private static void setValue(DtoLibraryLocation t,Long value) {
		t.projectId = value;
	}
	
	/**
	 * Throws ClassCastException unless b is a DtoLibraryLocation.
	 */
	protected final void setField(BaseDto b, Long value) {
		setValue((DtoLibraryLocation)b,value);
	}
	protected final Long getField(BaseDto b) {
		return getValue((DtoLibraryLocation)b);
	}

}
