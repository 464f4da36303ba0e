/*
 * Holds one catalog type row, an id plus a display name and a table name, as a mutable object
 * whose copy and clone both return a new instance with the same values.
 */
package unnamed;

/**
 * This class represents the information stored in a row in
 * the DaliCatalogType table.
 */
final public class DaliCatalogTypeDto extends BaseDto {
	private DaliCatalogTypeDto(final Long id) {
		super(id);

		displayName = null;
		tableName = null;
	}

	public DaliCatalogTypeDto() {
	}

	/**
	 * Private, so code outside the class builds instances with the no-arg constructor and setters;
	 * within the class, duplicate calls this form.
	 */
	private DaliCatalogTypeDto(final Long id, final String displayName, final String tableName) {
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

	@Override
	public final String toString() {
		return "DtoDaliCatalogType [id=" + getId() + ",displayName=" + displayName +
		",tableName=" + tableName + "]";
	}

	/**
	 * Both fields are immutable Strings, so sharing the references gives an independent copy.
	 */
	private DaliCatalogTypeDto duplicate() {
		return new DaliCatalogTypeDto(getId(), displayName, tableName);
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
