/*
 * Binds the sch_name column to the schName field of DaliDeviceDto as a String, read and written
 * directly on the DTO.
 */
package unnamed;

final class SchNameColumn extends StringBinding<DaliDeviceDto>
{

    SchNameColumn (DaliDeviceDao dao) {}

    @Override public final String getColumnName()
    { return "sch_name"; }

    @Override protected final void setValue (DaliDeviceDto dto, String value) { dto.schName = value; }

    @Override protected final String getValue (DaliDeviceDto dto) { return dto.schName; }
}
