/*
 * Stores one contact or company detail record: the base id plus thirteen string fields for the
 * oid, the names, a postal address, three phone numbers, an email and a web page. Every field is
 * public and also has a final getter and setter over the same storage. No value is validated or
 * normalised; each is kept exactly as passed. Both copy and clone delegate to copyCompanyDetail,
 * which rebuilds the object through the fourteen-argument constructor. The result has the same
 * class and id, so it equals the source under BaseDto.equals, which ignores all the detail fields.
 */
package unnamed;

public final class CompanyDetailDto extends BaseDto
{
	public String oid;
	public String name;
	public String company;
	public String address;
	public String city;
	public String state;
	public String postalCode;
	public String country;
	public String voicePhone;
	public String mobilePhone;
	public String faxPhone;
	public String email;
	public String webpage;

	// Constructors
	// ----------------------------------------------------------------------------------------------------

	public CompanyDetailDto()
	{
		// Passes null to the private id constructor, so a default instance starts with a null id
		// and all thirteen detail fields null.
		this(null);
	}
	
	private CompanyDetailDto(final Long id)
	{
		// Each field is set to null explicitly. Java already defaults reference fields to null, so
		// these assignments leave the state unchanged but make the starting values visible.
		super(id);
	
		this.oid = null;
		this.name = null;
		this.company = null;
		this.address = null;
		this.city = null;
		this.state = null;
		this.postalCode = null;
		this.country = null;
		this.voicePhone = null;
		this.mobilePhone = null;
		this.faxPhone = null;
		this.email = null;
		this.webpage = null;
	}
	
	/**
	 * Every parameter after id is a string, so the compiler cannot catch a caller that passes,
	 * say, city and state in swapped positions. Callers must follow the declared order: oid, name,
	 * company, address, city, state, postalCode, country, voicePhone, mobilePhone, faxPhone,
	 * email, webpage.
	 */
	public CompanyDetailDto(final Long id, final String oid, final String name, final String company, 
			                        final String address, final String city, final String state, 
			                        final String postalCode, final String country, final String voicePhone, 
			                        final String mobilePhone, final String faxPhone, final String email, 
			                        final String webpage)
	{
		super(id);

		this.oid = oid;
		this.name = name;
		this.company = company;
		this.address = address;
		this.city = city;
		this.state = state;
		this.postalCode = postalCode;
		this.country = country;
		this.voicePhone = voicePhone;
		this.mobilePhone = mobilePhone;
		this.faxPhone = faxPhone;
		this.email = email;
		this.webpage = webpage;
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
	 * @return the name
	 */
	public final String getName()
	{
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public final void setName(final String name)
	{
		this.name = name;
	}

	/**
	 * @return the company
	 */
	public final String getCompany()
	{
		return company;
	}

	/**
	 * @param company the company to set
	 */
	public final void setCompany(final String company)
	{
		this.company = company;
	}

	/**
	 * @return the address
	 */
	public final String getAddress()
	{
		return address;
	}

	/**
	 * @param address the address to set
	 */
	public final void setAddress(final String address)
	{
		this.address = address;
	}

	/**
	 * @return the city
	 */
	public final String getCity()
	{
		return city;
	}

	/**
	 * @param city the city to set
	 */
	public final void setCity(final String city)
	{
		this.city = city;
	}

	/**
	 * @return the state
	 */
	public final String getState()
	{
		return state;
	}

	/**
	 * @param state the state to set
	 */
	public final void setState(final String state)
	{
		this.state = state;
	}

	/**
	 * @return the postalCode
	 */
	public final String getPostalCode()
	{
		return postalCode;
	}

	/**
	 * @param postalCode the postalCode to set
	 */
	public final void setPostalCode(final String postalCode)
	{
		this.postalCode = postalCode;
	}

	/**
	 * @return the country
	 */
	public final String getCountry()
	{
		return country;
	}

	/**
	 * @param country the country to set
	 */
	public final void setCountry(final String country)
	{
		this.country = country;
	}

	/**
	 * @return the voicePhone
	 */
	public final String getVoicePhone()
	{
		return voicePhone;
	}

	/**
	 * @param voicePhone the voicePhone to set
	 */
	public final void setVoicePhone(final String voicePhone)
	{
		this.voicePhone = voicePhone;
	}

	/**
	 * @return the mobilePhone
	 */
	public final String getMobilePhone()
	{
		return mobilePhone;
	}

	/**
	 * @param mobilePhone the mobilePhone to set
	 */
	public final void setMobilePhone(final String mobilePhone)
	{
		this.mobilePhone = mobilePhone;
	}

	/**
	 * @return the faxPhone
	 */
	public final String getFaxPhone()
	{
		return faxPhone;
	}

	/**
	 * @param faxPhone the faxPhone to set
	 */
	public final void setFaxPhone(final String faxPhone)
	{
		this.faxPhone = faxPhone;
	}

	/**
	 * @return the email
	 */
	public final String getEmail()
	{
		return email;
	}

	/**
	 * @param email the email to set
	 */
	public final void setEmail(final String email)
	{
		this.email = email;
	}

	/**
	 * @return the webpage
	 */
	public final String getWebpage()
	{
		return webpage;
	}

	/**
	 * @param webpage the webpage to set
	 */
	public final void setWebpage(final String webpage)
	{
		this.webpage = webpage;
	}

	// Utility overrides
	// ----------------------------------------------------------------------------------------------------

	@Override
	public final String toString()
	{
		// Emits the id and then all thirteen fields as comma-separated name=value pairs in
		// declaration order. A null field appears as the word null, so a default instance prints
		// with every value shown as null.
		return new StringBuilder("DtoCompanyDetail [id=").append(id)
		                                          .append(",oid=")                 .append(oid)
				                                  .append(",name=")                .append(name)
		                                          .append(",company=")             .append(company)
		                                          .append(",address=")             .append(address)
		                                          .append(",city=")                .append(city)
		                                          .append(",state=")               .append(state)
		                                          .append(",postalCode=")          .append(postalCode)
		                                          .append(",country=")             .append(country)
		                                          .append(",voicePhone=")          .append(voicePhone)
		                                          .append(",mobilePhone=")         .append(mobilePhone)
		                                          .append(",faxPhone=")            .append(faxPhone)
		                                          .append(",email=")               .append(email)
		                                          .append(",webpage=")             .append(webpage)
		                                          .append("]")
		            .toString();
	}

	// DtoCompanyDetail
	// ----------------------------------------------------------------------------------------------------

	private CompanyDetailDto copyCompanyDetail()
	{
		// The arguments line up one to one with the constructor parameters and the field
		// declarations. Adding a field means updating the constructor, this call and toString
		// together; otherwise the copy will not carry the new value.
		CompanyDetailDto copy = new CompanyDetailDto(this.getId(),
				                                 this.oid,
				                                 this.name,
				                                 this.company,
				                                 this.address,
				                                 this.city,
				                                 this.state,
				                                 this.postalCode,
				                                 this.country,
				                                 this.voicePhone,
				                                 this.mobilePhone,
				                                 this.faxPhone,
				                                 this.email,
				                                 this.webpage);

		return copy;
	}

	@Override
	public final BaseDto copy()
	{
		// The signature narrows the return type to BaseDto, so callers that need a
		// CompanyDetailDto must cast. The cast cannot fail here, because copyCompanyDetail always
		// returns that class.
		return this.copyCompanyDetail();
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	public final Object clone()
	{
		// Gives the same result as copy, returned as Object to meet the clone signature without
		// calling Object.clone.
		return this.copyCompanyDetail();
	}
}
