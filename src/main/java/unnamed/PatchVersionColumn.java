/*
 * Binds the patch_version column to the patchVersion String of a UnitDto through the BaseDto-typed
 * hooks of StringBinding.
 */
package unnamed;

final class PatchVersionColumn extends StringBinding {
    private UnitDeserialiser owner;

    PatchVersionColumn(UnitDeserialiser owner) {
    }

    @Override
    public final String getColumnName() {
        return "patch_version";
    }

    static private String getPatchVersion(UnitDto current) {
        return current.patchVersion;
    }

    static private void setPatchVersion(UnitDto current, String value) {
        current.patchVersion = value;
    }

    /**
     * current must be a UnitDto, or the cast throws ClassCastException; null is written as is.
     */
    @Override
    protected final void setValue(BaseDto current, String value) {
        ((UnitDto)current).patchVersion = value;
    }

    @Override
    protected final String getValue(BaseDto current) {
        return ((UnitDto)current).patchVersion;
    }
}
