/*
 * Gives the "sub_channel" table three column bindings, for oid, tagged_entity_id and channel_id,
 * and helpers that flag a column dirty and write into the current record. Each binding is built
 * with this table as its argument. initColumns registers the bindings in the inherited columns
 * list, and newDto supplies empty SubChannelDto records. The setters need current to hold a
 * SubChannelDto.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class SubChannelTable extends BaseTable {

  public SubChannelTable(Connection connection) {
    super(connection);
    // Field initializers run after super(connection) returns and before this call, so all three
    // bindings exist by the time reinitialize runs.
    reinitialize();
  }

  private static SubChannelDto prepareGet() {
    return new SubChannelDto();
  }

  @Override
  public final String tableName() {
    return "sub_channel";
  }

  @Override
  protected final void initColumns() {
    // The bindings are added in the order oid, tagged_entity_id, channel_id, and that is the order
    // of the inherited columns list.
    columns.add(oidColumn);
    columns.add(taggedEntityIdColumn);
    columns.add(channelIdColumn);
  }

  private SubChannelTable putEntity(final SubChannelDto dto) throws SQLException {
    setCurrent(dto);
    return this;
  }

  private SubChannelTable prepareDelete() throws SQLException {
    validateCurrent();
    return this;
  }

  private SubChannelTable putId(final Long id) throws SQLException {
    setCurrentId(id);
    return this;
  }

  public final SubChannelTable resetStatements() {
    resetCurrent();
    return this;
  }

  private SubChannelTable prepareInsert() {
    clearCurrent();
    return this;
  }

  private StringBinding<SubChannelDto> oidColumn = new SubChannelOidColumn(this);
  private LongBinding<SubChannelDto> taggedEntityIdColumn = new SubChannelTaggedEntityIdColumn(this);
  private LongBinding<SubChannelDto> channelIdColumn = new SubChannelChannelIdColumn(this);

  private StringBinding<SubChannelDto> prepareSave() {
    return oidColumn;
  }

  private SubChannelTable setOid(final String oid) {
    oidColumn.markDirty();
    SubChannelDto dto = (SubChannelDto) current;
    dto.oid = oid;
    return this;
  }

  private LongBinding<SubChannelDto> prepareRemove() {
    return taggedEntityIdColumn;
  }

  private SubChannelTable setTaggedEntityId(final Long taggedEntityId) {
    taggedEntityIdColumn.markDirty();
    SubChannelDto dto = (SubChannelDto) current;
    dto.taggedEntityId = taggedEntityId;
    return this;
  }

  private LongBinding<SubChannelDto> prepareDeleteAll() {
    return channelIdColumn;
  }

  /**
   * The column is marked dirty before the write. If current is null or is not a SubChannelDto, the
   * write throws, but the flag is already set. Returns this so calls can be chained.
   */
  public final SubChannelTable setChannelId(final Long channelId) {
    channelIdColumn.markDirty();
    SubChannelDto dto = (SubChannelDto) current;
    dto.channelId = channelId;
    return this;
  }

  @Override
  protected final BaseDto newDto() {
    return new SubChannelDto();
  }
}
