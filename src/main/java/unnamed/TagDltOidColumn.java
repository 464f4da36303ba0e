/*
 * Binds the "oid" column to the String oid field of a TagDltDto, and casts the generic BaseDto to
 * reach it.
 */
package unnamed;

final class TagDltOidColumn extends StringBinding {

  private TagDltTable owner;

  TagDltOidColumn(final TagDltTable owner) {
  }

  @Override
  public final String getColumnName() {
    return "oid";
  }

  private static String getOid(final TagDltDto r) {
    return r.oid;
  }

  private static void setOid(final TagDltDto r, final String v) {
    r.oid = v;
  }

  @Override
  protected final void setValue(final BaseDto r, final String v) {
    ((TagDltDto) r).oid = v;
  }

  /**
   * A record that is not a TagDltDto throws ClassCastException; a null record throws
   * NullPointerException.
   */
  @Override
  protected final String getValue(final BaseDto r) {
    return ((TagDltDto) r).oid;
  }
}
