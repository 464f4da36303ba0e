/*
 * Binds the "tagged_entity_id" column of the channel table to the taggedEntityId field of a
 * ChannelDto through the Long binding's get and set hooks.
 */
package unnamed;

final class ChannelTaggedEntityIdColumn
  extends LongBinding
{
  private ChannelTable table;

  ChannelTaggedEntityIdColumn(ChannelTable table) {}

  @Override
  public final String getColumnName()
  {
    return "tagged_entity_id";
  }

  private static Long getTaggedEntityId(ChannelDto dto) {
    return dto.taggedEntityId;
  }

  private static void setTaggedEntityId(ChannelDto dto, Long value) {
    dto.taggedEntityId = value;
  }

  /**
   * The record must be a ChannelDto; the Long may be null.
   */
  @Override
  protected final void setValue(BaseDto record, Long value) {
    ((ChannelDto) record).taggedEntityId = value;
  }

  @Override
  protected final Long getValue(BaseDto record)
  {
    return ((ChannelDto) record).taggedEntityId;
  }
}
