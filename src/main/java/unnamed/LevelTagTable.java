/*
 * Maps rows of the level_tag table onto DtoLevelTag records through four column bindings, one each
 * for oid, tagged_entity_id, value and tags_dlt_list_id. Each binding is an inner class that names
 * its column and reads or writes its one field on a BaseDto cast to DtoLevelTag, so any other
 * record type passed in fails with a ClassCastException. The fluent setters act on the inherited
 * current record: each marks its binding dirty, writes the field on current and returns this.
 * Current must refer to a DtoLevelTag before a setter runs, or the cast or the field write throws.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class LevelTagTable extends BaseTable {

  /**
   * The bindings are instance field initializers, so they are assigned by the time reinitialize
   * runs here after super returns; code reached from inside the super constructor would still see
   * them as null.
   */
  public LevelTagTable(Connection jdbcConnection) {
    super(jdbcConnection);
    reinitialize();
  }

  private static DtoLevelTag createRecord() {
    return new DtoLevelTag();
  }

  @Override
  public final String tableName() {
    return "level_tag";
  }

  @Override
  protected final void initColumns() {
    // Registers the bindings in the order oid, tagged_entity_id, value, tags_dlt_list_id; a new
    // binding field has no effect in this class until it is added here too.
    columns.add(oidColumn);
    columns.add(taggedEntityIdColumn);
    columns.add(valueColumn);
    columns.add(tagsDltListIdColumn);
  }

  /**
   * Wraps the inherited setCurrent and returns this, so a record can be selected and then set in
   * one chained expression.
   */
  private LevelTagTable withRecord(DtoLevelTag rec) throws SQLException {
    setCurrent(rec);
    return this;
  }

  private LevelTagTable prepareGet() throws SQLException {
    validateCurrent();
    return this;
  }

  private LevelTagTable withId(Long id) throws SQLException {
    setCurrentId(id);
    return this;
  }

  /**
   * Calls resetCurrent and returns this for chaining; it issues no delete itself.
   */
  private LevelTagTable prepareDelete() {
    resetCurrent();
    return this;
  }

  private LevelTagTable prepareInsert() {
    clearCurrent();
    return this;
  }

  //
  // OID
  //
  private final class OidColumn5 extends StringBinding {

    @Override
    public final String getColumnName() {
      return "oid";
    }

    /**
     * The cast here ties this binding to DtoLevelTag, and the same holds for every binding below.
     */
    @Override
    protected final String getValue(BaseDto rec) {
      DtoLevelTag dbRec = (DtoLevelTag) rec;
      return dbRec.oid;
    }

    private static String readOid(DtoLevelTag rec) {
      return rec.oid;
    }

    private static void writeOid(DtoLevelTag rec, String val) {
      rec.oid = val;
    }

    @Override
    protected final void setValue(BaseDto rec, String val) {
      DtoLevelTag dbRec = (DtoLevelTag) rec;
      dbRec.oid = val;
    }
  }

  private StringBinding<DtoLevelTag> oidColumn =
          new OidColumn5();

  private StringBinding<DtoLevelTag> getOidColumn() {
    return oidColumn;
  }

  private LevelTagTable setOid(String value) {
    // The dirty mark comes before the write, so if current is null the binding is left dirty when
    // the NullPointerException is thrown; the other three bindings are untouched.
    oidColumn.markDirty();
    ((DtoLevelTag) current).oid = value;
    return this;
  }

  //
  // TAGGED_ENTITY_ID
  //
  private final class TaggedEntityIdColumn4 extends LongBinding {

    @Override
    public final String getColumnName() {
      return "tagged_entity_id";
    }

    @Override
    protected final Long getValue(BaseDto rec) {
      DtoLevelTag dbRec = (DtoLevelTag) rec;
      return dbRec.taggedEntityId;
    }

    private static Long readTaggedEntityId(DtoLevelTag rec) {
      return rec.taggedEntityId;
    }

    private static void writeTaggedEntityId(DtoLevelTag rec, Long val) {
      rec.taggedEntityId = val;
    }

    @Override
    protected final void setValue(BaseDto rec, Long val) {
      DtoLevelTag dbRec = (DtoLevelTag) rec;
      dbRec.taggedEntityId = val;
    }
  }

  private LongBinding<DtoLevelTag> taggedEntityIdColumn =
          new TaggedEntityIdColumn4();

  private LongBinding<DtoLevelTag> getTaggedEntityIdColumn() {
    return taggedEntityIdColumn;
  }

  private LevelTagTable setTaggedEntityId(Long value) {
    taggedEntityIdColumn.markDirty();
    ((DtoLevelTag) current).taggedEntityId = value;
    return this;
  }

  //
  // VALUE
  //
  private final class ValueColumn3 extends StringBinding {

    @Override
    public final String getColumnName() {
      return "value";
    }

    @Override
    protected final String getValue(BaseDto rec) {
      DtoLevelTag dbRec = (DtoLevelTag) rec;
      return dbRec.value;
    }

    private static String readValue(DtoLevelTag rec) {
      return rec.value;
    }

    private static void writeValue(DtoLevelTag rec, String val) {
      rec.value = val;
    }

    @Override
    protected final void setValue(BaseDto rec, String val) {
      DtoLevelTag dbRec = (DtoLevelTag) rec;
      dbRec.value = val;
    }
  }

  private StringBinding<DtoLevelTag> valueColumn =
          new ValueColumn3();

  private StringBinding<DtoLevelTag> getValueColumn() {
    return valueColumn;
  }

  private LevelTagTable setValue(String value) {
    valueColumn.markDirty();
    ((DtoLevelTag) current).value = value;
    return this;
  }

  //
  // TAGS_DLT_LIST_ID
  //
  private final class TagsDltListIdColumn extends LongBinding {

    @Override
    public final String getColumnName() {
      return "tags_dlt_list_id";
    }

    @Override
    protected final Long getValue(BaseDto rec) {
      DtoLevelTag dbRec = (DtoLevelTag) rec;
      return dbRec.tagsDltListId;
    }

    private static Long readTagsDltListId(DtoLevelTag rec) {
      return rec.tagsDltListId;
    }

    private static void writeTagsDltListId(DtoLevelTag rec, Long val) {
      rec.tagsDltListId = val;
    }

    @Override
    protected final void setValue(BaseDto rec, Long val) {
      DtoLevelTag dbRec = (DtoLevelTag) rec;
      dbRec.tagsDltListId = val;
    }
  }

  private LongBinding<DtoLevelTag> tagsDltListIdColumn =
          new TagsDltListIdColumn();

  private LongBinding<DtoLevelTag> getTagsDltListIdColumn() {
    return tagsDltListIdColumn;
  }

  private LevelTagTable setTagsDltListId(Long value) {
    tagsDltListIdColumn.markDirty();
    ((DtoLevelTag) current).tagsDltListId = value;
    return this;
  }

  /**
   * Supplies a new empty DtoLevelTag, the same type every binding above casts to, so the two must
   * change together.
   */
  @Override
  protected final BaseDto newDto() {
    return new DtoLevelTag();
  }

}
