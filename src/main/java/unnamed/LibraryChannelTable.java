/*
 * Maps rows of the library_channel_name table onto DtoLibraryChannelName records through three
 * column bindings, for code, name and network_id. Each binding names its column and reads or
 * writes one field on a BaseDto cast to DtoLibraryChannelName. The fluent setters mark their
 * binding dirty, then write the field on the inherited current record and return this. Only
 * setNetworkId and resetStatements are public here; the other helpers are private.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class LibraryChannelTable extends BaseTable {

  /**
   * Runs reinitialize after super returns, when the codeColumn, nameColumn and networkIdColumn
   * initializers have already been assigned.
   */
  public LibraryChannelTable(Connection jdbcConnection) {
    super(jdbcConnection);
    reinitialize();
  }

  private static DtoLibraryChannelName createRecord() {
    return new DtoLibraryChannelName();
  }

  @Override
  public final String tableName() {
    return "library_channel_name";
  }

  @Override
  protected final void initColumns() {
    // Registers the bindings in the order code, name, network_id; a new binding must be added here
    // to be part of this list.
    columns.add(codeColumn);
    columns.add(nameColumn);
    columns.add(networkIdColumn);
  }

  private LibraryChannelTable withRecord(DtoLibraryChannelName rec)
          throws SQLException {
    setCurrent(rec);
    return this;
  }

  private LibraryChannelTable prepareGet() throws SQLException {
    validateCurrent();
    return this;
  }

  private LibraryChannelTable withId(Long id) throws SQLException {
    setCurrentId(id);
    return this;
  }

  /**
   * Calls only resetCurrent and returns this, so a caller can chain a public setter such as
   * setNetworkId straight after it.
   */
  public final LibraryChannelTable resetStatements() {
    resetCurrent();
    return this;
  }

  private LibraryChannelTable prepareInsert() {
    clearCurrent();
    return this;
  }

  //
  // CODE
  //
  private final class CodeColumn2 extends StringBinding {

    @Override
    public final String getColumnName() {
      return "code";
    }

    @Override
    protected final String getValue(BaseDto rec) {
      DtoLibraryChannelName dbRec = (DtoLibraryChannelName) rec;
      return dbRec.code;
    }

    private static String readCode(DtoLibraryChannelName rec) {
      return rec.code;
    }

    private static void writeCode(DtoLibraryChannelName rec, String val) {
      rec.code = val;
    }

    @Override
    protected final void setValue(BaseDto rec, String val) {
      DtoLibraryChannelName dbRec = (DtoLibraryChannelName) rec;
      dbRec.code = val;
    }
  }

  private StringBinding<DtoLibraryChannelName> codeColumn =
          new CodeColumn2();

  private StringBinding<DtoLibraryChannelName> getCodeColumn() {
    return codeColumn;
  }

  private LibraryChannelTable setCode(String value) {
    // Reaching the fields through this behaves the same as the unqualified form; the dirty mark
    // still precedes the write.
    this.codeColumn.markDirty();
    ((DtoLibraryChannelName) this.current).code = value;
    return this;
  }

  //
  // NAME
  //
  private final class NameColumn4 extends StringBinding {

    @Override
    public final String getColumnName() {
      return "name";
    }

    @Override
    protected final String getValue(BaseDto rec) {
      DtoLibraryChannelName dbRec = (DtoLibraryChannelName) rec;
      return dbRec.name;
    }

    private static String readName(DtoLibraryChannelName rec) {
      return rec.name;
    }

    private static void writeName(DtoLibraryChannelName rec, String val) {
      rec.name = val;
    }

    @Override
    protected final void setValue(BaseDto rec, String val) {
      DtoLibraryChannelName dbRec = (DtoLibraryChannelName) rec;
      dbRec.name = val;
    }
  }

  private StringBinding<DtoLibraryChannelName> nameColumn =
          new NameColumn4();

  private StringBinding<DtoLibraryChannelName> getNameColumn() {
    return nameColumn;
  }

  private LibraryChannelTable setName(String value) {
    this.nameColumn.markDirty();
    ((DtoLibraryChannelName) this.current).name = value;
    return this;
  }

  //
  // NETWORK_ID
  //
  private final class NetworkIdColumn extends LongBinding {

    @Override
    public final String getColumnName() {
      return "network_id";
    }

    @Override
    protected final Long getValue(BaseDto rec) {
      DtoLibraryChannelName dbRec = (DtoLibraryChannelName) rec;
      return dbRec.networkId;
    }

    private static Long readNetworkId(DtoLibraryChannelName rec) {
      return rec.networkId;
    }

    private static void writeNetworkId(DtoLibraryChannelName rec, Long val) {
      rec.networkId = val;
    }

    @Override
    protected final void setValue(BaseDto rec, Long val) {
      DtoLibraryChannelName dbRec = (DtoLibraryChannelName) rec;
      dbRec.networkId = val;
    }
  }

  private LongBinding<DtoLibraryChannelName> networkIdColumn =
          new NetworkIdColumn();

  private LongBinding<DtoLibraryChannelName> getNetworkIdColumn() {
    return networkIdColumn;
  }

  /**
   * Marks networkIdColumn dirty first, so with a null current the binding stays dirty while the
   * write throws NullPointerException; a current of another record type throws ClassCastException
   * instead.
   */
  public final LibraryChannelTable setNetworkId(Long value) {
    this.networkIdColumn.markDirty();
    ((DtoLibraryChannelName) this.current).networkId = value;
    return this;
  }

  /**
   * Returns a new empty DtoLibraryChannelName, the type each binding above casts to.
   */
  @Override
  protected final BaseDto newDto() {
    return new DtoLibraryChannelName();
  }

}
