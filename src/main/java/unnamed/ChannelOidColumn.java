/*
 * Maps the "oid" column of the channel table onto the oid string of a ChannelDto, for reads and
 * writes made by the String binding.
 */
package unnamed;

final class ChannelOidColumn
  extends StringBinding
{
  private ChannelTable table;

  ChannelOidColumn(ChannelTable table) {}

  @Override
  public final String getColumnName()
  {
    return "oid";
  }

  private static String getOid(ChannelDto dto) {
    return dto.oid;
  }

  private static void setOid(ChannelDto dto, String value) {
    dto.oid = value;
  }

  /**
   * The cast requires a ChannelDto; a null value is stored as is.
   */
  @Override
  protected final void setValue(BaseDto record, String value) {
    ((ChannelDto) record).oid = value;
  }

  @Override
  protected final String getValue(BaseDto record)
  {
    return ((ChannelDto) record).oid;
  }
}
