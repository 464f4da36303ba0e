/*
 * Binds the parameter_checksum column to the parameterChecksum String of a UnitDto through the
 * BaseDto-typed hooks of StringBinding.
 */
package unnamed;

final class ParameterChecksumColumn extends StringBinding {
    private UnitDeserialiser owner;

    ParameterChecksumColumn(UnitDeserialiser owner) {
    }

    @Override
    public final String getColumnName() {
        return "parameter_checksum";
    }

    static private String getParameterChecksum(UnitDto current) {
        return current.parameterChecksum;
    }

    static private void setParameterChecksum(UnitDto current, String value) {
        current.parameterChecksum = value;
    }

    /**
     * current must be a UnitDto, or the cast throws ClassCastException; a null checksum is stored
     * unchanged.
     */
    @Override
    protected final void setValue(BaseDto current, String value) {
        ((UnitDto)current).parameterChecksum = value;
    }

    @Override
    protected final String getValue(BaseDto current) {
        return ((UnitDto)current).parameterChecksum;
    }
}
