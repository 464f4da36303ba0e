/*
 * Binds the "tags_dlt_list_id" column to the Long tagsDltListId field of a TagDltDto. The column
 * name and the field name differ in form.
 */
package unnamed;

final class TagDltListIdColumn extends LongBinding {

  private TagDltTable owner;

  TagDltListIdColumn(final TagDltTable owner) {
  }

  @Override
  public final String getColumnName() {
    return "tags_dlt_list_id";
  }

  private static Long getTagsDltListId(final TagDltDto r) {
    return r.tagsDltListId;
  }

  private static void setTagsDltListId(final TagDltDto r, final Long v) {
    r.tagsDltListId = v;
  }

  /**
   * The boxed Long is stored as given, so null is allowed; a record that is not a TagDltDto throws
   * ClassCastException.
   */
  @Override
  protected final void setValue(final BaseDto r, final Long v) {
    ((TagDltDto) r).tagsDltListId = v;
  }

  @Override
  protected final Long getValue(final BaseDto r) {
    return ((TagDltDto) r).tagsDltListId;
  }
}
