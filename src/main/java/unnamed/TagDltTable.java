/*
 * Holds the six column bindings of the "tag_dlt" table, and initColumns registers them, which
 * fixes their order in the inherited columns list. Each setter marks its binding dirty and then
 * writes the value into current, which must be a TagDltDto. newDto supplies fresh TagDltDto
 * records. Several private methods only return one binding each.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class TagDltTable extends BaseTable {

  public TagDltTable(Connection connection) {
    super(connection);
    // Column field initializers run between super(connection) and this call, so reinitialize finds
    // all six bindings non-null.
    reinitialize();
  }

  private static TagDltDto prepareGet() {
    return new TagDltDto();
  }

  @Override
  public final String tableName() {
    return "tag_dlt";
  }

  @Override
  protected final void initColumns() {
    // The order here is oid, tags_dlt_list_id, language_id, flavour_id, tag_type, tag_value.
    // Moving these adds changes the order of the inherited columns list.
    columns.add(oidColumn);
    columns.add(tagsDltListIdColumn);
    columns.add(languageIdColumn);
    columns.add(flavourIdColumn);
    columns.add(tagTypeColumn);
    columns.add(tagValueColumn);
  }

  private TagDltTable putEntity(final TagDltDto dto) throws SQLException {
    setCurrent(dto);
    return this;
  }

  private TagDltTable prepareDelete() throws SQLException {
    validateCurrent();
    return this;
  }

  private TagDltTable putId(final Long id) throws SQLException {
    setCurrentId(id);
    return this;
  }

  public final TagDltTable resetStatements() {
    resetCurrent();
    return this;
  }

  private TagDltTable prepareInsert() {
    clearCurrent();
    return this;
  }

  /**
   * Each binding is created during construction of this table, with this table passed to its
   * constructor.
   */
  private StringBinding<TagDltDto> oidColumn = new TagDltOidColumn(this);
  private LongBinding<TagDltDto> tagsDltListIdColumn = new TagDltListIdColumn(this);
  private StringBinding<TagDltDto> languageIdColumn = new TagDltLanguageIdColumn(this);
  private StringBinding<TagDltDto> flavourIdColumn = new TagDltFlavourIdColumn(this);
  private StringBinding<TagDltDto> tagTypeColumn = new TagDltTagTypeColumn(this);
  private StringBinding<TagDltDto> tagValueColumn = new TagDltTagValueColumn(this);

  private StringBinding<TagDltDto> prepareSave() {
    return oidColumn;
  }

  private TagDltTable setOid(final String oid) {
    oidColumn.markDirty();
    TagDltDto dto = (TagDltDto) current;
    dto.oid = oid;
    return this;
  }

  private LongBinding<TagDltDto> prepareRemove() {
    return tagsDltListIdColumn;
  }

  /**
   * This is the only public setter. It flags tags_dlt_list_id dirty first and then writes through
   * a cast of current, so if current holds another type the flag is set and then
   * ClassCastException is thrown.
   */
  public final TagDltTable setTagsDltListId(final Long tagsDltListId) {
    tagsDltListIdColumn.markDirty();
    TagDltDto dto = (TagDltDto) current;
    dto.tagsDltListId = tagsDltListId;
    return this;
  }

  private StringBinding<TagDltDto> prepareDeleteAll() {
    return languageIdColumn;
  }

  private TagDltTable setLanguageId(final String languageId) {
    languageIdColumn.markDirty();
    TagDltDto dto = (TagDltDto) current;
    dto.languageId = languageId;
    return this;
  }

  private StringBinding<TagDltDto> closeStatements() {
    return flavourIdColumn;
  }

  private TagDltTable setFlavourId(final String flavourId) {
    flavourIdColumn.markDirty();
    TagDltDto dto = (TagDltDto) current;
    dto.flavourId = flavourId;
    return this;
  }

  private StringBinding<TagDltDto> clearModifiedFlags() {
    return tagTypeColumn;
  }

  private TagDltTable setTagType(final String tagType) {
    tagTypeColumn.markDirty();
    TagDltDto dto = (TagDltDto) current;
    dto.tagType = tagType;
    return this;
  }

  private StringBinding<TagDltDto> getTagValueColumn() {
    return tagValueColumn;
  }

  private TagDltTable setTagValue(final String tagValue) {
    tagValueColumn.markDirty();
    TagDltDto dto = (TagDltDto) current;
    dto.tagValue = tagValue;
    return this;
  }

  /**
   * Returns a new, empty TagDltDto on each call, which is the type the setters cast current to.
   */
  @Override
  protected final BaseDto newDto() {
    return new TagDltDto();
  }
}
