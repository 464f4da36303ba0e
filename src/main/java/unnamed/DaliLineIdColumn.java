/*
 * Binds the dali_line_id column to the daliLineId field of DaliDeviceDto as a Long, with getValue
 * and setValue using that field directly.
 */
package unnamed;

final class DaliLineIdColumn extends LongBinding<DaliDeviceDto>
{

    DaliLineIdColumn (DaliDeviceDao dao) {}

    @Override public final String getColumnName()
    { return "dali_line_id"; }

    @Override protected final void setValue (DaliDeviceDto dto, Long value) { dto.daliLineId = value; }

    @Override protected final Long getValue (DaliDeviceDto dto) { return dto.daliLineId; }
}
