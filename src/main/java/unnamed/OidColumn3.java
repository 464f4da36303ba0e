/*
 * Binds oid to DtoInput.oid as a String column, unlike the Long oid in DaliChannelDto; its
 * accessors read and assign only that field.
 */
package unnamed;

final class OidColumn3 extends StringBinding<DtoInput>
{
    private InputTable owner;
    OidColumn3(InputTable owner)
    {
        super(owner);
        this.owner = owner;
    }

    @Override
    public final String getColumnName()
    {
        return "oid";
    }

    @Override
    protected final void setValue(DtoInput dto, String newValue)
    {
        dto.oid = newValue;
    }

    @Override
    protected final String getValue(DtoInput dto)
    {
        return dto.oid;
    }
}
