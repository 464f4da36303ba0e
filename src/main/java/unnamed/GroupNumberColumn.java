/*
 * Binds the group_number column to the groupNumber field of a UnitDto, held as a String rather
 * than a number.
 */
package unnamed;

final class GroupNumberColumn extends StringBinding {
    private UnitDeserialiser owner;

    GroupNumberColumn(UnitDeserialiser owner) {
    }

    @Override
    public final String getColumnName() {
        return "group_number";
    }

    static private String getGroupNumber(UnitDto current) {
        return current.groupNumber;
    }

    static private void setGroupNumber(UnitDto current, String value) {
        current.groupNumber = value;
    }

    /**
     * current must be a UnitDto, or the cast throws ClassCastException; null is stored unchanged.
     */
    @Override
    protected final void setValue(BaseDto current, String value) {
        ((UnitDto)current).groupNumber = value;
    }

    @Override
    protected final String getValue(BaseDto current) {
        return ((UnitDto)current).groupNumber;
    }
}
