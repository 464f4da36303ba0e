/*
 * Binds the oid column to the oid String of a DtoRoute for RouteTable, through the BaseDto-typed
 * hooks of StringBinding.
 */
package unnamed;

final class RouteOidColumn extends StringBinding {
    private RouteTable owner;

    RouteOidColumn(RouteTable owner) {
    }

    @Override
    public final String getColumnName() {
        return "oid";
    }

    static private String getOid(DtoRoute current) {
        return current.oid;
    }

    static private void setOid(DtoRoute current, String value) {
        current.oid = value;
    }

    /**
     * current must be a DtoRoute, or the cast throws ClassCastException.
     */
    @Override
    protected final void setValue(BaseDto current, String value) {
        ((DtoRoute)current).oid = value;
    }

    @Override
    protected final String getValue(BaseDto current) {
        return ((DtoRoute)current).oid;
    }
}
