/*
 * Binds the "oid" column of the nac_object table to the oid field of NacObjectDto; it is the first
 * column NacObjectTable registers.
 */
package unnamed;

final class NacOidColumn extends StringBinding {
    private NacObjectTable table;

    NacOidColumn(NacObjectTable table) {
    }

    @Override
    public final String getColumnName() {
        return "oid";
    }

    private static String getOid(NacObjectDto dto) {
        return dto.oid;
    }

    private static void setOid(NacObjectDto dto, String value) {
        dto.oid = value;
    }

    @Override
    protected final void setValue(BaseDto row, String value) {
        // Rows of another type fail this cast with ClassCastException.
        NacObjectDto dto = (NacObjectDto) row;
        dto.oid = value;
    }

    @Override
    protected final String getValue(BaseDto row) {
        NacObjectDto dto = (NacObjectDto) row;
        return dto.oid;
    }
}
