/*
 * Maps the custom_properties table to CustomPropertiesDto rows through two Long bindings,
 * property_id and tagged_entity_id, which initColumns registers in that order. Each setter marks
 * its binding dirty and then writes straight into the current DTO. The row-state helpers hand off
 * to BaseTable and return this, so calls can be chained.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

public class CustomPropertiesTable extends BaseTable
{
    public CustomPropertiesTable(final Connection connection)
    {
        super(connection);
        // The column fields below are already set when this runs, because Java runs field
        // initializers once super returns and before the rest of the constructor body.
        reinitialize();
    }

    private static CustomPropertiesDto createDto()
    {
        return new CustomPropertiesDto();
    }

    @Override
    public final String tableName()
    {
        return "custom_properties";
    }

    @Override
    protected final void initColumns()
    {
        // Bindings are kept in the order they are added: property_id first, then tagged_entity_id.
        columns.add(this.propertyIdColumn);
        columns.add(this.taggedEntityIdColumn);
    }

    private CustomPropertiesTable insert(CustomPropertiesDto data) throws SQLException
    {
        setCurrent(data);
        return this;
    }

    private CustomPropertiesTable prepareDelete() throws SQLException
    {
        validateCurrent();
        return this;
    }

    private CustomPropertiesTable deleteById5(Long id) throws SQLException
    {
        setCurrentId(id);
        return this;
    }

    public final CustomPropertiesTable resetStatements()
    {
        resetCurrent();
        return this;
    }

    private CustomPropertiesTable prepareInsert()
    {
        clearCurrent();
        return this;
    }

    private LongBinding<CustomPropertiesDto> propertyIdColumn = new PropertyIdColumn2(this);

    private LongBinding<CustomPropertiesDto> taggedEntityIdColumn = new TaggedEntityIdColumn(this);

    private LongBinding<CustomPropertiesDto> prepareSave()
    {
        return this.propertyIdColumn;
    }

    private CustomPropertiesTable setPropertyId(Long newValue)
    {
        // The binding is marked dirty before the write; the cast throws ClassCastException if
        // current holds another DTO type.
        this.propertyIdColumn.markDirty();
        ((CustomPropertiesDto) this.current).propertyId = newValue;
        return this;
    }

    private LongBinding<CustomPropertiesDto> prepareRemove()
    {
        return this.taggedEntityIdColumn;
    }

    public final CustomPropertiesTable setTaggedEntityId(Long newValue)
    {
        this.taggedEntityIdColumn.markDirty();
        ((CustomPropertiesDto) this.current).taggedEntityId = newValue;
        return this;
    }


    @Override
    protected final BaseDto newDto()
    {
        return new CustomPropertiesDto();
    }
}
