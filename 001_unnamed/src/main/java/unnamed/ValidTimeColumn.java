package unnamed;

import java.time.Instant;

/**
 * Maps the "valid_time" column onto the validTime field of a SnapshotRecord.
 */
final class ValidTimeColumn extends InstantBinding {

  private SnapshotTable owner;

  ValidTimeColumn(final SnapshotTable owner) {
  }

  @Override
  public final String getColumnName() {
    return "valid_time";
  }

  private static Instant getValidTime(final SnapshotRecord r) {
    return r.validTime;
  }

  private static void setValidTime(final SnapshotRecord r, final Instant v) {
    r.validTime = v;
  }

  /**
   * Casting throws ClassCastException if the record is not a SnapshotRecord.
   */
  @Override
  protected final void setValue(final BaseDto r, final Instant v) {
    ((SnapshotRecord) r).validTime = v;
  }

  /**
   * Returns null when the field was never set.
   */
  @Override
  protected final Instant getValue(final BaseDto r) {
    return ((SnapshotRecord) r).validTime;
  }
}
