package unnamed;

/**
 * Maps the "tagged_entity_id" long column to ApplicationDto.taggedEntityId; the table argument is
 * not kept.
 */
final class ApplicationTaggedEntityIdColumn
  extends LongBinding
{
  private ApplicationTable table;

  ApplicationTaggedEntityIdColumn(ApplicationTable table) {}

  @Override
  public final String getColumnName()
  {
    return "tagged_entity_id";
  }

  private static Long getTaggedEntityId(ApplicationDto dto) {
    return dto.taggedEntityId;
  }

  private static void setTaggedEntityId(ApplicationDto dto, Long value) {
    dto.taggedEntityId = value;
  }

  @Override
  protected final void setValue(BaseDto record, Long value) {
    ((ApplicationDto) record).taggedEntityId = value;
  }

  @Override
  protected final Long getValue(BaseDto record)
  {
    return ((ApplicationDto) record).taggedEntityId;
  }
}
