/*
 * Links a property to a configuration: besides its own base id, it holds only two Long references,
 * propertyId and configId. Copies made by copy or clone carry all three values. They compare equal
 * to the source because BaseDto.equals checks only class and id, not the two links.
 */
package unnamed;

public final class ConfigPropertiesDto extends BaseDto
{
	public Long propertyId;
	public Long configId;

	// Constructors
	// ----------------------------------------------------------------------------------------------------

	public ConfigPropertiesDto()
	{
		// Produces a record with all three ids null; hasId stays false until setId is called.
		this(null);
	}
	
	private ConfigPropertiesDto(final Long id)
	{
		super(id);
	
		this.propertyId = null;
		this.configId = null;
	}
	
	/**
	 * The own id and both link ids are Longs, so the types do not enforce the order id,
	 * propertyId, configId.
	 */
	public ConfigPropertiesDto(final Long id, final Long propertyId, final Long configId)
	{
		super(id);

		this.propertyId = propertyId;
		this.configId = configId;
	}
	
	// Accessors
	// ----------------------------------------------------------------------------------------------------

	/**
	 * @return the propertyId
	 */
	public final Long getPropertyId()
	{
		return propertyId;
	}

	/**
	 * @param propertyId the propertyId to set
	 */
	public final void setPropertyId(final Long propertyId)
	{
		this.propertyId = propertyId;
	}

	/**
	 * @return the configId
	 */
	public final Long getConfigId()
	{
		return configId;
	}

	/**
	 * @param configId the configId to set
	 */
	public final void setConfigId(final Long configId)
	{
		this.configId = configId;
	}
	
	// Utility overrides
	// ----------------------------------------------------------------------------------------------------
	
	@Override
	public final String toString()
	{
		return new StringBuilder("DtoConfigProperties [id=").append(id)
		                                          .append(",propertyId=")                 .append(propertyId)
				                                  .append(",configId=")         .append(configId)
		                                          .append("]")
		            .toString();
	}

	// DtoConfigProperties
	// ----------------------------------------------------------------------------------------------------

	private ConfigPropertiesDto copyConfigProperties()
	{
		// The argument order matches the constructor. Exchanging propertyId and configId would
		// still compile and would silently swap the links.
		ConfigPropertiesDto copy = new ConfigPropertiesDto(this.getId(), this.propertyId, this.configId);

		return copy;
	}

	@Override
	public final BaseDto copy()
	{
		return this.copyConfigProperties();
	}

	@Override
	public final Object clone()
	{
		return this.copyConfigProperties();
	}
}
