/*
 * Binds the "device_id" column of the channel table to the deviceId field of a ChannelDto through
 * the Long binding hooks.
 */
package unnamed;

final class ChannelDeviceIdColumn
  extends LongBinding
{
  private ChannelTable table;

  ChannelDeviceIdColumn(ChannelTable table) {}

  @Override
  public final String getColumnName()
  {
    return "device_id";
  }

  private static Long getDeviceId(ChannelDto dto) {
    return dto.deviceId;
  }

  private static void setDeviceId(ChannelDto dto, Long value) {
    dto.deviceId = value;
  }

  /**
   * Only a ChannelDto is accepted here; another BaseDto subtype fails the cast.
   */
  @Override
  protected final void setValue(BaseDto record, Long value) {
    ((ChannelDto) record).deviceId = value;
  }

  @Override
  protected final Long getValue(BaseDto record)
  {
    return ((ChannelDto) record).deviceId;
  }
}
