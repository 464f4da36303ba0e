/*
 * Binds the "interface_address" column to the interfaceAddress field of DtoInterface, letting
 * StringBinding code move that value in and out of a row seen only as BaseDto.
 */
package unnamed;

final class InterfaceAddressColumn extends StringBinding {
    private InterfaceTable table;

    InterfaceAddressColumn(InterfaceTable table) {
    }

    @Override
    public final String getColumnName() {
        return "interface_address";
    }

    private static String getInterfaceAddress(DtoInterface dto) {
        return dto.interfaceAddress;
    }

    private static void setInterfaceAddress(DtoInterface dto, String value) {
        dto.interfaceAddress = value;
    }

    @Override
    protected final void setValue(BaseDto row, String value) {
        DtoInterface dto = (DtoInterface) row;
        dto.interfaceAddress = value;
    }

    @Override
    protected final String getValue(BaseDto row) {
        // A null row passes the cast and then throws NullPointerException on the field read.
        DtoInterface dto = (DtoInterface) row;
        return dto.interfaceAddress;
    }
}
