/*
 * Binds the "_trigger" table to TriggerDto records through three columns, oid, address and
 * raw_level, which initColumns registers in that order. The setters flag a binding dirty and then
 * write into current cast to TriggerDto. newDto supplies empty TriggerDto records.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class TriggerTable extends BaseTable {

  public TriggerTable(Connection connection) {
    super(connection);
    // Field initializers run after super(connection) returns and before this call, so the three
    // bindings exist when reinitialize runs.
    reinitialize();
  }

  private static TriggerDto resetStatements() {
    return new TriggerDto();
  }

  @Override
  public final String tableName() {
    return "_trigger";
  }

  @Override
  protected final void initColumns() {
    columns.add(oidColumn);
    columns.add(addressColumn);
    columns.add(rawLevelColumn);
  }

  private TriggerTable putEntity(final TriggerDto dto) throws SQLException {
    setCurrent(dto);
    return this;
  }

  private TriggerTable prepareGet() throws SQLException {
    validateCurrent();
    return this;
  }

  private TriggerTable putId(final Long id) throws SQLException {
    setCurrentId(id);
    return this;
  }

  private TriggerTable prepareDelete() {
    resetCurrent();
    return this;
  }

  private TriggerTable prepareInsert() {
    clearCurrent();
    return this;
  }

  private StringBinding<TriggerDto> oidColumn = new TriggerOidColumn(this);
  private StringBinding<TriggerDto> addressColumn = new TriggerAddressColumn(this);
  private LongBinding<TriggerDto> rawLevelColumn = new TriggerRawLevelColumn(this);

  private StringBinding<TriggerDto> prepareSave() {
    return oidColumn;
  }

  private TriggerTable setOid(final String oid) {
    oidColumn.markDirty();
    TriggerDto dto = (TriggerDto) current;
    dto.oid = oid;
    return this;
  }

  private StringBinding<TriggerDto> prepareRemove() {
    return addressColumn;
  }

  private TriggerTable setAddress(final String address) {
    addressColumn.markDirty();
    TriggerDto dto = (TriggerDto) current;
    dto.address = address;
    return this;
  }

  private LongBinding<TriggerDto> prepareDeleteAll() {
    return rawLevelColumn;
  }

  /**
   * raw_level is the only Long column. As in the other setters, the dirty flag is set before
   * current is cast, so if current holds another type the column stays marked after the
   * ClassCastException.
   */
  private TriggerTable setRawLevel(final Long rawLevel) {
    rawLevelColumn.markDirty();
    TriggerDto dto = (TriggerDto) current;
    dto.rawLevel = rawLevel;
    return this;
  }

  @Override
  protected final BaseDto newDto() {
    // Returns a new, empty TriggerDto on each call, which matches the cast the setters apply to
    // current.
    return new TriggerDto();
  }
}
