/*
 * Binds the "oid" column of the interface table to the oid field of DtoInterface; the _language
 * and nac_object tables use the same column name through their own binding classes.
 */
package unnamed;

final class InterfaceOidColumn extends StringBinding {
    private InterfaceTable table;

    InterfaceOidColumn(InterfaceTable table) {
    }

    @Override
    public final String getColumnName() {
        return "oid";
    }

    private static String getOid(DtoInterface dto) {
        return dto.oid;
    }

    private static void setOid(DtoInterface dto, String value) {
        dto.oid = value;
    }

    @Override
    protected final void setValue(BaseDto row, String value) {
        DtoInterface dto = (DtoInterface) row;
        dto.oid = value;
    }

    @Override
    protected final String getValue(BaseDto row) {
        // Rows of any other DTO type fail this cast.
        DtoInterface dto = (DtoInterface) row;
        return dto.oid;
    }
}
