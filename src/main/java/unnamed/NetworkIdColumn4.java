/*
 * Binds the network_id column to UnitsGroupDto.networkId as a Long, giving the base binding its
 * column name plus read and write access to the field.
 */
package unnamed;

@SuppressWarnings("HardCodedStringLiteral")
final class NetworkIdColumn4 extends LongBinding<UnitsGroupDto> {

    private UnitsGroupTable owner;

    NetworkIdColumn4(final UnitsGroupTable owner) {

    }

    @Override public final String getColumnName() {
        return "network_id";
    }

    @Override protected final Long getValue(final UnitsGroupDto dto) {
        return dto.networkId;
    }

    @Override protected final void setValue(final UnitsGroupDto dto, final Long val) {
        dto.networkId = val;
    }
}
