/*
 * Maps the "oid" column of the application table onto the oid string of an ApplicationDto through
 * the String binding's get and set hooks.
 */
package unnamed;

final class ApplicationOidColumn
  extends StringBinding
{
  private ApplicationTable table;

  ApplicationOidColumn(ApplicationTable table) {}

  @Override
  public final String getColumnName()
  {
    return "oid";
  }

  private static String getOid(ApplicationDto dto) {
    return dto.oid;
  }

  private static void setOid(ApplicationDto dto, String value) {
    dto.oid = value;
  }

  @Override
  protected final void setValue(BaseDto record, String value) {
    ((ApplicationDto) record).oid = value;
  }

  /**
   * The field is returned as stored, so a null oid stays null.
   */
  @Override
  protected final String getValue(BaseDto record)
  {
    return ((ApplicationDto) record).oid;
  }
}
