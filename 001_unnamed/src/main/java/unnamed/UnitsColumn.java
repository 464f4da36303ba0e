package unnamed;

/**
 * Maps the "units" column onto the units field of a SnapshotRecord.
 */
final class UnitsColumn extends StringBinding {

  private SnapshotTable owner;

  UnitsColumn(final SnapshotTable owner) {
  }

  @Override
  public final String getColumnName() {
    return "units";
  }

  private static String getUnits(final SnapshotRecord r) {
    return r.units;
  }

  private static void setUnits(final SnapshotRecord r, final String v) {
    r.units = v;
  }

  /**
   * Records that are not a SnapshotRecord fail the cast with ClassCastException.
   */
  @Override
  protected final void setValue(final BaseDto r, final String v) {
    ((SnapshotRecord) r).units = v;
  }

  @Override
  protected final String getValue(final BaseDto r) {
    return ((SnapshotRecord) r).units;
  }
}
