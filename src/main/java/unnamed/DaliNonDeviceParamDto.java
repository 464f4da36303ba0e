/*
 * Holds one parameter row: an id plus a type id, a parent id, sch name and version values and a
 * String value. Columns are nullable and are set by the six-argument constructor or by setters,
 * and copy and clone both return a separate instance built by duplicate.
 */
package unnamed;

/**
 * This class represents the information stored in a row in the DaliNonDeviceParam table.
 */
final public class DaliNonDeviceParamDto extends BaseDto {
	private DaliNonDeviceParamDto(final Long id) {
		super(id);

		typeId = null;
		parentId = null;
		schName = null;
		schVersion = null;
		value = null;
	}

	public DaliNonDeviceParamDto() {
	}

	/**
	 * typeId, parentId and schVersion are all Long, and schName and value are both String, so a
	 * misordered call still compiles; keep this order.
	 */
	public DaliNonDeviceParamDto(final Long id, final Long typeId, final Long parentId, final String schName,
		final Long schVersion, final String value) {
		super(id);

		this.typeId = typeId;
		this.parentId = parentId;
		this.schName = schName;
		this.schVersion = schVersion;
		this.value = value;
	}

	public final Long getTypeId() {
		return typeId;
	}

	public final void setTypeId(final Long typeId) {
		this.typeId = typeId;
	}

	public final Long getParentId() {
		return parentId;
	}

	public final void setParentId(final Long parentId) {
		this.parentId = parentId;
	}

	public final String getSchName() {
		return schName;
	}

	public final void setSchName(final String schName) {
		this.schName = schName;
	}

	public final Long getSchVersion() {
		return schVersion;
	}

	public final void setSchVersion(final Long schVersion) {
		this.schVersion = schVersion;
	}

	public final String getValue() {
		return value;
	}

	public final void setValue(final String value) {
		this.value = value;
	}

	/**
	 * Null columns appear as null in the text; for example, a row with only setValue("on") applied
	 * ends ",schVersion=null,value=on]".
	 */
	@Override
	public final String toString() {
		return "DtoDaliNonDeviceParam [id=" + getId() + ",typeId=" + typeId + ",parentId=" + parentId +
		",schName=" + schName + ",schVersion=" + schVersion + ",value=" + value + "]";
	}

	/**
	 * Field order matches the constructor; any new column has to be added here, to the constructor
	 * and to toString.
	 */
	private DaliNonDeviceParamDto duplicate() {
		return new DaliNonDeviceParamDto(getId(), typeId, parentId, schName, schVersion, value);
	}

	@Override
	public final BaseDto copy() {
		return duplicate();
	}

	@Override
	public final Object clone() {
		return duplicate();
	}

	public Long typeId;
	public Long parentId;
	public String schName;
	public Long schVersion;
	public String value;
}
