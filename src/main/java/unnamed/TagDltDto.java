/*
 * Holds one tag row: an id plus an oid, the id of the list the tag belongs to, language and
 * flavour ids, a tag type and a tag value. Five of the six columns are Strings, and all are
 * nullable. Instances are filled by the constructor or by setters, and copy and clone both return
 * a separate instance built by duplicate.
 */
package unnamed;

/**
 * This class represents the information stored in a row in the TagDlt table.
 */
final public class TagDltDto extends BaseDto {
	private TagDltDto(final Long id) {
		super(id);

		oid = null;
		tagsDltListId = null;
		languageId = null;
		flavourId = null;
		tagType = null;
		tagValue = null;
	}

	public TagDltDto() {
	}

	/**
	 * oid, languageId, flavourId, tagType and tagValue are all String, so any two can be swapped
	 * without a compile error; keep this order.
	 */
	public TagDltDto(final Long id, final String oid, final Long tagsDltListId, final String languageId,
		final String flavourId, final String tagType, final String tagValue) {
		super(id);

		this.oid = oid;
		this.tagsDltListId = tagsDltListId;
		this.languageId = languageId;
		this.flavourId = flavourId;
		this.tagType = tagType;
		this.tagValue = tagValue;
	}

	public final String getOid() {
		return oid;
	}

	public final void setOid(final String oid) {
		this.oid = oid;
	}

	public final Long getTagsDltListId() {
		return tagsDltListId;
	}

	public final void setTagsDltListId(final Long tagsDltListId) {
		this.tagsDltListId = tagsDltListId;
	}

	public final String getLanguageId() {
		return languageId;
	}

	public final void setLanguageId(final String languageId) {
		this.languageId = languageId;
	}

	public final String getFlavourId() {
		return flavourId;
	}

	public final void setFlavourId(final String flavourId) {
		this.flavourId = flavourId;
	}

	public final String getTagType() {
		return tagType;
	}

	public final void setTagType(final String tagType) {
		this.tagType = tagType;
	}

	public final String getTagValue() {
		return tagValue;
	}

	public final void setTagValue(final String tagValue) {
		this.tagValue = tagValue;
	}

	@Override
	public final String toString() {
		// Example: with only setTagType("t") and setTagValue("v") applied, the text ends
		// ",flavourId=null,tagType=t,tagValue=v]".
		return "DtoTagDlt [id=" + getId() + ",oid=" + oid + ",tagsDltListId=" + tagsDltListId +
		",languageId=" + languageId + ",flavourId=" + flavourId + ",tagType=" + tagType +
		",tagValue=" + tagValue + "]";
	}

	/**
	 * Argument order matches the constructor; a new column must be added here, to the constructor
	 * and to toString.
	 */
	private TagDltDto duplicate() {
		return new TagDltDto(getId(), oid, tagsDltListId, languageId, flavourId, tagType, tagValue);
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
	public Long tagsDltListId;
	public String languageId;
	public String flavourId;
	public String tagType;
	public String tagValue;
}
