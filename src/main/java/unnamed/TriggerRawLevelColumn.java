/*
 * Binds the "raw_level" column to the Long rawLevel field of a TriggerDto, and casts the generic
 * BaseDto record to read or write it.
 */
package unnamed;

final class TriggerRawLevelColumn extends LongBinding {

  private TriggerTable owner;

  TriggerRawLevelColumn(final TriggerTable owner) {
  }

  @Override
  public final String getColumnName() {
    return "raw_level";
  }

  private static Long getRawLevel(final TriggerDto r) {
    return r.rawLevel;
  }

  private static void setRawLevel(final TriggerDto r, final Long v) {
    r.rawLevel = v;
  }

  /**
   * The boxed Long is stored as given, so null is allowed; a record of another type throws
   * ClassCastException.
   */
  @Override
  protected final void setValue(final BaseDto r, final Long v) {
    ((TriggerDto) r).rawLevel = v;
  }

  @Override
  protected final Long getValue(final BaseDto r) {
    return ((TriggerDto) r).rawLevel;
  }
}
