package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class DaliEcgPropertyDao extends BaseTable<DaliEcgPropertyDto>
{
    // dao columns
    private LongBinding<DaliEcgPropertyDto> channelIdColumn = new DaliChannelIdColumn(this);
    /**
     * Field initialisers run before the constructor body, so these columns are ready when
     * reinitialize() adds them.
     */
    private StringBinding<DaliEcgPropertyDto> nameColumn = new EcgNameColumn(this);
    private StringBinding<DaliEcgPropertyDto> valueColumn = new EcgValueColumn(this);

    // constructor
    public DaliEcgPropertyDao (Connection jdbc) { super(jdbc); reinitialize(); }

    private static DaliEcgPropertyDto createDto()
    { return new DaliEcgPropertyDto(); }

    // table name
    @Override public final String tableName() { return "dali_ecg_property"; }

    // init columns
    @Override protected final void initColumns()
    {
        // The columns are registered in this order.
        columns.add(this.channelIdColumn);
        columns.add(this.nameColumn);
        columns.add(this.valueColumn);
    }

    // -- GetRecord --

    /***********************************************************************
     * Create a new DTO.
     * @return (DaliEcgPropertyDto) dto
     **********************************************************************/
    @Override protected final DaliEcgPropertyDto newDto()
    { return new DaliEcgPropertyDto(); }

    // -- Insert --
    private DaliEcgPropertyDao insert (DaliEcgPropertyDto dto) throws SQLException
    {
        // This DTO becomes the row that later setters change.
        this.setCurrent(dto);
        return this;
    }

    // -- Update --
    private DaliEcgPropertyDao prepareInsert() throws SQLException
    {
        this.validateCurrent();
        return this;
    }

    // -- Delete --
    private DaliEcgPropertyDao delete (Long id) throws SQLException
    {
        this.setCurrentId(id);
        return this;
    }

    // -- Statement reset --
    public final DaliEcgPropertyDao resetStatements()
    {
        this.resetCurrent();
        return this;
    }

    // -- Read ---
    public final DaliEcgPropertyDao prepareGet()
    {
        this.clearCurrent();
        return this;
    }

    /***********************************************************************
     * dao schema
     **********************************************************************/

    // -- channel id

    /// <summary>
    /// Returns a type-specific column wrapper.
    /// </summary>
    private LongBinding<DaliEcgPropertyDto> prepareSave() { return this.channelIdColumn; }

    public final DaliEcgPropertyDao setChannelId (Long id)
    {
        this.channelIdColumn.markDirty();
        // The column is marked dirty before the value is written, and current must not be null.
        this.current.daliChannelId = id;
        return this;
    }

        // -- name

    /// <summary>
    /// Returns a type-specific column wrapper.
    /// </summary>
    private StringBinding<DaliEcgPropertyDto> prepareRemove() { return this.nameColumn; }

    private DaliEcgPropertyDao setName (String name)
    {
        this.nameColumn.markDirty();
        this.current.name = name;
        return this;
    }

    // -- value

    /// <summary>
    /// Returns a type-specific column wrapper.
    /// </summary>
    private StringBinding<DaliEcgPropertyDto> prepareDeleteAll() { return this.valueColumn; }

    private DaliEcgPropertyDao setValue (String v)
    {
        this.valueColumn.markDirty();
        this.current.value = v;
        return this;
    }
}
