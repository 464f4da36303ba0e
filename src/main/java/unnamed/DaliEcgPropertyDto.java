/*
 * Holds one name/value property row tied to a channel id, plus its own id; the object is mutable,
 * and copy and clone both return a new instance from duplicate.
 */
package unnamed;

/**
 * This class represents the information stored in a row in the DaliEcgProperty table.
 */
final public class DaliEcgPropertyDto extends BaseDto {
	private DaliEcgPropertyDto(final Long id) {
		super(id);

		daliChannelId = null;
		name = null;
		value = null;
	}

	public DaliEcgPropertyDto() {
	}

	/**
	 * name and value are both String and go in that order; swapping them compiles but stores each
	 * value in the other column.
	 */
	public DaliEcgPropertyDto(final Long id, final Long daliChannelId, final String name, final String value) {
		super(id);

		this.daliChannelId = daliChannelId;
		this.name = name;
		this.value = value;
	}

	public final Long getDaliChannelId() {
		return daliChannelId;
	}

	public final void setDaliChannelId(final Long daliChannelId) {
		this.daliChannelId = daliChannelId;
	}

	public final String getName() {
		return name;
	}

	public final void setName(final String name) {
		this.name = name;
	}

	public final String getValue() {
		return value;
	}

	public final void setValue(final String value) {
		this.value = value;
	}

	/**
	 * Null columns print as null, so an empty value and an unset one can be told apart: "value=]"
	 * against "value=null]".
	 */
	@Override
	public final String toString() {
		return "DtoDaliEcgProperty [id=" + getId() + ",daliChannelId=" + daliChannelId +
		",name=" + name + ",value=" + value + "]";
	}

	/**
	 * Shares the immutable String and Long references, which is enough for an independent copy.
	 */
	private DaliEcgPropertyDto duplicate() {
		return new DaliEcgPropertyDto(getId(), daliChannelId, name, value);
	}

	@Override
	public final BaseDto copy() {
		return duplicate();
	}

	@Override
	public final Object clone() {
		return duplicate();
	}

	public Long daliChannelId;
	public String name;
	public String value;
}
