package unnamed;

/**
 * Base DTO for all types of DTOs.
 *
 */
public abstract class BaseDto implements Cloneable
{
	protected Long id;

	// Constructors
	// ----------------------------------------------------------------------------------------------------

	/**
	 * Constructor
	 *
	 * @param id id
	 */
	protected BaseDto(final Long id)
	{
		super();

		this.id = id;
	}
	
	/**
	 * No-arg constructor
	 */
	protected BaseDto()
	{
		this(null);
	}

	// Accessors
	// ----------------------------------------------------------------------------------------------------
	
	/**
	 * @return the id
	 */
	public final Long getId()
	{
		return this.id;
	}

	/**
	 * @param id the id to set
	 */
	public final void setId(final Long id)
	{
		this.id = id;
	}

	/**
	 * @return true if DTO has an id, false otherwise
	 */
	public final boolean hasId()
	{
		return this.id != null;
	}

	// Utility overrides
	// ----------------------------------------------------------------------------------------------------
	
	@Override
	public String toString()
	{
		return new StringBuilder("DtoBase [")          .append("id=").append(id)
		            .append("]").toString();
	}

	// DtoBase
	// ----------------------------------------------------------------------------------------------------

	/**
	 * @return a copy of this DTO
	 */
	public abstract BaseDto copy();

	// Utility overrides
	// ----------------------------------------------------------------------------------------------------

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// A null id hashes to 31, since 31 * 1 + 0 = 31.
		result = prime
				* result
				+ ((id == null)
						? 0 : id.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (obj == null) return false;
		// Exact class matching means DTOs of different types never compare equal, even with the
		// same id.
		if (getClass() != obj.getClass()) return false;
		BaseDto other = (BaseDto) obj;
		// Two DTOs of the same class that both lack an id compare equal.
		if (id == null)
		{
			if (other.id != null) return false;
		}
		else if (!id.equals(other.id)) return false;
		return true;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone()
	{
		return this.copy();
	}
}
