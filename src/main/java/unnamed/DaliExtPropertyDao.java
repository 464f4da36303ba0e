/*
 * Binds DaliExtPropertyDto records to the dali_ext_property table through four column bindings
 * that initColumns() adds to BaseTable's columns list. The constructor hands the connection to
 * BaseTable and then calls reinitialize(). Field initialisers run as soon as super() returns, so
 * all four bindings exist before that call. Each setter marks its binding dirty, writes the
 * matching field on the shared current record and returns this so calls can be chained. The
 * prepareDelete, prepareInsert, prepareSave and prepareRemove accessors return the binding objects
 * themselves, not their values.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class DaliExtPropertyDao extends BaseTable<DaliExtPropertyDto>
{
    // dao columns
    private LongBinding<DaliExtPropertyDto> idColumn2 = new SessionIdColumn(this);
    /**
     * setParentId writes this binding's value into the DTO's lineId field, and setKey writes
     * keyColumn's value into the name field.
     */
    private LongBinding<DaliExtPropertyDto> parentIdColumn = new LineIdColumn(this);
    private StringBinding<DaliExtPropertyDto> keyColumn = new NameColumn(this);
    private StringBinding<DaliExtPropertyDto> valueColumn = new ValueColumn(this);

    // constructor
    public DaliExtPropertyDao (Connection jdbc) { super(jdbc); reinitialize(); }

    private static DaliExtPropertyDto createDto()
    { return new DaliExtPropertyDto(); }

    // table name
    @Override public final String tableName() { return "dali_ext_property"; }

    // init columns
    @Override protected final void initColumns()
    {
        // The add order fixes each binding's position in columns: idColumn2 first, then the parent
        // id, key and value bindings.
        columns.add(this.idColumn2);
        columns.add(this.parentIdColumn);
        columns.add(this.keyColumn);
        columns.add(this.valueColumn);
    }

    // -- GetRecord --

    /***********************************************************************
     * Create a new DTO.
     * @return (DaliExtPropertyDto) dto
     **********************************************************************/
    @Override protected final DaliExtPropertyDto newDto()
    { return new DaliExtPropertyDto(); }

    // -- Insert --
    private DaliExtPropertyDao insert (DaliExtPropertyDto dto) throws SQLException
    {
        this.setCurrent(dto);
        return this;
    }

    // -- Update --
    private DaliExtPropertyDao closeStatements() throws SQLException
    {
        // Only calls validateCurrent() and returns this; any SQLException it raises passes
        // straight to the caller.
        this.validateCurrent();
        return this;
    }

    // -- Delete --
    private DaliExtPropertyDao delete (Long id) throws SQLException
    {
        this.setCurrentId(id);
        return this;
    }

    // -- Statement reset --
    public final DaliExtPropertyDao resetStatements()
    {
        this.resetCurrent();
        return this;
    }

    // -- Read ---
    public final DaliExtPropertyDao prepareGet()
    {
        this.clearCurrent();
        return this;
    }

    /***********************************************************************
     * dao schema
     **********************************************************************/

    // -- id

    /// <summary>
    /// Returns a type-specific column wrapper.
    /// </summary>
    public final LongBinding<DaliExtPropertyDto> prepareDelete()

    { return this.idColumn2; }

    public final DaliExtPropertyDao setId (Long id)
    {
        this.idColumn2.markDirty();
        // current must be non-null here, otherwise this field write throws NullPointerException;
        // the same holds for every setter below.
        this.current.daliSessionId = id;
        return this;
    }

    // -- parent id

    /// <summary>
    /// Returns a type-specific column wrapper.
    /// </summary>
    public final LongBinding<DaliExtPropertyDto> prepareInsert() { return this.parentIdColumn; }

    public final DaliExtPropertyDao setParentId (Long id)
    {
        this.parentIdColumn.markDirty();
        // Pairs parentIdColumn's dirty mark with a write to lineId.
        this.current.lineId = id;
        return this;
    }

    // -- key

    /// <summary>
    /// Returns a type-specific column wrapper.
    /// </summary>
    public final StringBinding<DaliExtPropertyDto> prepareSave() { return this.keyColumn; }

    private DaliExtPropertyDao setKey (String key)
    {
        this.keyColumn.markDirty();
        // The key is stored in the DTO's name field.
        this.current.name = key;
        return this;
    }

    // -- value

    /// <summary>
    /// Returns a type-specific column wrapper.
    /// </summary>
    public final StringBinding<DaliExtPropertyDto> prepareRemove() { return this.valueColumn; }

    private DaliExtPropertyDao setValue (String v)
    {
        this.valueColumn.markDirty();
        this.current.value = v;
        return this;
    }
}
