/*
 * Holds one configuration record: the base id, an oid and an application string, exposed both as
 * public fields and through final accessors. Both copy and clone return a new ConfigDto built from
 * the same three values.
 */
package unnamed;

public final class ConfigDto extends BaseDto
{
	public String oid;
	public String application;

	// Constructors
	// ----------------------------------------------------------------------------------------------------

	public ConfigDto()
	{
		// A default instance has a null id, so hasId is false, and a null oid and application.
		this(null);
	}
	
	private ConfigDto(final Long id)
	{
		super(id);
	
		this.oid = null;
		this.application = null;
	}
	
	public ConfigDto(final Long id, final String oid, final String application)
	{
		super(id);

		this.oid = oid;
		this.application = application;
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
	 * @return the application
	 */
	public final String getApplication()
	{
		return application;
	}

	/**
	 * @param application the application to set
	 */
	public final void setApplication(final String application)
	{
		this.application = application;
	}

	// Utility overrides
	// ----------------------------------------------------------------------------------------------------
	
	@Override
	public final String toString()
	{
		// For id 2 with no oid, this produces "DtoConfig [id=2,oid=null,application=X]".
		return new StringBuilder("DtoConfig [id=").append(id)
		                                          .append(",oid=")                 .append(oid)
				                                  .append(",application=")         .append(application)
		                                          .append("]")
		            .toString();
	}

	// DtoConfig
	// ----------------------------------------------------------------------------------------------------

	private ConfigDto copyConfig()
	{
		// The copy shares the immutable String and Long references, so later setter calls on
		// either object do not affect the other. It equals the source under BaseDto.equals, which
		// compares only class and id.
		ConfigDto copy = new ConfigDto(this.getId(), this.oid, this.application);

		return copy;
	}

	@Override
	public final BaseDto copy()
	{
		return this.copyConfig();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	public final Object clone()
	{
		return this.copyConfig();
	}
}
