/*
 * Binds the "oid" column to the oid String of a DtoProperty through direct field access.
 */
package unnamed;

final class PropertyOidColumn extends StringBinding
{
    private PropertyTable table;

    PropertyOidColumn(PropertyTable table) {}

    @Override
    public final String getColumnName()
    {
        return "oid";
    }

    private static String getOid(DtoProperty dto)
    {
        return dto.oid;
    }

    private static void setOid(DtoProperty dto, String val)
    {
        dto.oid = val;
    }

    /**
     * The cast is unchecked: passing a BaseDto that is not a DtoProperty throws
     * ClassCastException.
     */
    @Override
    protected final void setValue(BaseDto dto, String val)
    {
        ((DtoProperty)dto).oid = val;
    }

    @Override
    protected final String getValue(BaseDto dto)
    {
        return ((DtoProperty)dto).oid;
    }
}
