/*
 * Maps rows of the library_location table onto DtoLibraryLocation records through three column
 * bindings, for code, name and project_id. The field and method names differ from the columns:
 * locationTextColumnA with setTextA carries code, locationTextColumnB with setTextB carries name,
 * and locationNetworkIdColumn with setNetworkId carries project_id through the projectId field.
 * Each setter marks its binding dirty, writes the field on the current record cast to
 * DtoLibraryLocation and returns this, so current must hold such a record first.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class LibraryLocationTable extends BaseTable {

  /**
   * The three binding fields are set by their initializers before reinitialize runs here, after
   * super returns.
   */
  public LibraryLocationTable(Connection jdbcConnection) {
    super(jdbcConnection);
    reinitialize();
  }

  private static DtoLibraryLocation createRecord() {
    return new DtoLibraryLocation();
  }

  @Override
  public final String tableName() {
    return "library_location";
  }

  @Override
  protected final void initColumns() {
    // Registers the bindings in the order code, name, project_id, matching locationTextColumnA,
    // locationTextColumnB and locationNetworkIdColumn.
    columns.add(locationTextColumnA);
    columns.add(locationTextColumnB);
    columns.add(locationNetworkIdColumn);
  }

  private LibraryLocationTable withRecord(DtoLibraryLocation rec) throws SQLException {
    setCurrent(rec);
    return this;
  }

  /**
   * This prepareDelete calls validateCurrent, so it differs from a plain reset of current.
   */
  private LibraryLocationTable prepareDelete() throws SQLException {
    validateCurrent();
    return this;
  }

  private LibraryLocationTable withId(Long id) throws SQLException {
    setCurrentId(id);
    return this;
  }

  /**
   * Calls only resetCurrent and returns this so that a public setter can be chained after it.
   */
  public final LibraryLocationTable resetStatements() {
    resetCurrent();
    return this;
  }

  private LibraryLocationTable prepareInsert() {
    clearCurrent();
    return this;
  }

  //
  // CODE
  //
  private final class CodeColumn extends StringBinding {

    @Override
    public final String getColumnName() {
      return "code";
    }

    @Override
    protected final String getValue(BaseDto rec) {
      DtoLibraryLocation dbRec = (DtoLibraryLocation) rec;
      return dbRec.code;
    }

    /**
     * readTextA and writeTextA act on the code field, the same field that getValue and setValue in
     * this binding use.
     */
    private static String readTextA(DtoLibraryLocation rec) {
      return rec.code;
    }

    private static void writeTextA(DtoLibraryLocation rec, String val) {
      rec.code = val;
    }

    @Override
    protected final void setValue(BaseDto rec, String val) {
      DtoLibraryLocation dbRec = (DtoLibraryLocation) rec;
      dbRec.code = val;
    }
  }

  private StringBinding<DtoLibraryLocation> locationTextColumnA =
          new CodeColumn();

  private StringBinding<DtoLibraryLocation> getTextColumnA() {
    return locationTextColumnA;
  }

  private LibraryLocationTable setTextA(String value) {
    this.locationTextColumnA.markDirty();
    ((DtoLibraryLocation) this.current).code = value;
    return this;
  }

  //
  // NAME
  //
  private final class NameColumn3 extends StringBinding {

    @Override
    public final String getColumnName() {
      return "name";
    }

    @Override
    protected final String getValue(BaseDto rec) {
      DtoLibraryLocation dbRec = (DtoLibraryLocation) rec;
      return dbRec.name;
    }

    /**
     * readTextB and writeTextB act on the name field.
     */
    private static String readTextB(DtoLibraryLocation rec) {
      return rec.name;
    }

    private static void writeTextB(DtoLibraryLocation rec, String val) {
      rec.name = val;
    }

    @Override
    protected final void setValue(BaseDto rec, String val) {
      DtoLibraryLocation dbRec = (DtoLibraryLocation) rec;
      dbRec.name = val;
    }
  }

  private StringBinding<DtoLibraryLocation> locationTextColumnB =
          new NameColumn3();

  private StringBinding<DtoLibraryLocation> getTextColumnB() {
    return locationTextColumnB;
  }

  private LibraryLocationTable setTextB(String value) {
    this.locationTextColumnB.markDirty();
    ((DtoLibraryLocation) this.current).name = value;
    return this;
  }

  //
  // PROJECT_ID
  //
  private final class ProjectIdColumn extends LongBinding {

    /**
     * Binds column project_id to the projectId field, although the field and setter that hold this
     * binding use NetworkId in their names.
     */
    @Override
    public final String getColumnName() {
      return "project_id";
    }

    @Override
    protected final Long getValue(BaseDto rec) {
      DtoLibraryLocation dbRec = (DtoLibraryLocation) rec;
      return dbRec.projectId;
    }

    private static Long readNetworkId(DtoLibraryLocation rec) {
      return rec.projectId;
    }

    private static void writeNetworkId(DtoLibraryLocation rec, Long val) {
      rec.projectId = val;
    }

    @Override
    protected final void setValue(BaseDto rec, Long val) {
      DtoLibraryLocation dbRec = (DtoLibraryLocation) rec;
      dbRec.projectId = val;
    }
  }

  private LongBinding<DtoLibraryLocation> locationNetworkIdColumn =
          new ProjectIdColumn();

  private LongBinding<DtoLibraryLocation> getNetworkIdColumn() {
    return locationNetworkIdColumn;
  }

  /**
   * Writes projectId on current after marking locationNetworkIdColumn dirty; a null current leaves
   * the binding dirty and throws NullPointerException.
   */
  public final LibraryLocationTable setNetworkId(Long value) {
    this.locationNetworkIdColumn.markDirty();
    ((DtoLibraryLocation) this.current).projectId = value;
    return this;
  }

  /**
   * Returns a new empty DtoLibraryLocation, the type each binding above casts to.
   */
  @Override
  protected final BaseDto newDto() {
    return new DtoLibraryLocation();
  }

}
