/*
 * Holds one line row, pairing a session id with a line id under its own id, as a mutable object
 * whose copy and clone both return a new instance from duplicate.
 */
package unnamed;

/**
 * This class represents the information stored in a row in the DaliLine table.
 */
final public class DaliLineDto extends BaseDto {
	private DaliLineDto(final Long id) {
		super(id);

		daliSessionId = null;
		lineId = null;
	}

	public DaliLineDto() {
	}

	/**
	 * Both column parameters are Long, so their order is not checked by the compiler.
	 */
	public DaliLineDto(final Long id, final Long daliSessionId, final Long lineId) {
		super(id);

		this.daliSessionId = daliSessionId;
		this.lineId = lineId;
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

	/**
	 * The label is DtoDaliLine, not the class name, so log searches need that form.
	 */
	@Override
	public final String toString() {
		return "DtoDaliLine [id=" + getId() + ",daliSessionId=" + daliSessionId +
		",lineId=" + lineId + "]";
	}

	/**
	 * Long values are immutable, so copying the references gives a full, independent copy.
	 */
	private DaliLineDto duplicate() {
		return new DaliLineDto(getId(), daliSessionId, lineId);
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
}
