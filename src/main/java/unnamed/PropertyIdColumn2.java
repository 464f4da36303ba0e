/*
 * Binds property_id to CustomPropertiesDto.propertyId as a Long. getValue returns the field and
 * setValue overwrites it, null included. The CustomPropertiesTable owner goes to LongBinding's
 * constructor.
 */
package unnamed;

final class PropertyIdColumn2 extends LongBinding<CustomPropertiesDto>
{
    private CustomPropertiesTable owner;
    PropertyIdColumn2(CustomPropertiesTable owner)
    {
        super(owner);
        this.owner = owner;
    }

    @Override
    public final String getColumnName()
    {
        return "property_id";
    }

    @Override
    protected final void setValue(CustomPropertiesDto dto, Long newValue)
    {
        dto.propertyId = newValue;
    }

    @Override
    protected final Long getValue(CustomPropertiesDto dto)
    {
        return dto.propertyId;
    }
}
