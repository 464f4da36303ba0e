/*
 * Holds one sub-channel row, an id plus an oid, a tagged entity id and the parent channel id, as a
 * mutable object; copy builds a new instance and clone delegates to it.
 */
package unnamed;

/**
 * This class represents the information stored in a row in the SubChannel table.
 */
final public class SubChannelDto extends BaseDto {
	private SubChannelDto(final Long id) {
		super(id);

		oid = null;
		taggedEntityId = null;
		channelId = null;
	}

	public SubChannelDto() {
	}

	/**
	 * taggedEntityId and channelId are both Long, so their order is not checked by the compiler.
	 */
	public SubChannelDto(final Long id, final String oid, final Long taggedEntityId, final Long channelId) {
		super(id);

		this.oid = oid;
		this.taggedEntityId = taggedEntityId;
		this.channelId = channelId;
	}

	public final String getOid() {
		return oid;
	}

	public final void setOid(final String oid) {
		this.oid = oid;
	}

	public final Long getTaggedEntityId() {
		return taggedEntityId;
	}

	public final void setTaggedEntityId(final Long taggedEntityId) {
		this.taggedEntityId = taggedEntityId;
	}

	public final Long getChannelId() {
		return channelId;
	}

	public final void setChannelId(final Long channelId) {
		this.channelId = channelId;
	}

	@Override
	public final String toString() {
		// Example: with only setChannelId(9L) applied, the text ends
		// ",oid=null,taggedEntityId=null,channelId=9]".
		return "DtoSubChannel [id=" + getId() + ",oid=" + oid + ",taggedEntityId=" + taggedEntityId +
		",channelId=" + channelId + "]";
	}

	@Override
	public final BaseDto copy() {
		// The String and Long values are immutable, so this is an independent copy.
		return new SubChannelDto(getId(), oid, taggedEntityId, channelId);
	}

	@Override
	public final Object clone() {
		// Returns whatever the final copy returns, without super.clone(), so the two never differ.
		return copy();
	}

	public String oid;
	public Long taggedEntityId;
	public Long channelId;
}
