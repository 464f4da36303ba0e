/*
 * Holds one parameter type row, an id plus a display name and a table name, as a mutable object;
 * copy and clone both return a new instance from duplicate.
 */
package unnamed;

/**
 * This class represents the information stored in a row in the DaliNonDeviceParamType table.
 */
final public class DaliNonDeviceParamTypeDto extends BaseDto {
	private DaliNonDeviceParamTypeDto(final Long id) {
		super(id);

		displayName = null;
		tableName = null;
	}

	public DaliNonDeviceParamTypeDto() {
	}

	/**
	 * Private, so callers outside the class fill instances through the no-arg constructor and the
	 * setters.
	 */
	private DaliNonDeviceParamTypeDto(final Long id, final String displayName, final String tableName) {
		super(id);

		this.displayName = displayName;
		this.tableName = tableName;
	}

	public final String getDisplayName() {
		return displayName;
	}

	public final void setDisplayName(final String displayName) {
		this.displayName = displayName;
	}

	public final String getTableName() {
		return tableName;
	}

	public final void setTableName(final String tableName) {
		this.tableName = tableName;
	}

	/**
	 * displayName and tableName are printed as stored, with a null field shown as null.
	 */
	@Override
	public final String toString() {
		return "DtoDaliNonDeviceParamType [id=" + getId() + ",displayName=" + displayName +
		",tableName=" + tableName + "]";
	}

	/**
	 * Both fields are immutable Strings, so the copy is independent of this object.
	 */
	private DaliNonDeviceParamTypeDto duplicate() {
		return new DaliNonDeviceParamTypeDto(getId(), displayName, tableName);
	}

	@Override
	public final BaseDto copy() {
		return duplicate();
	}

	@Override
	public final Object clone() {
		return duplicate();
	}

	public String displayName;
	public String tableName;
}
