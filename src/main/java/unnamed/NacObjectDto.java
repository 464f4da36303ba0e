/*
 * A flat data record for one stored object: an identifier, its address parts (application,
 * network, group, device, channel, DALI line and object id), flags, free text and the id of the
 * list it belongs to. The id itself lives in BaseDto. Values can be set through the public fields
 * or through the setters, which do no checks, so both paths behave the same. copy and clone both
 * build a new instance through copyState, which passes every field to the full constructor.
 */
package unnamed;

/**
 * Data record for a NAC object.
 */
public final class NacObjectDto extends BaseDto
{
	/**
	 * Every field is public and nullable, and the no-argument constructor leaves each one null.
	 */
	public String oid;

	public String applicationAddress;

	public String networkAddress;

	public String groupAddress;

	public String deviceAddress;

	public String channelAddress;

	public String daliLine;

	public String daliObjectId;

	/**
	 * The flags are held as strings, not booleans, so whatever text was stored is kept as is.
	 */
	public String exportFlag;

	public String logFlag;

	public String comment;

	public String keywords;

	public String highPriorityLogFlag;

	/**
	 * The only numeric field apart from the inherited id; it is a Long, so it may be null.
	 */
	public Long objectListId;

	/**
	 * Returns a {@code NacObjectDto} initialised with default values.
	 */
	public NacObjectDto()
	{
		// The id is not set here, so it keeps whatever default BaseDto gives it.
		this.oid = null;
		this.applicationAddress = null;
		this.networkAddress = null;
		this.groupAddress = null;
		this.deviceAddress = null;
		this.channelAddress = null;
		this.daliLine = null;
		this.daliObjectId = null;
		this.exportFlag = null;
		this.logFlag = null;
		this.comment = null;
		this.keywords = null;
		this.highPriorityLogFlag = null;
		this.objectListId = null;
	}

	/**
	 * Creates an instance with the given id and default values.
	 * @param id
	 */
	private NacObjectDto(Long id)
	{
		super(id);
		this.oid = null;
		this.applicationAddress = null;
		this.networkAddress = null;
		this.groupAddress = null;
		this.deviceAddress = null;
		this.channelAddress = null;
		this.daliLine = null;
		this.daliObjectId = null;
		this.exportFlag = null;
		this.logFlag = null;
		this.comment = null;
		this.keywords = null;
		this.highPriorityLogFlag = null;
		this.objectListId = null;
	}

	/**
	 * Returns a {@code NacObjectDto} initialised with the given values.
	 */
	public NacObjectDto(Long id, String oid, String applicationAddress, String networkAddress, String groupAddress, String deviceAddress, String channelAddress, String daliLine, String daliObjectId, String exportFlag, String logFlag, String comment, String keywords, String highPriorityLogFlag, Long objectListId)
	{
		// The argument order here has to match the order used in copyState, because all fields
		// except the id are Strings and a swap would still compile.
		super(id);
		this.oid = oid;
		this.applicationAddress = applicationAddress;
		this.networkAddress = networkAddress;
		this.groupAddress = groupAddress;
		this.deviceAddress = deviceAddress;
		this.channelAddress = channelAddress;
		this.daliLine = daliLine;
		this.daliObjectId = daliObjectId;
		this.exportFlag = exportFlag;
		this.logFlag = logFlag;
		this.comment = comment;
		this.keywords = keywords;
		this.highPriorityLogFlag = highPriorityLogFlag;
		this.objectListId = objectListId;
	}

	public final String getOid()
	{
		return oid;
	}

	public final void setOid(String oid)
	{
		this.oid = oid;
	}

	public final String getApplicationAddress()
	{
		return applicationAddress;
	}

	public final void setApplicationAddress(String applicationAddress)
	{
		this.applicationAddress = applicationAddress;
	}

	public final String getNetworkAddress()
	{
		return networkAddress;
	}

	public final void setNetworkAddress(String networkAddress)
	{
		this.networkAddress = networkAddress;
	}

