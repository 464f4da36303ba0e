/*
 * Binds the "tag_type" column to the String tagType field of a TagDltDto, and casts the generic
 * record to read or write it.
 */
package unnamed;

final class TagDltTagTypeColumn extends StringBinding {

  private TagDltTable owner;

  TagDltTagTypeColumn(final TagDltTable owner) {
  }

  @Override
  public final String getColumnName() {
    return "tag_type";
  }

  private static String getTagType(final TagDltDto r) {
    return r.tagType;
  }

  private static void setTagType(final TagDltDto r, final String v) {
    r.tagType = v;
  }

  /**
   * Stores the string unchanged, null included; a record that is not a TagDltDto throws
   * ClassCastException.
   */
  @Override
  protected final void setValue(final BaseDto r, final String v) {
    ((TagDltDto) r).tagType = v;
  }

  @Override
  protected final String getValue(final BaseDto r) {
    return ((TagDltDto) r).tagType;
  }
}
