/*
 * Binds the "interface_id" column of the interface_properties table to the interfaceId field of
 * DtoInterfaceProperties as a LongBinding, casting each BaseDto row it is given.
 */
package unnamed;

final class InterfaceIdColumn extends LongBinding {
    private InterfacePropertiesTable table;

    InterfaceIdColumn(InterfacePropertiesTable table) {
    }

    @Override
    public final String getColumnName() {
        return "interface_id";
    }

    private static Long getInterfaceId(DtoInterfaceProperties dto) {
        return dto.interfaceId;
    }

    private static void setInterfaceId(DtoInterfaceProperties dto, Long value) {
        dto.interfaceId = value;
    }

    @Override
    protected final void setValue(BaseDto row, Long value) {
        // The row must be a DtoInterfaceProperties; any other BaseDto subtype throws
        // ClassCastException at this cast.
        DtoInterfaceProperties dto = (DtoInterfaceProperties) row;
        dto.interfaceId = value;
    }

    @Override
    protected final Long getValue(BaseDto row) {
        DtoInterfaceProperties dto = (DtoInterfaceProperties) row;
        return dto.interfaceId;
    }
}