	public final String getGroupAddress()
	{
		return groupAddress;
	}

	public final void setGroupAddress(String groupAddress)
	{
		this.groupAddress = groupAddress;
	}

	public final String getDeviceAddress()
	{
		return deviceAddress;
	}

	public final void setDeviceAddress(String deviceAddress)
	{
		this.deviceAddress = deviceAddress;
	}

	public final String getChannelAddress()
	{
		return channelAddress;
	}

	public final void setChannelAddress(String channelAddress)
	{
		this.channelAddress = channelAddress;
	}

	public final String getDaliLine()
	{
		return daliLine;
	}

	public final void setDaliLine(String daliLine)
	{
		this.daliLine = daliLine;
	}

	public final String getDaliObjectId()
	{
		return daliObjectId;
	}

	public final void setDaliObjectId(String daliObjectId)
	{
		this.daliObjectId = daliObjectId;
	}

	public final String getExportFlag()
	{
		return exportFlag;
	}

	public final void setExportFlag(String exportFlag)
	{
		this.exportFlag = exportFlag;
	}

	public final String getLogFlag()
	{
		return logFlag;
	}

	public final void setLogFlag(String logFlag)
	{
		this.logFlag = logFlag;
	}

	public final String getComment()
	{
		return comment;
	}

	public final void setComment(String comment)
	{
		this.comment = comment;
	}

	public final String getKeywords()
	{
		return keywords;
	}

	public final void setKeywords(String keywords)
	{
		this.keywords = keywords;
	}

	public final String getHighPriorityLogFlag()
	{
		return highPriorityLogFlag;
	}

	public final void setHighPriorityLogFlag(String highPriorityLogFlag)
	{
		this.highPriorityLogFlag = highPriorityLogFlag;
	}

	public final Long getObjectListId()
	{
		return objectListId;
	}

	public final void setObjectListId(Long objectListId)
	{
		this.objectListId = objectListId;
	}

    @Override
	public final String toString()
	{
		// Lists the id and then each field in declaration order; null fields print as "null".
		return new StringBuilder("DtoNacObject [id=")
				.append(id)
				.append(",oid=")
				.append(oid)
				.append(",applicationAddress=")
				.append(applicationAddress)
				.append(",networkAddress=")
				.append(networkAddress)
				.append(",groupAddress=")
				.append(groupAddress)
				.append(",deviceAddress=")
				.append(deviceAddress)
				.append(",channelAddress=")
				.append(channelAddress)
				.append(",daliLine=")
				.append(daliLine)
				.append(",daliObjectId=")
				.append(daliObjectId)
				.append(",exportFlag=")
				.append(exportFlag)
				.append(",logFlag=")
				.append(logFlag)
				.append(",comment=")
				.append(comment)
				.append(",keywords=")
				.append(keywords)
				.append(",highPriorityLogFlag=")
				.append(highPriorityLogFlag)
				.append(",objectListId=")
				.append(objectListId)
				.append("]")
				.toString();
	}

	/**
	 * Returns a copy of this instance.
	 */
	private NacObjectDto copyState()
	{
		// Every field is a String or Long, both immutable, so this field-by-field copy shares no
		// mutable state with the source.
		return new NacObjectDto(getId(),this.oid,this.applicationAddress,this.networkAddress,this.groupAddress,this.deviceAddress,this.channelAddress,this.daliLine,this.daliObjectId,this.exportFlag,this.logFlag,this.comment,this.keywords,this.highPriorityLogFlag,this.objectListId);
	}

	/**
	 * Returns a copy of this instance.
	 */
    @Override
	public final BaseDto copy()
    {
    	// The copy has the same concrete type, so callers holding a BaseDto can cast it back to
    	// NacObjectDto.
    	return copyState();
    }

	/**
	 * Returns a copy of this instance.
	 */
    @Override
	public final Object clone()
    {
    	// super.clone() is not called, so this works whether or not the class implements
    	// Cloneable, and no CloneNotSupportedException can arise.
    	return copyState();
    }
}
