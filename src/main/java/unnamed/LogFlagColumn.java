/*
 * Binds the "log_flag" column of the nac_object table to the logFlag field of NacObjectDto; the
 * flag is held as a String, not a boolean.
 */
package unnamed;

final class LogFlagColumn extends StringBinding {
    private NacObjectTable table;

    LogFlagColumn(NacObjectTable table) {
    }

    @Override
    public final String getColumnName() {
        return "log_flag";
    }

    private static String getLogFlag(NacObjectDto dto) {
        return dto.logFlag;
    }

    private static void setLogFlag(NacObjectDto dto, String value) {
        dto.logFlag = value;
    }

    @Override
    protected final void setValue(BaseDto row, String value) {
        // Rows that are not NacObjectDto fail this cast with ClassCastException.
        NacObjectDto dto = (NacObjectDto) row;
        dto.logFlag = value;
    }

    @Override
    protected final String getValue(BaseDto row) {
        NacObjectDto dto = (NacObjectDto) row;
        return dto.logFlag;
    }
}
