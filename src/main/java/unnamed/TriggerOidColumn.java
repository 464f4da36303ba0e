/*
 * Binds the "oid" column to the String oid field of a TriggerDto, and casts the generic BaseDto
 * record to read or write it.
 */
package unnamed;

final class TriggerOidColumn extends StringBinding {

  private TriggerTable owner;

  TriggerOidColumn(final TriggerTable owner) {
  }

  @Override
  public final String getColumnName() {
    return "oid";
  }

  private static String getOid(final TriggerDto r) {
    return r.oid;
  }

  private static void setOid(final TriggerDto r, final String v) {
    r.oid = v;
  }

  @Override
  protected final void setValue(final BaseDto r, final String v) {
    ((TriggerDto) r).oid = v;
  }

  /**
   * A record that is not a TriggerDto throws ClassCastException; a null record throws
   * NullPointerException.
   */
  @Override
  protected final String getValue(final BaseDto r) {
    return ((TriggerDto) r).oid;
  }
}
