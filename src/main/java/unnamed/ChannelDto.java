/*
 * Carries one channel record: the base id, an oid, links to a tagged entity and to a device, and a
 * time-out period and a units type, both held as strings. The public fields and their final
 * accessors expose the same storage. Both copy and clone use copyChannel, which passes every field
 * to the six-argument constructor. The copy therefore has the same class and id, so it compares
 * equal under BaseDto.equals and gives the same hashCode.
 */
package unnamed;

public final class ChannelDto extends BaseDto
{
	public String oid;
	public Long taggedEntityId;
	public Long deviceId;
	public String timeOutPeriod;
	public String unitsType;
	
	// Constructors
	// ----------------------------------------------------------------------------------------------------

	public ChannelDto()
	{
		// This is the only path to the private single-id constructor; it passes null, so hasId
		// stays false until setId is called.
		this(null);
	}
	
	private ChannelDto(final Long id)
	{
		super(id);
	 
		this.oid = null;
		this.taggedEntityId = null;
		this.deviceId = null;
		this.timeOutPeriod = null;
		this.unitsType = null;
	}
	
	/**
	 * Arguments are taken in field order. timeOutPeriod and unitsType are plain strings, so no
	 * parsing or range check happens here.
	 */
	public ChannelDto(final Long id, final String oid, final Long taggedEntityId, final Long deviceId,
			   final String timeOutPeriod, final String unitsType)
	{
		super(id);

		this.oid = oid;
		this.taggedEntityId = taggedEntityId;
		this.deviceId = deviceId;
		this.timeOutPeriod = timeOutPeriod;
		this.unitsType = unitsType;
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
	 * @return the deviceId
	 */
	public final Long getDeviceId()
	{
		return deviceId;
	}

	/**
	 * @param deviceId the deviceId to set
	 */
	public final void setDeviceId(final Long deviceId)
	{
		this.deviceId = deviceId;
	}

	/**
	 * @return the timeOutPeriod
	 */
	public final String getTimeOutPeriod()
	{
		return timeOutPeriod;
	}

	/**
	 * @param timeOutPeriod the timeOutPeriod to set
	 */
	public final void setTimeOutPeriod(final String timeOutPeriod)
	{
		this.timeOutPeriod = timeOutPeriod;
	}

	/**
	 * @return the unitsType
	 */
	public final String getUnitsType()
	{
		return unitsType;
	}

	/**
	 * @param unitsType the unitsType to set
	 */
	public final void setUnitsType(final String unitsType)
	{
		this.unitsType = unitsType;
	}

	// Utility overrides
	// ----------------------------------------------------------------------------------------------------
	
	@Override
	public final String toString()
	{
		// Prints the fields in declaration order, with null shown as the word null, e.g.
		// "DtoChannel [id=3,oid=C9,taggedEntityId=null,deviceId=12,timeOutPeriod=30,unitsType=s]".
		return new StringBuilder("DtoChannel [id=").append(id)
		                                           .append(",oid=")                 .append(oid)
				                                   .append(",taggedEntityId=")      .append(taggedEntityId)
				                                   .append(",deviceId=")            .append(deviceId)
				                                   .append(",timeOutPeriod=")       .append(timeOutPeriod)
				                                   .append(",unitsType=")           .append(unitsType)
		                                           .append("]")
		            .toString();
	}

	// DtoChannel
	// ----------------------------------------------------------------------------------------------------

	private ChannelDto copyChannel()
	{
		// The argument order must match the constructor. Swapping timeOutPeriod and unitsType
		// would still compile, because both are strings, but would silently exchange the two
		// values.
		ChannelDto copy = new ChannelDto(this.getId(),
				                                 this.oid,
				                                 this.taggedEntityId,
				                                 this.deviceId,
				                                 this.timeOutPeriod,
				                                 this.unitsType);

		return copy;
	}

	@Override
	public final BaseDto copy()
	{
		return this.copyChannel();
	}

	@Override
	public final Object clone()
	{
		// Returns a fresh ChannelDto instead of using Object.clone, so no
		// CloneNotSupportedException is possible.
		return this.copyChannel();
	}
}
