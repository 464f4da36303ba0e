/*
 * Binds the "address" column to the String address field of a TriggerDto, and casts the generic
 * BaseDto record to reach it.
 */
package unnamed;

final class TriggerAddressColumn extends StringBinding {

  private TriggerTable owner;

  TriggerAddressColumn(final TriggerTable owner) {
  }

  @Override
  public final String getColumnName() {
    return "address";
  }

  private static String getAddress(final TriggerDto r) {
    return r.address;
  }

  private static void setAddress(final TriggerDto r, final String v) {
    r.address = v;
  }

  /**
   * Stores the string unchanged, null included; a record that is not a TriggerDto throws
   * ClassCastException.
   */
  @Override
  protected final void setValue(final BaseDto r, final String v) {
    ((TriggerDto) r).address = v;
  }

  @Override
  protected final String getValue(final BaseDto r) {
    return ((TriggerDto) r).address;
  }
}
