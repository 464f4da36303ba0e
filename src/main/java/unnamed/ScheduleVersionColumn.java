/*
 * Binds the sch_version column to DaliChannelDto.schVersion as a Long; SchVersionColumn uses the
 * same column name but on DaliDeviceDto.
 */
package unnamed;

final class ScheduleVersionColumn extends LongBinding<DaliChannelDto>
{

    ScheduleVersionColumn (DaliChannelTable dao) {}

    @Override public final String getColumnName()
    { return "sch_version"; }

    @Override protected final void setValue (DaliChannelDto dto, Long value) { dto.schVersion = value; }

    @Override protected final Long getValue (DaliChannelDto dto) { return dto.schVersion; }
}
