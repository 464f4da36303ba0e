/*
 * Binds the "channel_id" column to the Long channelId field of a SubChannelDto, and reaches that
 * field by casting the generic BaseDto record.
 */
package unnamed;

final class SubChannelChannelIdColumn extends LongBinding {

  private SubChannelTable owner;

  SubChannelChannelIdColumn(final SubChannelTable owner) {
  }

  @Override
  public final String getColumnName() {
    return "channel_id";
  }

  private static Long getChannelId(final SubChannelDto r) {
    return r.channelId;
  }

  private static void setChannelId(final SubChannelDto r, final Long v) {
    r.channelId = v;
  }

  /**
   * Stores the value as given, null included; a record that is not a SubChannelDto throws
   * ClassCastException before anything is written.
   */
  @Override
  protected final void setValue(final BaseDto r, final Long v) {
    ((SubChannelDto) r).channelId = v;
  }

  @Override
  protected final Long getValue(final BaseDto r) {
    return ((SubChannelDto) r).channelId;
  }
}
