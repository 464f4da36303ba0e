/*
 * Describes the "channel" table to BaseTable with five column bindings: oid, tagged_entity_id and
 * device_id, plus the string columns time_out_period and units_type. A ChannelDto is passed in
 * through addRecord, changed through setters that mark their column dirty and then write the
 * field, and passed on through store or dropped through discard. Every one of these returns this
 * so calls can be chained.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class ChannelTable
  extends BaseTable
{
  public ChannelTable(Connection connection)
  {
    super(connection);
    // The column fields are set by their initializers only after super(connection) returns, so
    // this call comes after they hold their bindings.
    reinitialize();
  }

  private static ChannelDto createDto()
  {
    return new ChannelDto();
  }

  @Override
  public final String tableName()
  {
    return "channel";
  }

  @Override
  protected final void initColumns()
  {
    // The add order sets the column order in the inherited list, from oid through units_type.
    this.columns.add(this.oidColumn);
    this.columns.add(this.taggedEntityIdColumn);
    this.columns.add(this.deviceIdColumn);
    this.columns.add(this.timeOutPeriodColumn);
    this.columns.add(this.unitsTypeColumn);
  }

  private ChannelTable addRecord(ChannelDto channel)
    throws SQLException
  {
    setCurrent(channel);

    return this;
  }

  private ChannelTable store()
    throws SQLException
  {
    validateCurrent();

    return this;
  }

  private ChannelTable delete(Long id)
    throws SQLException
  {
    deleteById(id);

    return this;
  }

  public final ChannelTable resetStatements() {
    resetCurrent();

    return this;
  }

  private ChannelTable discard() {
    clearCurrent();

    return this;
  }

  private StringBinding<ChannelDto> oidColumn = new ChannelOidColumn(this);
  private LongBinding<ChannelDto> taggedEntityIdColumn = new ChannelTaggedEntityIdColumn(this);
  private LongBinding<ChannelDto> deviceIdColumn = new ChannelDeviceIdColumn(this);
  /**
   * time_out_period is bound as a String, not a number, so the setter takes the text as is, with
   * no parsing or range check.
   */
  private StringBinding<ChannelDto> timeOutPeriodColumn = new ChannelTimeOutPeriodColumn(this);
  private StringBinding<ChannelDto> unitsTypeColumn = new ChannelUnitsTypeColumn(this);

  private StringBinding<ChannelDto> getOidColumn() {
    return this.oidColumn;
  }

  private ChannelTable setOid(String oid) {
    this.oidColumn.markDirty();
    ((ChannelDto)this.current).oid = oid;

    return this;
  }

  private LongBinding<ChannelDto> getTaggedEntityIdColumn() {
    return this.taggedEntityIdColumn;
  }

  private ChannelTable setTaggedEntityId(Long taggedEntityId) {
    this.taggedEntityIdColumn.markDirty();
    ((ChannelDto)this.current).taggedEntityId = taggedEntityId;

    return this;
  }

  private LongBinding<ChannelDto> getDeviceIdColumn() {
    return this.deviceIdColumn;
  }

  public final ChannelTable setDeviceId(Long deviceId) {
    // The only public setter in this class; current must hold a ChannelDto, and the column is
    // marked dirty before the value is written.
    this.deviceIdColumn.markDirty();
    ((ChannelDto)this.current).deviceId = deviceId;

    return this;
  }

  private StringBinding<ChannelDto> getTimeOutPeriodColumn() {
    return this.timeOutPeriodColumn;
  }

  private ChannelTable setTimeOutPeriod(String timeOutPeriod) {
    this.timeOutPeriodColumn.markDirty();
    ((ChannelDto)this.current).timeOutPeriod = timeOutPeriod;

    return this;
  }

  private StringBinding<ChannelDto> getUnitsTypeColumn() {
    return this.unitsTypeColumn;
  }

  private ChannelTable setUnitsType(String unitsType) {
    this.unitsTypeColumn.markDirty();
    ((ChannelDto)this.current).unitsType = unitsType;

    return this;
  }

  @Override
  protected final BaseDto newDto()
  {
    // Returns a new, empty ChannelDto on each call, as createDto does.
    return new ChannelDto();
  }
}
