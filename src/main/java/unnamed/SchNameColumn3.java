/*
 * Binds sch_name to DaliChannelDto.schName as a String. getValue and setValue read and assign only
 * that field, and the owning DaliChannelTable is handed to StringBinding.
 */
package unnamed;

final class SchNameColumn3 extends StringBinding<DaliChannelDto>
{
    private DaliChannelTable owner;
    SchNameColumn3(DaliChannelTable owner)
    {
        super(owner);
        this.owner = owner;
    }

    @Override
    public final String getColumnName()
    {
        return "sch_name";
    }

    @Override
    protected final void setValue(DaliChannelDto dto, String newValue)
    {
        dto.schName = newValue;
    }

    @Override
    protected final String getValue(DaliChannelDto dto)
    {
        return dto.schName;
    }
}
