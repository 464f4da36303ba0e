/*
 * Binds the "oid" column to the String oid field of a SubChannelDto, and exposes it through
 * setValue and getValue on the generic record type.
 */
package unnamed;

final class SubChannelOidColumn extends StringBinding {

  private SubChannelTable owner;

  SubChannelOidColumn(final SubChannelTable owner) {
  }

  @Override
  public final String getColumnName() {
    return "oid";
  }

  private static String getOid(final SubChannelDto r) {
    return r.oid;
  }

  private static void setOid(final SubChannelDto r, final String v) {
    r.oid = v;
  }

  @Override
  protected final void setValue(final BaseDto r, final String v) {
    ((SubChannelDto) r).oid = v;
  }

  /**
   * A null record throws NullPointerException when the field is read, and a record of another DTO
   * type throws ClassCastException.
   */
  @Override
  protected final String getValue(final BaseDto r) {
    return ((SubChannelDto) r).oid;
  }
}
