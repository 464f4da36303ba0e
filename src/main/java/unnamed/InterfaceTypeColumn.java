/*
 * Binds the "interface_type" column of the interface table to the interfaceType field of
 * DtoInterface, reading and writing it on rows passed as BaseDto.
 */
package unnamed;

final class InterfaceTypeColumn extends StringBinding {
    private InterfaceTable table;

    InterfaceTypeColumn(InterfaceTable table) {
    }

    @Override
    public final String getColumnName() {
        return "interface_type";
    }

    private static String getInterfaceType(DtoInterface dto) {
        return dto.interfaceType;
    }

    private static void setInterfaceType(DtoInterface dto, String value) {
        dto.interfaceType = value;
    }

    @Override
    protected final void setValue(BaseDto row, String value) {
        // Rows of any other DTO type fail this cast with ClassCastException.
        DtoInterface dto = (DtoInterface) row;
        dto.interfaceType = value;
    }

    @Override
    protected final String getValue(BaseDto row) {
        DtoInterface dto = (DtoInterface) row;
        return dto.interfaceType;
    }
}
