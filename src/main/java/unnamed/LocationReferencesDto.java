package unnamed;

/**
 * Data record for a location reference.
 */
public final class LocationReferencesDto extends BaseDto
{
	public String oid;

	public String description;

	public Long locationId;

	public Long taggedEntityId;

	/**
	 * Returns a {@code LocationReferencesDto} initialised with default values.
	 */
	public LocationReferencesDto()
	{
		this.oid = null;
		this.description = null;
		this.locationId = null;
		this.taggedEntityId = null;
	}

	/**
	 * Creates an instance with the given id and default values.
	 * @param id
	 */
	private LocationReferencesDto(Long id)
	{
		super(id);
		this.oid = null;
		this.description = null;
		this.locationId = null;
		this.taggedEntityId = null;
	}

	/**
	 * Returns a {@code LocationReferencesDto} initialised with the given values.
	 */
	public LocationReferencesDto(Long id, String oid, String description, Long locationId, Long taggedEntityId)
	{
		super(id);
		this.oid = oid;
		this.description = description;
		this.locationId = locationId;
		this.taggedEntityId = taggedEntityId;
	}

	public final String getOid()
	{
		return oid;
	}

	public final void setOid(String oid)
	{
		this.oid = oid;
	}

	public final String getDescription()
	{
		return description;
	}

	public final void setDescription(String description)
	{
		this.description = description;
	}

	public final Long getLocationId()
	{
		return locationId;
	}

	public final void setLocationId(Long locationId)
	{
		this.locationId = locationId;
	}

	public final Long getTaggedEntityId()
	{
		return taggedEntityId;
	}

	public final void setTaggedEntityId(Long taggedEntityId)
	{
		this.taggedEntityId = taggedEntityId;
	}

    @Override
	public final String toString()
	{
		// The label says DtoLocationReferences, not the class name, so anything that searches logs
		// by this prefix depends on it.
		return new StringBuilder("DtoLocationReferences [id=")
				.append(id)
				.append(",oid=")
				.append(oid)
				.append(",description=")
				.append(description)
				.append(",locationId=")
				.append(locationId)
				.append(",taggedEntityId=")
				.append(taggedEntityId)
				.append("]")
				.toString();
	}

	/**
	 * Returns a copy of this instance.
	 */
	private LocationReferencesDto copyState()
	{
		return new LocationReferencesDto(getId(),this.oid,this.description,this.locationId,this.taggedEntityId);
	}

	/**
	 * Returns a copy of this instance.
	 */
    @Override
	public final BaseDto copy()
    {
    	return copyState();
    }

	/**
	 * Returns a copy of this instance.
	 */
    @Override
	public final Object clone()
    {
    	return copyState();
    }
}
