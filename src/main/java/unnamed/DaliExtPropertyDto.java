/*
 * Holds one name/value property row keyed by a session id and a line id, plus its own id. The
 * object is mutable through public fields and setters, and copy and clone both produce a separate
 * instance through duplicate.
 */
package unnamed;

/**
 * This class represents the information stored in a row in the DaliExtProperty table.
 */
final public class DaliExtPropertyDto extends BaseDto {
	private DaliExtPropertyDto(final Long id) {
		super(id);

		daliSessionId = null;
		lineId = null;
		name = null;
		value = null;
	}

	public DaliExtPropertyDto() {
	}

	/**
	 * daliSessionId and lineId are both Long, and name and value are both String, so either pair
	 * can be swapped without a compile error.
	 */
	public DaliExtPropertyDto(final Long id, final Long daliSessionId, final Long lineId, final String name,
		final String value) {
		super(id);

		this.daliSessionId = daliSessionId;
		this.lineId = lineId;
		this.name = name;
		this.value = value;
	}

	public final Long getDaliSessionId() {
		return daliSessionId;
	}

	public final void setDaliSessionId(final Long daliSessionId) {
		this.daliSessionId = daliSessionId;
	}

	public final Long getLineId() {
		return lineId;
	}

	public final void setLineId(final Long lineId) {
		this.lineId = lineId;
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
	 * Example: with only setLineId(2L) and setName("x") applied, the text ends
	 * ",daliSessionId=null,lineId=2,name=x,value=null]".
	 */
	@Override
	public final String toString() {
		return "DtoDaliExtProperty [id=" + getId() + ",daliSessionId=" + daliSessionId +
		",lineId=" + lineId + ",name=" + name + ",value=" + value + "]";
	}

	/**
	 * Reuses the immutable field values, so later setter calls on either object do not affect the
	 * other.
	 */
	private DaliExtPropertyDto duplicate() {
		return new DaliExtPropertyDto(getId(), daliSessionId, lineId, name, value);
	}

	@Override
	public final BaseDto copy() {
		return duplicate();
	}

	@Override
	public final Object clone() {
		return duplicate();
	}

	public Long daliSessionId;
	public Long lineId;
	public String name;
	public String value;
}
