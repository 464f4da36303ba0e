/*
 * Binds the "tagged_entity_id" column to the Long taggedEntityId field of a SubChannelDto;
 * setValue and getValue cast the generic record to reach that field.
 */
package unnamed;

final class SubChannelTaggedEntityIdColumn extends LongBinding {

  private SubChannelTable owner;

  SubChannelTaggedEntityIdColumn(final SubChannelTable owner) {
  }

  @Override
  public final String getColumnName() {
    return "tagged_entity_id";
  }

  private static Long getTaggedEntityId(final SubChannelDto r) {
    return r.taggedEntityId;
  }

  private static void setTaggedEntityId(final SubChannelDto r, final Long v) {
    r.taggedEntityId = v;
  }

  /**
   * A null value is stored as is. A record that is not a SubChannelDto throws ClassCastException
   * before the write happens.
   */
  @Override
  protected final void setValue(final BaseDto r, final Long v) {
    ((SubChannelDto) r).taggedEntityId = v;
  }

  @Override
  protected final Long getValue(final BaseDto r) {
    return ((SubChannelDto) r).taggedEntityId;
  }
}
