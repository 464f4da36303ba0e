/*
 * Binds the provider column to the provider String of a DtoRoute for RouteTable, through the
 * BaseDto-typed hooks of StringBinding.
 */
package unnamed;

final class RouteProviderColumn extends StringBinding {
    private RouteTable owner;

    RouteProviderColumn(RouteTable owner) {
    }

    @Override
    public final String getColumnName() {
        return "provider";
    }

    static private String getProvider(DtoRoute current) {
        return current.provider;
    }

    static private void setProvider(DtoRoute current, String value) {
        current.provider = value;
    }

    /**
     * current must be a DtoRoute, or the cast throws ClassCastException; null is stored unchanged.
     */
    @Override
    protected final void setValue(BaseDto current, String value) {
        ((DtoRoute)current).provider = value;
    }

    @Override
    protected final String getValue(BaseDto current) {
        return ((DtoRoute)current).provider;
    }
}
