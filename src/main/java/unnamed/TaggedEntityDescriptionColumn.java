/*
 * Binds the "description" column to the String description field of a TaggedEntityDto, and casts
 * the generic BaseDto record to read or write it.
 */
package unnamed;

final class TaggedEntityDescriptionColumn extends StringBinding {

  private TaggedEntityTable owner;

  TaggedEntityDescriptionColumn(final TaggedEntityTable owner) {
  }

  @Override
  public final String getColumnName() {
    return "description";
  }

  private static String getDescription(final TaggedEntityDto r) {
    return r.description;
  }

  private static void setDescription(final TaggedEntityDto r, final String v) {
    r.description = v;
  }

  /**
   * No length or null check is made, so any string is stored unchanged; a record of another DTO
   * type throws ClassCastException.
   */
  @Override
  protected final void setValue(final BaseDto r, final String v) {
    ((TaggedEntityDto) r).description = v;
  }

  @Override
  protected final String getValue(final BaseDto r) {
    return ((TaggedEntityDto) r).description;
  }
}
