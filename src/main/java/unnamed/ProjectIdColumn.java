/*
 * Binds project_id to two record types. A DtoProjectConfigs is checked first and its projectId is
 * read or written directly. Any other BaseDto is cast to DtoLibraryLocation, which throws
 * ClassCastException for a third type.
 */
package unnamed;

final class ProjectIdColumn extends LongBinding {
	ProjectIdColumn(LibraryLocationTable handler) {
	}

	ProjectIdColumn(ProjectConfigsTable table) {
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
	
	protected final void setValue(BaseDto b, Long value) {
		// The instanceof test must come before the cast, since casting a DtoProjectConfigs to
		// DtoLibraryLocation would throw; a null record fails the test and then fails on the field
		// access.
		if (b instanceof DtoProjectConfigs) { ((DtoProjectConfigs) b).projectId = value; return; }
		setValue((DtoLibraryLocation)b,value);
	}
	protected final Long getValue(BaseDto b) {
		if (b instanceof DtoProjectConfigs) return ((DtoProjectConfigs) b).projectId;
		return getValue((DtoLibraryLocation)b);
	}

}
