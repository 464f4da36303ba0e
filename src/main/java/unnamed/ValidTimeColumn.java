package unnamed;

import java.time.Instant;

/**
 * Maps the "valid_time" column onto the validTime field of a SnapshotDto.
 */
final class ValidTimeColumn extends InstantBinding {

  private SnapshotTable owner;

  ValidTimeColumn(final SnapshotTable owner) {
  }

  @Override
  public final String getColumnName() {
    return "valid_time";
  }

  private static Instant getValidTime(final SnapshotDto r) {
    return r.validTime;
  }

  private static void setValidTime(final SnapshotDto r, final Instant v) {
    r.validTime = v;
  }

  /**
   * Casting throws ClassCastException if the record is not a SnapshotDto.
   */
  @Override
  protected final void setValue(final BaseDto r, final Instant v) {
    ((SnapshotDto) r).validTime = v;
  }

  /**
   * Returns null when the field was never set.
   */
  @Override
  protected final Instant getValue(final BaseDto r) {
    return ((SnapshotDto) r).validTime;
  }
}
