package unnamed;

/**
 * Binds "property_id" to DtoPpProperties.propertyId; the casts throw ClassCastException for any
 * other BaseDto, and null is passed through unchanged.
 */
final class PropertyIdColumn extends LongBinding<DtoPpProperties>
{
    private PpPropertiesTable table;

    PropertyIdColumn(PpPropertiesTable table) {}

    @Override
    public final String getColumnName()
    {
        return "property_id";
    }

    private static Long getPropertyId(DtoPpProperties dto)
    {
        return dto.propertyId;
    }

    private static void setPropertyId(DtoPpProperties dto, Long val)
    {
        dto.propertyId = val;
    }

    @Override
    protected final void setValue(BaseDto dto, Long val)
    {
        ((DtoPpProperties)dto).propertyId = val;
    }

    @Override
    protected final Long getValue(BaseDto dto)
    {
        return ((DtoPpProperties)dto).propertyId;
    }
}
