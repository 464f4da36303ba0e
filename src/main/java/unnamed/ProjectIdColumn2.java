/*
 * Binds the "project_id" column to the projectId field of LocationTreeDto as a LongBinding,
 * reading and writing it on rows passed as BaseDto.
 */
package unnamed;

final class ProjectIdColumn2 extends LongBinding {
    private LocationTreeTable table;

    ProjectIdColumn2(LocationTreeTable table) {
    }

    @Override
    public final String getColumnName() {
        return "project_id";
    }

    private static Long getProjectId(LocationTreeDto dto) {
        return dto.projectId;
    }

    private static void setProjectId(LocationTreeDto dto, Long value) {
        dto.projectId = value;
    }

    @Override
    protected final void setValue(BaseDto row, Long value) {
        // A row that is not a LocationTreeDto throws ClassCastException here before anything is
        // written.
        LocationTreeDto dto = (LocationTreeDto) row;
        dto.projectId = value;
    }

    @Override
    protected final Long getValue(BaseDto row) {
        LocationTreeDto dto = (LocationTreeDto) row;
        return dto.projectId;
    }
}
