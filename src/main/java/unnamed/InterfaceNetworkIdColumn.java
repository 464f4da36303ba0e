/*
 * Binds the "network_id" column of the interface table to the networkId field of DtoInterface,
 * casting each BaseDto row it is given.
 */
package unnamed;

final class InterfaceNetworkIdColumn extends LongBinding {
    private InterfaceTable table;

    InterfaceNetworkIdColumn(InterfaceTable table) {
    }

    @Override
    public final String getColumnName() {
        return "network_id";
    }

    private static Long getNetworkId(DtoInterface dto) {
        return dto.networkId;
    }

    private static void setNetworkId(DtoInterface dto, Long value) {
        dto.networkId = value;
    }

    @Override
    protected final void setValue(BaseDto row, Long value) {
        // A null row gets through the cast and then throws NullPointerException on the field
        // write.
        DtoInterface dto = (DtoInterface) row;
        dto.networkId = value;
    }

    @Override
    protected final Long getValue(BaseDto row) {
        DtoInterface dto = (DtoInterface) row;
        return dto.networkId;
    }
}
