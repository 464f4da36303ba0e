/*
 * Binds the "bytes" column to the bytes field of a DtoProgramBlock, reading and writing that field
 * directly through getValue and setValue.
 */
package unnamed;

final class BytesColumn extends StringBinding
{
    private ProgramBlockTable table;

    BytesColumn(ProgramBlockTable table) {}

    @Override
    public final String getColumnName()
    {
        return "bytes";
    }

    private static String getBytes(DtoProgramBlock dto)
    {
        return dto.bytes;
    }

    private static void setBytes(DtoProgramBlock dto, String val)
    {
        dto.bytes = val;
    }

    /**
     * The cast is unchecked, so passing a BaseDto of any other class throws ClassCastException.
     */
    @Override
    protected final void setValue(BaseDto dto, String val)
    {
        ((DtoProgramBlock)dto).bytes = val;
    }

    @Override
    protected final String getValue(BaseDto dto)
    {
        return ((DtoProgramBlock)dto).bytes;
    }
}
