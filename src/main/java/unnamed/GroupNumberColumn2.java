/*
 * Binds the group_number column to UnitsGroupDto.groupNumber as a String, giving the base binding
 * its column name plus read and write access to the field.
 */
package unnamed;

@SuppressWarnings("HardCodedStringLiteral")
final class GroupNumberColumn2 extends StringBinding<UnitsGroupDto> {

    private UnitsGroupTable owner;

    GroupNumberColumn2(final UnitsGroupTable owner) {

    }

    @Override public final String getColumnName() {
        return "group_number";
    }

    @Override protected final String getValue(final UnitsGroupDto dto) {
        return dto.groupNumber;
    }

    @Override protected final void setValue(final UnitsGroupDto dto, final String val) {
        dto.groupNumber = val;
    }
}
