/*
 * Binds the sense_level column to SnapshotDto.senseLevel as a Long, giving the base binding its
 * column name plus read and write access to the field.
 */
package unnamed;

@SuppressWarnings("HardCodedStringLiteral")
final class SenseLevelColumn extends LongBinding<SnapshotDto> {

    private SnapshotTable owner;

    SenseLevelColumn(SnapshotTable owner) {
        super();
    }

    @Override public final String getColumnName() {
        return "sense_level";
    }

    @Override protected final Long getValue(final SnapshotDto dto) {
        return dto.senseLevel;
    }

    @Override protected final void setValue(final SnapshotDto dto, final Long val) {
        dto.senseLevel = val;
    }
}
