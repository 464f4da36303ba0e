/*
 * Binds the dali_channel_id column to the daliChannelId field of DaliEcgPropertyDto as a Long,
 * reading and writing that field directly on the given DTO.
 */
package unnamed;

final class DaliChannelIdColumn extends LongBinding<DaliEcgPropertyDto>
{

    DaliChannelIdColumn (DaliEcgPropertyDao dao) {}

    @Override public final String getColumnName()
    { return "dali_channel_id"; }

    @Override protected final void setValue (DaliEcgPropertyDto dto, Long value)
    { dto.daliChannelId = value; }

    @Override protected final Long getValue (DaliEcgPropertyDto dto)
    { return dto.daliChannelId; }
}
