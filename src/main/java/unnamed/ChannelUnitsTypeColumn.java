/*
 * Binds the "units_type" column of the channel table to the unitsType string of a ChannelDto
 * through the String binding hooks.
 */
package unnamed;

final class ChannelUnitsTypeColumn
  extends StringBinding
{
  private ChannelTable table;

  ChannelUnitsTypeColumn(ChannelTable table) {}

  @Override
  public final String getColumnName()
  {
    return "units_type";
  }

  private static String getUnitsType(ChannelDto dto) {
    return dto.unitsType;
  }

  private static void setUnitsType(ChannelDto dto, String value) {
    dto.unitsType = value;
  }

  /**
   * Only a ChannelDto passes this cast; the value is stored unchanged.
   */
  @Override
  protected final void setValue(BaseDto record, String value) {
    ((ChannelDto) record).unitsType = value;
  }

  @Override
  protected final String getValue(BaseDto record)
  {
    return ((ChannelDto) record).unitsType;
  }
}
