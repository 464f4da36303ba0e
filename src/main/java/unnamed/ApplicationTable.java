/*
 * Describes the "application" table to BaseTable: three column bindings (oid, tagged_entity_id,
 * network_id), a dto factory, and fluent setters that mark a column dirty and write its value into
 * the current record. A record is passed in through addRecord, edited with the setters, then
 * passed on through store or dropped through discard. Each of these returns this so calls can be
 * chained.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class ApplicationTable
  extends BaseTable
{
    public ApplicationTable(Connection connection)
    {
        super(connection);
        // The column fields below get their values from their initializers only after
        // super(connection) returns, so this call, made afterwards, sees them already set.
        this.reinitialize();
    }

    private static ApplicationDto createDto()
    {
        return new ApplicationDto();
    }

    @Override
    public final String tableName()
    {
        return "application";
    }

    @Override
    protected final void initColumns()
    {
        // The order of these adds fixes the column order in the inherited list: oid first,
        // network_id last.
        this.columns.add(this.oidColumn);
        this.columns.add(this.taggedEntityIdColumn);
        this.columns.add(this.networkIdColumn);
    }

    private ApplicationTable addRecord(ApplicationDto application)
        throws SQLException
    {
        setCurrent(application);
        return this;
    }

    private ApplicationTable store()
        throws SQLException
    {
        validateCurrent();
        return this;
    }

    private ApplicationTable delete(Long id)
        throws SQLException
    {
        deleteById(id);
        return this;
    }

    public final ApplicationTable resetStatements()
    {
        resetCurrent();
        return this;
    }

    private ApplicationTable discard()
    {
        clearCurrent();
        return this;
    }

    private StringBinding<ApplicationDto> oidColumn = new ApplicationOidColumn(this);
    private LongBinding<ApplicationDto> taggedEntityIdColumn = new ApplicationTaggedEntityIdColumn(this);
    private LongBinding<ApplicationDto> networkIdColumn = new ApplicationNetworkIdColumn(this);

    private StringBinding<ApplicationDto> getOidColumn() {
        return this.oidColumn;
    }

    private ApplicationTable setOid(String oid) {
        // The column is marked dirty before the write; current must already hold an ApplicationDto
        // or the cast throws.
        this.oidColumn.markDirty();
        ((ApplicationDto)this.current).oid = oid;
        return this;
    }

    private LongBinding<ApplicationDto> getTaggedEntityIdColumn() {
        return this.taggedEntityIdColumn;
    }

    private ApplicationTable setTaggedEntityId(Long taggedEntityId) {
        this.taggedEntityIdColumn.markDirty();
        ((ApplicationDto)this.current).taggedEntityId = taggedEntityId;
        return this;
    }

    private LongBinding<ApplicationDto> getNetworkIdColumn() {
        return this.networkIdColumn;
    }

    public final ApplicationTable setNetworkId(Long networkId) {
        this.networkIdColumn.markDirty();
        ((ApplicationDto)this.current).networkId = networkId;
        return this;
    }

    @Override
    protected final BaseDto newDto()
    {
        // Like createDto, each call gives a new, empty ApplicationDto.
        return new ApplicationDto();
    }
}
