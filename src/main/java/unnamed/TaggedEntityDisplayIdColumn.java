/*
 * Binds the "display_id" column to the Long displayId field of a TaggedEntityDto, and casts the
 * generic BaseDto record to reach it.
 */
package unnamed;

final class TaggedEntityDisplayIdColumn extends LongBinding {

  private TaggedEntityTable owner;

  TaggedEntityDisplayIdColumn(final TaggedEntityTable owner) {
  }

  @Override
  public final String getColumnName() {
    return "display_id";
  }

  private static Long getDisplayId(final TaggedEntityDto r) {
    return r.displayId;
  }

  private static void setDisplayId(final TaggedEntityDto r, final Long v) {
    r.displayId = v;
  }

  /**
   * The boxed Long is stored as given, null included; a record that is not a TaggedEntityDto
   * throws ClassCastException.
   */
  @Override
  protected final void setValue(final BaseDto r, final Long v) {
    ((TaggedEntityDto) r).displayId = v;
  }

  @Override
  protected final Long getValue(final BaseDto r) {
    return ((TaggedEntityDto) r).displayId;
  }
}
