/*
 * Binds the "start" column to the start String of a DtoProgramBlock, reading and writing that
 * field directly.
 */
package unnamed;

final class StartColumn extends StringBinding
{
    private ProgramBlockTable table;

    StartColumn(ProgramBlockTable table) {}

    @Override
    public final String getColumnName()
    {
        return "start";
    }

    private static String getStart(DtoProgramBlock dto)
    {
        return dto.start;
    }

    private static void setStart(DtoProgramBlock dto, String val)
    {
        dto.start = val;
    }

    /**
     * The cast is unchecked, so passing a BaseDto that is not a DtoProgramBlock throws
     * ClassCastException.
     */
    @Override
    protected final void setValue(BaseDto dto, String val)
    {
        ((DtoProgramBlock)dto).start = val;
    }

    @Override
    protected final String getValue(BaseDto dto)
    {
        return ((DtoProgramBlock)dto).start;
    }
}
