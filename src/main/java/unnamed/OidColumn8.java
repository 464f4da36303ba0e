/*
 * Binds the oid column to UnitsGroupDto.oid as a String, giving the base binding its column name
 * plus read and write access to the field.
 */
package unnamed;

@SuppressWarnings("HardCodedStringLiteral")
final class OidColumn8 extends StringBinding<UnitsGroupDto> {

    private UnitsGroupTable owner;

    OidColumn8(final UnitsGroupTable owner) {

    }

    @Override public final String getColumnName() {
        return "oid";
    }

    @Override protected final String getValue(final UnitsGroupDto dto) {
        return dto.oid;
    }

    @Override protected final void setValue(final UnitsGroupDto dto, final String val) {
        dto.oid = val;
    }
}
