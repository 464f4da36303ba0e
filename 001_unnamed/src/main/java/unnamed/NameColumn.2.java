package unnamed;

/**
 * Binds "name" to DtoProperty.name; setValue and getValue cast to DtoProperty, so any other
 * BaseDto throws ClassCastException.
 */
final class NameColumn extends StringBinding<DtoProperty>
{
    private PropertyTable table;

    NameColumn(PropertyTable table) {}

    @Override
    public final String getColumnName()
    {
        return "name";
    }

    private static String getName(DtoProperty dto)
    {
        return dto.name;
    }

    private static void setName(DtoProperty dto, String val)
    {
        dto.name = val;
    }

    @Override
    protected final void setValue(BaseDto dto, String val)
    {
        ((DtoProperty)dto).name = val;
    }

    @Override
    protected final String getValue(BaseDto dto)
    {
        return ((DtoProperty)dto).name;
    }
}
