/*
 * Holds one application record as a BaseDto subclass: the id kept by the base class, plus an oid
 * string and two Long links, one to a tagged entity and one to a network. The public fields and
 * the final getters and setters read and write the same storage. Both copy and clone route through
 * copyApplication, which builds a new instance with the full constructor.
 */
package unnamed;

public final class ApplicationDto extends BaseDto
{
	public String oid;
	public Long taggedEntityId;
	public Long networkId;
	
	// Constructors
	// ----------------------------------------------------------------------------------------------------

	public ApplicationDto()
	{
		// Delegates to the private id constructor with null, so a default instance has every field
		// null and hasId returns false.
		this(null);
	}
	
	private ApplicationDto(final Long id)
	{
		super(id);
	
		this.oid = null;
		this.taggedEntityId = null;
		this.networkId = null;
	}
	
	public ApplicationDto(final Long id, final String oid, final Long taggedEntityId, final Long networkId)
	{
		// The id goes to BaseDto, and the other arguments are stored exactly as given, with no
		// null checks.
		super(id);

		this.oid = oid;
		this.taggedEntityId = taggedEntityId;
		this.networkId = networkId;
	}
	
	// Accessors
	// ----------------------------------------------------------------------------------------------------
	
	/**
	 * @return the oid
	 */
	public final String getOid()
	{
		return oid;
	}

	/**
	 * @param oid the oid to set
	 */
	public final void setOid(final String oid)
	{
		this.oid = oid;
	}

	/**
	 * @return the taggedEntityId
	 */
	public final Long getTaggedEntityId()
	{
		return taggedEntityId;
	}

	/**
	 * @param taggedEntityId the taggedEntityId to set
	 */
	public final void setTaggedEntityId(final Long taggedEntityId)
	{
		this.taggedEntityId = taggedEntityId;
	}

	/**
	 * @return the networkId
	 */
	public final Long getNetworkId()
	{
		return networkId;
	}

	/**
	 * @param networkId the networkId to set
	 */
	public final void setNetworkId(final Long networkId)
	{
		this.networkId = networkId;
	}

	// Utility overrides
	// ----------------------------------------------------------------------------------------------------
	
	@Override
	public final String toString()
	{
		// Null fields are appended as the text null; for example, id 5 with no network gives
		// "DtoApplication [id=5,oid=A1,taggedEntityId=7,networkId=null]".
		return new StringBuilder("DtoApplication [id=").append(id)
		                                              .append(",oid=")                 .append(oid)
				                                      .append(",taggedEntityId=")      .append(taggedEntityId)
		                                              .append(",networkId=")           .append(networkId)
		                                              .append("]")
		            .toString();
	}

	// DtoApplication
	// ----------------------------------------------------------------------------------------------------

	private ApplicationDto copyApplication()
	{
		// Copies field by field. Strings and Longs are immutable, so the copy can share them, and
		// a later setter call on one object leaves the other unchanged. BaseDto.equals compares
		// only class and id, so the copy equals its source.
		ApplicationDto copy = new ApplicationDto(this.getId(),
				                                 this.oid,
				                                 this.taggedEntityId,
				                                 this.networkId);

		return copy;
	}

	@Override
	public final BaseDto copy()
	{
		return this.copyApplication();
	}

	@Override
	public final Object clone()
	{
		// Builds the copy directly instead of calling Object.clone, so no
		// CloneNotSupportedException can arise and the result is always an ApplicationDto.
		return this.copyApplication();
	}
}
