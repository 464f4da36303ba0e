/*
 * Binds the column named oid to the oid String of a UnitDto; RouteOidColumn reports the same
 * column name for DtoRoute rows.
 */
package unnamed;

final class DeviceOidColumn extends StringBinding {
    private UnitDeserialiser owner;

    DeviceOidColumn(UnitDeserialiser owner) {
    }

    @Override
    public final String getColumnName() {
        return "oid";
    }

    static private String getOid(UnitDto current) {
        return current.oid;
    }

    static private void setOid(UnitDto current, String value) {
        current.oid = value;
    }

    /**
     * A BaseDto that is not a UnitDto fails the cast with ClassCastException.
     */
    @Override
    protected final void setValue(BaseDto current, String value) {
        ((UnitDto)current).oid = value;
    }

    @Override
    protected final String getValue(BaseDto current) {
        return ((UnitDto)current).oid;
    }
}
