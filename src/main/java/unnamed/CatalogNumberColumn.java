/*
 * Binds the catalog_number column to the catalogNumber String of a UnitDto through the
 * BaseDto-typed hooks of StringBinding.
 */
package unnamed;

final class CatalogNumberColumn extends StringBinding {
    private UnitDeserialiser owner;

    CatalogNumberColumn(UnitDeserialiser owner) {
    }

    @Override
    public final String getColumnName() {
        return "catalog_number";
    }

    static private String getCatalogNumber(UnitDto current) {
        return current.catalogNumber;
    }

    static private void setCatalogNumber(UnitDto current, String value) {
        current.catalogNumber = value;
    }

    /**
     * current must be a UnitDto, or the cast throws ClassCastException; a null value is stored
     * unchanged.
     */
    @Override
    protected final void setValue(BaseDto current, String value) {
        ((UnitDto)current).catalogNumber = value;
    }

    @Override
    protected final String getValue(BaseDto current) {
        return ((UnitDto)current).catalogNumber;
    }
}
