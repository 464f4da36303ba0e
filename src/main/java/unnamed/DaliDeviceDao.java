package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class DaliDeviceDao extends BaseTable<DaliDeviceDto>
{
    // dao columns
    private LongBinding<DaliDeviceDto> lineIdColumn = new DaliLineIdColumn(this);
    /**
     * Columns are created with the fields, so they exist before reinitialize() calls initColumns().
     */
    private StringBinding<DaliDeviceDto> nameColumn = new SchNameColumn(this);
    private LongBinding<DaliDeviceDto> versionColumn = new SchVersionColumn(this);

    // constructor
    public DaliDeviceDao (Connection jdbc) { super(jdbc); reinitialize(); }

    private static DaliDeviceDto createDto()
    { return new DaliDeviceDto(); }

    // table name
    @Override public final String tableName() { return "dali_device"; }

    // init columns
    @Override protected final void initColumns()
    {
        // This order is the column order of the table wrapper.
        columns.add(this.lineIdColumn);
        columns.add(this.nameColumn);
        columns.add(this.versionColumn);
    }

    // -- GetRecord --

    /***********************************************************************
     * Create a new DTO.
     * @return (DaliDeviceDto) dto
     **********************************************************************/
    @Override protected final DaliDeviceDto newDto()
    { return new DaliDeviceDto(); }

    // -- Insert --
    private DaliDeviceDao insert (DaliDeviceDto dto) throws SQLException
    {
        // The given DTO becomes the current row that the setters below write to.
        this.setCurrent(dto);
        return this;
    }

    // -- Update --
    private DaliDeviceDao prepareSave() throws SQLException
    {
        this.validateCurrent();
        return this;
    }

    // -- Delete --
    private DaliDeviceDao delete (Long id) throws SQLException
    {
        this.setCurrentId(id);
        return this;
    }

    // -- Statement reset --
    public final DaliDeviceDao resetStatements()
    {
        this.resetCurrent();
        return this;
    }

    // -- Read ---
    public final DaliDeviceDao prepareGet()
    {
        this.clearCurrent();
        return this;
    }

    /***********************************************************************
     * dao schema
     **********************************************************************/

        // -- line id

    /// <summary>
    /// Returns a type-specific column wrapper.
    /// </summary>
    public final LongBinding<DaliDeviceDto> prepareDelete()
    { return this.lineIdColumn; }

    public final DaliDeviceDao setLineId (Long id)
    {
        // Each setter marks its column dirty and then writes the current DTO, so current must be
        // set before any setter is called.
        this.lineIdColumn.markDirty();
        ((DaliDeviceDto)this.current).daliLineId = id;
        return this;
    }

    // -- name

    /// <summary>
    /// Returns a type-specific column wrapper.
    /// </summary>
    private StringBinding<DaliDeviceDto> prepareRemove() { return this.nameColumn; }

    private DaliDeviceDao setName (String name)
    {
        this.nameColumn.markDirty();
        ((DaliDeviceDto)this.current).schName = name;
        return this;
    }

    // -- schedule version

    /// <summary>
    /// Returns a type-specific column wrapper.
    /// </summary>
    private LongBinding<DaliDeviceDto> prepareDeleteAll() { return this.versionColumn; }

    private DaliDeviceDao setVersion (Long version)
    {
        this.versionColumn.markDirty();
        ((DaliDeviceDto)this.current).schVersion = version;
        return this;
    }
}
