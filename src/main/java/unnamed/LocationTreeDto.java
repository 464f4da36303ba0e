package unnamed;

/**
 * Data record for a location tree node.
 */
public final class LocationTreeDto extends BaseDto
{
	public String oid;

	public String description;

	public String labels;

	public Long projectId;

	/**
	 * Returns a {@code LocationTreeDto} initialised with default values.
	 */
	public LocationTreeDto()
	{
		this.oid = null;
		this.description = null;
		this.labels = null;
		this.projectId = null;
	}

	/**
	 * Creates an instance with the given id and default values.
	 * @param id
	 */
	private LocationTreeDto(Long id)
	{
		super(id);
		this.oid = null;
		this.description = null;
		this.labels = null;
		this.projectId = null;
	}

	/**
	 * Returns a {@code LocationTreeDto} initialised with the given values.
	 */
	public LocationTreeDto(Long id, String oid, String description, String labels, Long projectId)
	{
		super(id);
		this.oid = oid;
		this.description = description;
		this.labels = labels;
		this.projectId = projectId;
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

	public final String getLabels()
	{
		return labels;
	}

	public final void setLabels(String labels)
	{
		this.labels = labels;
	}

	public final Long getProjectId()
	{
		return projectId;
	}

	public final void setProjectId(Long projectId)
	{
		this.projectId = projectId;
	}

    @Override
	public final String toString()
	{
		// Prefix DtoLocationTree differs from the class name; keep it if log output is matched on
		// it.
		return new StringBuilder("DtoLocationTree [id=")
				.append(id)
				.append(",oid=")
				.append(oid)
				.append(",description=")
				.append(description)
				.append(",labels=")
				.append(labels)
				.append(",projectId=")
				.append(projectId)
				.append("]")
				.toString();
	}

	/**
	 * Returns a copy of this instance.
	 */
	private LocationTreeDto copyState()
	{
		return new LocationTreeDto(getId(),this.oid,this.description,this.labels,this.projectId);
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
