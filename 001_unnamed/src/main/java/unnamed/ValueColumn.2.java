package unnamed;

/**
 * Binds "value" to DtoProperty.value; the static helpers are named ...PropertyValue so they stay
 * distinct from the setValue and getValue overrides.
 */
final class ValueColumn extends StringBinding<DtoProperty>
{
    private PropertyTable table;

    ValueColumn(PropertyTable table) {}

    @Override
    public final String getColumnName()
    {
        return "value";
    }

    private static String getPropertyValue(DtoProperty dto)
    {
        return dto.value;
    }

    private static void setPropertyValue(DtoProperty dto, String val)
    {
        dto.value = val;
    }

    @Override
    protected final void setValue(BaseDto dto, String val)
    {
        ((DtoProperty)dto).value = val;
    }

    @Override
    protected final String getValue(BaseDto dto)
    {
        return ((DtoProperty)dto).value;
    }
}
