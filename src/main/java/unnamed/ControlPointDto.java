/*
 * Describes one control point: an element string tied to an installation detail by id, on top of
 * the base id. The public fields and the final getters and setters touch the same values. Both
 * copy and clone return a new ControlPointDto, built by copyControlPoint through the
 * three-argument constructor.
 */
package unnamed;

public final class ControlPointDto extends BaseDto
{
	public String element;
	public Long installationDetailId;

	// Constructors
	// ----------------------------------------------------------------------------------------------------

	public ControlPointDto()
	{
		// The no-argument path passes null as the id, leaving element and installationDetailId
		// null as well.
		this(null);
	}
	
	private ControlPointDto(final Long id)
	{
		super(id);
	
		this.element = null;
		this.installationDetailId = null;
	}
	
	public ControlPointDto(final Long id, final String element, final Long installationDetailId)
	{
		super(id);

		this.element = element;
		this.installationDetailId = installationDetailId;
	}
	
	// Accessors
	// ----------------------------------------------------------------------------------------------------
	
	/**
	 * @return the element
	 */
	public final String getElement()
	{
		return element;
	}

	/**
	 * @param element the element to set
	 */
	public final void setElement(final String element)
	{
		this.element = element;
	}

	/**
	 * @return the installationDetailId
	 */
	public final Long getInstallationDetailId()
	{
		return installationDetailId;
	}

	/**
	 * @param installationDetailId the installationDetailId to set
	 */
	public final void setInstallationDetailId(final Long installationDetailId)
	{
		this.installationDetailId = installationDetailId;
	}

	// Utility overrides
	// ----------------------------------------------------------------------------------------------------
	
	@Override
	public final String toString()
	{
		// Null values print as null; a default instance gives "DtoControlPoint
		// [id=null,element=null,installationDetailId=null]".
		return new StringBuilder("DtoControlPoint [id=").append(id)
		                                          .append(",element=")                 .append(element)
				                                  .append(",installationDetailId=")         .append(installationDetailId)
		                                          .append("]")
		            .toString();
	}

	// DtoControlPoint
	// ----------------------------------------------------------------------------------------------------

	private ControlPointDto copyControlPoint()
	{
		// Builds a new object holding the same references. Equality in BaseDto depends only on
		// class and id, so this copy still equals the source even after element is changed through
		// a setter on either object.
		ControlPointDto copy = new ControlPointDto(this.getId(), this.element, this.installationDetailId);

		return copy;
	}

	@Override
	public final BaseDto copy()
	{
		return this.copyControlPoint();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	public final Object clone()
	{
		return this.copyControlPoint();
	}
}
