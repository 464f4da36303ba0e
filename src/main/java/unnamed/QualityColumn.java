package unnamed;

/**
 * Maps the "quality" column onto the quality field of a SnapshotDto.
 */
final class QualityColumn extends StringBinding {

  private SnapshotTable owner;

  QualityColumn(final SnapshotTable owner) {
  }

  @Override
  public final String getColumnName() {
    return "quality";
  }

  private static String getQuality(final SnapshotDto r) {
    return r.quality;
  }

  private static void setQuality(final SnapshotDto r, final String v) {
    r.quality = v;
  }

  /**
   * Records that are not a SnapshotDto fail the cast with ClassCastException.
   */
  @Override
  protected final void setValue(final BaseDto r, final String v) {
    ((SnapshotDto) r).quality = v;
  }

  @Override
  protected final String getValue(final BaseDto r) {
    return ((SnapshotDto) r).quality;
  }
}
