package unnamed;

/**
 * Maps the "tag_name" column onto the tagName field of a TaggedEntityDto.
 */
final class TaggedEntityTagNameColumn extends StringBinding {

  private TaggedEntityTable owner;

  TaggedEntityTagNameColumn(final TaggedEntityTable owner) {
  }

  @Override
  public final String getColumnName() {
    return "tag_name";
  }

  private static String getTagName(final TaggedEntityDto r) {
    return r.tagName;
  }

  private static void setTagName(final TaggedEntityDto r, final String v) {
    r.tagName = v;
  }

  /**
   * Records that are not a TaggedEntityDto fail the cast with ClassCastException.
   */
  @Override
  protected final void setValue(final BaseDto r, final String v) {
    ((TaggedEntityDto) r).tagName = v;
  }

  @Override
  protected final String getValue(final BaseDto r) {
    return ((TaggedEntityDto) r).tagName;
  }
}
