/*
 * Maps the dali_channel table to DaliChannelDto through six bindings: dali_device_id,
 * is_reconciled, dali_oid, short_address, sch_name and a schedule-version Long. initColumns
 * registers them in that order, which fixes the order of the inherited columns list. Each setter
 * marks its binding dirty, then writes the DTO field directly. The public prepareDelete,
 * prepareInsert and prepareSave each return a binding object. resetStatements and prepareGet
 * delegate row-state handling to BaseTable and return this.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class DaliChannelTable extends BaseTable
{
    public DaliChannelTable(final Connection connection)
    {
        super(connection);
        // Field initializers have already run here, so all six bindings are non-null when
        // reinitialize executes.
        reinitialize();
    }

    private static DaliChannelDto createDto()
    {
        return new DaliChannelDto();
    }

    @Override
    public final String tableName()
    {
        return "dali_channel";
    }

    @Override
    protected final void initColumns()
    {
        // Registration order is device id, reconciled flag, oid, short address, schedule name,
        // then schedule version.
        columns.add(this.deviceIdColumn);
        columns.add(this.reconciledColumn);
        columns.add(this.oidColumn);
        columns.add(this.shortAddressColumn);
        columns.add(this.schNameColumn);
        // schVersionColumn uses ScheduleVersionColumn, which maps to the schVersion field.
        columns.add(this.schVersionColumn);
    }

    private DaliChannelTable insert(DaliChannelDto data) throws SQLException
    {
        setCurrent(data);
        return this;
    }

    private DaliChannelTable prepareDeleteAll() throws SQLException
    {
        validateCurrent();
        return this;
    }

    private DaliChannelTable deleteById8(Long id) throws SQLException
    {
        setCurrentId(id);
        return this;
    }

    public final DaliChannelTable resetStatements()
    {
        resetCurrent();
        return this;
    }

    public final DaliChannelTable prepareGet()
    {
        // Only calls clearCurrent and returns this, so it can begin a call chain.
        clearCurrent();
        return this;
    }

    private LongBinding<DaliChannelDto> deviceIdColumn = new DaliDeviceIdColumn(this);

    private BooleanBinding<DaliChannelDto> reconciledColumn = new ReconciledColumn(this);

    private LongBinding<DaliChannelDto> oidColumn = new OidColumn2(this);

    private LongBinding<DaliChannelDto> shortAddressColumn = new ShortAddressColumn(this);

    private StringBinding<DaliChannelDto> schNameColumn = new SchNameColumn3(this);

    private LongBinding<DaliChannelDto> schVersionColumn = new ScheduleVersionColumn(this);

    /**
     * Hands out the dali_device_id binding object itself.
     */
    public final LongBinding<DaliChannelDto> prepareDelete()
    {
        return this.deviceIdColumn;
    }

    public final DaliChannelTable setDeviceId(Long newValue)
    {
        // Writes daliDeviceId, the same field that DaliDeviceIdColumn reads and writes, so the
        // setter and the binding work on one value.
        this.deviceIdColumn.markDirty();
        ((DaliChannelDto) this.current).daliDeviceId = newValue;
        return this;
    }

    private BooleanBinding<DaliChannelDto> closeStatements()
    {
        return this.reconciledColumn;
    }

    private DaliChannelTable setReconciled(Boolean newValue)
    {
        // isReconciled is a boxed Boolean, so null can be stored and is distinct from false.
        this.reconciledColumn.markDirty();
        ((DaliChannelDto) this.current).isReconciled = newValue;
        return this;
    }

    public final LongBinding<DaliChannelDto> prepareInsert()
    {
        return this.oidColumn;
    }

    private DaliChannelTable setOid(Long newValue)
    {
        this.oidColumn.markDirty();
        ((DaliChannelDto) this.current).daliOid = newValue;
        return this;
    }

    private LongBinding<DaliChannelDto> clearModifiedFlags()
    {
        return this.shortAddressColumn;
    }

    private DaliChannelTable setShortAddress(Long newValue)
    {
        this.shortAddressColumn.markDirty();
        ((DaliChannelDto) this.current).shortAddress = newValue;
        return this;
    }

    public final StringBinding<DaliChannelDto> prepareSave()
    {
        return this.schNameColumn;
    }

    private DaliChannelTable setSchName(String newValue)
    {
        this.schNameColumn.markDirty();
        ((DaliChannelDto) this.current).schName = newValue;
        return this;
    }

    private LongBinding<DaliChannelDto> getSchVersionColumn()
    {
        return this.schVersionColumn;
    }

    private DaliChannelTable setSchVersion(Long newValue)
    {
        // The dirty mark is set before the cast, so a failing cast leaves the binding marked with
        // no value written.
        this.schVersionColumn.markDirty();
        ((DaliChannelDto) this.current).schVersion = newValue;
        return this;
    }


    @Override
    protected final BaseDto newDto()
    {
        return new DaliChannelDto();
    }
}
