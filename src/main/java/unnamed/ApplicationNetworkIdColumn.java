/*
 * Binds the "network_id" column to the networkId field of an ApplicationDto, so the Long binding
 * machinery can read and write that field on any record it is given.
 */
package unnamed;

final class ApplicationNetworkIdColumn
  extends LongBinding
{
  private ApplicationTable table;

  ApplicationNetworkIdColumn(ApplicationTable table) {}

  @Override
  public final String getColumnName()
  {
    return "network_id";
  }

  private static Long getNetworkId(ApplicationDto dto) {
    return dto.networkId;
  }

  private static void setNetworkId(ApplicationDto dto, Long value) {
    dto.networkId = value;
  }

  /**
   * The record must be an ApplicationDto; any other BaseDto subtype fails the cast with a
   * ClassCastException.
   */
  @Override
  protected final void setValue(BaseDto record, Long value) {
    ((ApplicationDto) record).networkId = value;
  }

  @Override
  protected final Long getValue(BaseDto record)
  {
    return ((ApplicationDto) record).networkId;
  }
}
