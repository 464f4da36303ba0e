/*
 * Holds one catalog row as a mutable object: an id kept by BaseDto plus type id, name, version and
 * value columns, each a nullable Long or String. Instances are filled either by the full
 * constructor or by the no-arg constructor followed by setters, and copy and clone both return a
 * separate instance built by duplicate.
 */
package unnamed;

/**
 * This class represents the information stored in a row in the DaliCatalog table.
 */
final public class DaliCatalogDto extends BaseDto {
	private DaliCatalogDto(final Long id) {
		super(id);

		typeId = null;
		name = null;
		version = null;
		value = null;
	}

	/**
	 * The column fields stay null here, since reference fields default to null; the id is left to
	 * BaseDto's no-arg constructor.
	 */
	public DaliCatalogDto() {
	}

	/**
	 * Arguments go straight into the fields with no checks; typeId and version are both Long, so
	 * swapping them still compiles.
	 */
	public DaliCatalogDto(final Long id, final Long typeId, final String name, final Long version,
		final String value) {
		super(id);

		this.typeId = typeId;
		this.name = name;
		this.version = version;
		this.value = value;
	}

	public final Long getTypeId() {
		return typeId;
	}

	public final void setTypeId(final Long typeId) {
		this.typeId = typeId;
	}

	public final String getName() {
		return name;
	}

	public final void setName(final String name) {
		this.name = name;
	}

	public final Long getVersion() {
		return version;
	}

	public final void setVersion(final Long version) {
		this.version = version;
	}

	public final String getValue() {
		return value;
	}

	public final void setValue(final String value) {
		this.value = value;
	}

	@Override
	public final String toString() {
		return "DtoDaliCatalog [id=" + getId() + ",typeId=" + typeId + ",name=" + name +
		",version=" + version + ",value=" + value + "]";
	}

	/**
	 * Passes each field to the full constructor; String and Long are immutable, so the copy shares
	 * no mutable state with this one.
	 */
	private DaliCatalogDto duplicate() {
		return new DaliCatalogDto(getId(), typeId, name, version, value);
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
	public String name;
	public Long version;
	public String value;
}
