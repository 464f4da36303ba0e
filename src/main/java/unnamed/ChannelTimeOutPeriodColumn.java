/*
 * Maps the "time_out_period" column onto the timeOutPeriod string of a ChannelDto, so the String
 * binding can read and write it on any channel record.
 */
package unnamed;

final class ChannelTimeOutPeriodColumn
  extends StringBinding
{
  private ChannelTable table;

  ChannelTimeOutPeriodColumn(ChannelTable table) {}

  @Override
  public final String getColumnName()
  {
    return "time_out_period";
  }

  private static String getTimeOutPeriod(ChannelDto dto) {
    return dto.timeOutPeriod;
  }

  private static void setTimeOutPeriod(ChannelDto dto, String value) {
    dto.timeOutPeriod = value;
  }

  /**
   * The cast requires a ChannelDto; the text is stored unchanged.
   */
  @Override
  protected final void setValue(BaseDto record, String value) {
    ((ChannelDto) record).timeOutPeriod = value;
  }

  @Override
  protected final String getValue(BaseDto record)
  {
    return ((ChannelDto) record).timeOutPeriod;
  }
}
