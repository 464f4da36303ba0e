package unnamed;

/**
 * Maps the "oid" column onto the oid field of a TriggerDto.
 */
final class TriggerOidColumn extends TextColumn {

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

  /**
   * Records that are not a TriggerDto fail the cast with ClassCastException.
   */
  @Override
  protected final void setValue(final DataRecord r, final String v) {
    ((TriggerDto) r).oid = v;
  }

  @Override
  protected final String getValue(final DataRecord r) {
    return ((TriggerDto) r).oid;
  }
}
