/*
 * Maps the "oid" column of the company_detail table onto the oid string of a CompanyDetailDto, for
 * reads and writes made by the String binding.
 */
package unnamed;

final class CompanyDetailOidColumn
  extends StringBinding
{
  private CompanyDetailTable table;

  CompanyDetailOidColumn(CompanyDetailTable table) {}

  @Override
  public final String getColumnName()
  {
    return "oid";
  }

  private static String getOid(CompanyDetailDto dto) {
    return dto.oid;
  }

  private static void setOid(CompanyDetailDto dto, String value) {
    dto.oid = value;
  }

  /**
   * The record must be a CompanyDetailDto, or the cast throws a ClassCastException.
   */
  @Override
  protected final void setValue(BaseDto record, String value) {
    ((CompanyDetailDto) record).oid = value;
  }

  @Override
  protected final String getValue(BaseDto record)
  {
    return ((CompanyDetailDto) record).oid;
  }
}
