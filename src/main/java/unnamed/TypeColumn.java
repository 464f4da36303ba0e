/*
 * Binds the "type" column to the type String of a DtoProgramBlock, with direct field reads and
 * writes.
 */
package unnamed;

final class TypeColumn extends StringBinding
{
    private ProgramBlockTable table;

    TypeColumn(ProgramBlockTable table) {}

    @Override
    public final String getColumnName()
    {
        return "type";
    }

    private static String getType(DtoProgramBlock dto)
    {
        return dto.type;
    }

    private static void setType(DtoProgramBlock dto, String val)
    {
        dto.type = val;
    }

    /**
     * The cast is unchecked: any BaseDto other than a DtoProgramBlock throws ClassCastException
     * here.
     */
    @Override
    protected final void setValue(BaseDto dto, String val)
    {
        ((DtoProgramBlock)dto).type = val;
    }

    @Override
    protected final String getValue(BaseDto dto)
    {
        return ((DtoProgramBlock)dto).type;
    }
}
