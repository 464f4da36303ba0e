/*
 * Binds the "language_id" column to the String languageId field of a TagDltDto, and casts the
 * generic record to read or write it.
 */
package unnamed;

final class TagDltLanguageIdColumn extends StringBinding {

  private TagDltTable owner;

  TagDltLanguageIdColumn(final TagDltTable owner) {
  }

  @Override
  public final String getColumnName() {
    return "language_id";
  }

  private static String getLanguageId(final TagDltDto r) {
    return r.languageId;
  }

  private static void setLanguageId(final TagDltDto r, final String v) {
    r.languageId = v;
  }

  /**
   * The value is stored unchanged, null included; a record that is not a TagDltDto fails the cast
   * with ClassCastException.
   */
  @Override
  protected final void setValue(final BaseDto r, final String v) {
    ((TagDltDto) r).languageId = v;
  }

  @Override
  protected final String getValue(final BaseDto r) {
    return ((TagDltDto) r).languageId;
  }
}
