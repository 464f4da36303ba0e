/*
 * Binds the "flavour_id" column to the String flavourId field of a TagDltDto, and casts the
 * generic record to read or write it.
 */
package unnamed;

final class TagDltFlavourIdColumn extends StringBinding {

  private TagDltTable owner;

  TagDltFlavourIdColumn(final TagDltTable owner) {
  }

  @Override
  public final String getColumnName() {
    return "flavour_id";
  }

  private static String getFlavourId(final TagDltDto r) {
    return r.flavourId;
  }

  private static void setFlavourId(final TagDltDto r, final String v) {
    r.flavourId = v;
  }

  /**
   * Writes the value with no check, so null and empty strings are stored unchanged; a record of
   * another type throws ClassCastException.
   */
  @Override
  protected final void setValue(final BaseDto r, final String v) {
    ((TagDltDto) r).flavourId = v;
  }

  @Override
  protected final String getValue(final BaseDto r) {
    return ((TagDltDto) r).flavourId;
  }
}
