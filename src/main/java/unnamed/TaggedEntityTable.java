/*
 * Sets up the "tagged_entity" table with four bindings, tag_name, address, description and
 * display_id, which initColumns registers in that order. The setters mark a binding dirty and then
 * write straight into current cast to TaggedEntityDto, so current must hold that type. newDto
 * creates empty TaggedEntityDto records. Three public methods return the tag_name, address and
 * description bindings.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class TaggedEntityTable extends BaseTable {

  public TaggedEntityTable(Connection connection) {
    super(connection);
    // Field initializers run after super(connection) and before this call, so all four bindings
    // exist by the time reinitialize runs.
    reinitialize();
  }

  private static TaggedEntityDto prepareInsert() {
    return new TaggedEntityDto();
  }

  @Override
  public final String tableName() {
    return "tagged_entity";
  }

  @Override
  protected final void initColumns() {
    // The add order sets the order of the inherited columns list: tag_name, address, description,
    // display_id.
    columns.add(tagNameColumn);
    columns.add(addressColumn);
    columns.add(descriptionColumn);
    columns.add(displayIdColumn);
  }

  private TaggedEntityTable putEntity(final TaggedEntityDto dto) throws SQLException {
    setCurrent(dto);
    return this;
  }

  private TaggedEntityTable prepareSave() throws SQLException {
    validateCurrent();
    return this;
  }

  private TaggedEntityTable putId(final Long id) throws SQLException {
    setCurrentId(id);
    return this;
  }

  private TaggedEntityTable prepareRemove() {
    resetCurrent();
    return this;
  }

  private TaggedEntityTable prepareDeleteAll() {
    clearCurrent();
    return this;
  }

  private StringBinding<TaggedEntityDto> tagNameColumn = new TaggedEntityTagNameColumn(this);
  private StringBinding<TaggedEntityDto> addressColumn = new TaggedEntityAddressColumn(this);
  private StringBinding<TaggedEntityDto> descriptionColumn = new TaggedEntityDescriptionColumn(this);
  private LongBinding<TaggedEntityDto> displayIdColumn = new TaggedEntityDisplayIdColumn(this);

  /**
   * Returns the tag_name binding held in the field itself, not a copy, so anything done through it
   * acts on this table's column.
   */
  public final StringBinding<TaggedEntityDto> resetStatements() {
    return tagNameColumn;
  }

  private TaggedEntityTable setTagName(final String tagName) {
    tagNameColumn.markDirty();
    TaggedEntityDto dto = (TaggedEntityDto) current;
    dto.tagName = tagName;
    return this;
  }

  public final StringBinding<TaggedEntityDto> prepareGet() {
    return addressColumn;
  }

  private TaggedEntityTable setAddress(final String address) {
    addressColumn.markDirty();
    TaggedEntityDto dto = (TaggedEntityDto) current;
    dto.address = address;
    return this;
  }

  public final StringBinding<TaggedEntityDto> prepareDelete() {
    return descriptionColumn;
  }

  private TaggedEntityTable setDescription(final String description) {
    descriptionColumn.markDirty();
    TaggedEntityDto dto = (TaggedEntityDto) current;
    dto.description = description;
    return this;
  }

  private LongBinding<TaggedEntityDto> closeStatements() {
    return displayIdColumn;
  }

  /**
   * display_id is the only Long column here. The value is stored as given, null included, and only
   * after the dirty flag has been set.
   */
  private TaggedEntityTable setDisplayId(final Long displayId) {
    displayIdColumn.markDirty();
    TaggedEntityDto dto = (TaggedEntityDto) current;
    dto.displayId = displayId;
    return this;
  }

  @Override
  protected final BaseDto newDto() {
    // Creates a new, empty TaggedEntityDto on each call.
    return new TaggedEntityDto();
  }
}
