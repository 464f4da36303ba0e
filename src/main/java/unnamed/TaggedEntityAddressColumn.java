/*
 * Binds the "address" column to the String address field of a TaggedEntityDto, and casts the
 * generic BaseDto record to reach it.
 */
package unnamed;

final class TaggedEntityAddressColumn extends StringBinding {

  private TaggedEntityTable owner;

  TaggedEntityAddressColumn(final TaggedEntityTable owner) {
  }

  @Override
  public final String getColumnName() {
    return "address";
  }

  private static String getAddress(final TaggedEntityDto r) {
    return r.address;
  }

  private static void setAddress(final TaggedEntityDto r, final String v) {
    r.address = v;
  }

  /**
   * Writes the value with no check, so null is stored; a record that is not a TaggedEntityDto
   * throws ClassCastException.
   */
  @Override
  protected final void setValue(final BaseDto r, final String v) {
    ((TaggedEntityDto) r).address = v;
  }

  @Override
  protected final String getValue(final BaseDto r) {
    return ((TaggedEntityDto) r).address;
  }
}
