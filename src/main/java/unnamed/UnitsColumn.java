package unnamed;

/**
 * Maps the "units" column onto the units field of a SnapshotDto.
 */
final class UnitsColumn extends StringBinding {

  private SnapshotTable owner;

  UnitsColumn(final SnapshotTable owner) {
  }

  @Override
  public final String getColumnName() {
    return "units";
  }

  private static String getUnits(final SnapshotDto r) {
    return r.units;
  }

  private static void setUnits(final SnapshotDto r, final String v) {
    r.units = v;
  }

  /**
   * Records that are not a SnapshotDto fail the cast with ClassCastException.
   */
  @Override
  protected final void setValue(final BaseDto r, final String v) {
    ((SnapshotDto) r).units = v;
  }

  @Override
  protected final String getValue(final BaseDto r) {
    return ((SnapshotDto) r).units;
  }
}
