/*
 * Holds one display row, an id and an oid string, with copy and clone both returning a new
 * instance from duplicate.
 */
package unnamed;

/**
 * This class represents the information stored in a row in the Display table.
 */
final public class DisplayDto extends BaseDto {
	private DisplayDto(final Long id) {
		super(id);

		oid = null;
	}

	public DisplayDto() {
	}

	public DisplayDto(final Long id, final String oid) {
		super(id);

		this.oid = oid;
	}

	public final String getOid() {
		return oid;
	}

	public final void setOid(final String oid) {
		this.oid = oid;
	}

	@Override
	public final String toString() {
		return "DtoDisplay [id=" + getId() + ",oid=" + oid + "]";
	}

	/**
	 * The oid String is immutable, so sharing it keeps the copy independent.
	 */
	private DisplayDto duplicate() {
		return new DisplayDto(getId(), oid);
	}

	@Override
	public final BaseDto copy() {
		return duplicate();
	}

	@Override
	public final Object clone() {
		return duplicate();
	}

	public String oid;
}
