/*
 * Binds the "tag_value" column to the String tagValue field of a TagDltDto, and casts the generic
 * record to read or write it.
 */
package unnamed;

final class TagDltTagValueColumn extends StringBinding {

  private TagDltTable owner;

  TagDltTagValueColumn(final TagDltTable owner) {
  }

  @Override
  public final String getColumnName() {
    return "tag_value";
  }

  private static String getTagValue(final TagDltDto r) {
    return r.tagValue;
  }

  private static void setTagValue(final TagDltDto r, final String v) {
    r.tagValue = v;
  }

  /**
   * Stores the string unchanged, null included; a record that is not a TagDltDto throws
   * ClassCastException.
   */
  @Override
  protected final void setValue(final BaseDto r, final String v) {
    ((TagDltDto) r).tagValue = v;
  }

  @Override
  protected final String getValue(final BaseDto r) {
    return ((TagDltDto) r).tagValue;
  }
}
