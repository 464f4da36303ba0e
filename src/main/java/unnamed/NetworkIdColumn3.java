/*
 * Binds the network_id column to the networkId Long of a UnitDto through the BaseDto-typed hooks
 * of LongBinding.
 */
package unnamed;

final class NetworkIdColumn3 extends LongBinding {
    private UnitDeserialiser owner;

    NetworkIdColumn3(UnitDeserialiser owner) {
    }

    @Override
    public final String getColumnName() {
        return "network_id";
    }

    static private Long getNetworkId(UnitDto current) {
        return current.networkId;
    }

    static private void setNetworkId(UnitDto current, Long value) {
        current.networkId = value;
    }

    /**
     * The boxed Long lets a missing id stay null instead of 0; a non-UnitDto argument throws
     * ClassCastException.
     */
    @Override
    protected final void setValue(BaseDto current, Long value) {
        ((UnitDto)current).networkId = value;
    }

    @Override
    protected final Long getValue(BaseDto current) {
        return ((UnitDto)current).networkId;
    }
}
