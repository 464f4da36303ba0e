/*
 * Binds the sch_version column to DaliDeviceDto.schVersion as a Long, read and written directly on
 * the DTO passed in.
 */
package unnamed;

final class SchVersionColumn extends LongBinding<DaliDeviceDto>
{

    SchVersionColumn (DaliDeviceDao dao) {}

    @Override public final String getColumnName()
    { return "sch_version"; }

    @Override protected final void setValue (DaliDeviceDto dto, Long value) { dto.schVersion = value; }

    @Override protected final Long getValue (DaliDeviceDto dto) { return dto.schVersion; }
}
