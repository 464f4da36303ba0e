/*
 * Binds the "property_id" column of the interface_properties table to the propertyId field of
 * DtoInterfaceProperties, reaching the field by casting BaseDto rows.
 */
package unnamed;

final class InterfacePropertyIdColumn extends LongBinding {
    private InterfacePropertiesTable table;

    InterfacePropertyIdColumn(InterfacePropertiesTable table) {
    }

    @Override
    public final String getColumnName() {
        return "property_id";
    }

    private static Long getPropertyId(DtoInterfaceProperties dto) {
        return dto.propertyId;
    }

    private static void setPropertyId(DtoInterfaceProperties dto, Long value) {
        dto.propertyId = value;
    }

    @Override
    protected final void setValue(BaseDto row, Long value) {
        // A row of another type throws ClassCastException here, before any field is touched.
        DtoInterfaceProperties dto = (DtoInterfaceProperties) row;
        dto.propertyId = value;
    }

    @Override
    protected final Long getValue(BaseDto row) {
        DtoInterfaceProperties dto = (DtoInterfaceProperties) row;
        return dto.propertyId;
    }
}
