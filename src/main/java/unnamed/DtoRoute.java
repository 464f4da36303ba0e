/*
 * Describes one route: an oid, a provider, fromAddress and toAddress, and a description, all
 * strings, plus a projectId reference, on top of the BaseDto id. None of the strings is parsed or
 * checked, so address format is up to callers. The six-argument constructor, toString and deepCopy
 * all walk the fields in the same order, and copy and clone both return what deepCopy builds.
 */
package unnamed;

public final class DtoRoute extends BaseDto {

	public DtoRoute() {
		super();
	}
	
	private DtoRoute(
		Long id
	) {
		super(id);
		this.oid = null;
		this.provider = null;
		this.fromAddress = null;
		this.toAddress = null;
		this.description = null;
		this.projectId = null;
	}

	/**
	 * Five String parameters come before projectId, so fromAddress and toAddress in particular can
	 * be swapped without a compile error.
	 */
	public DtoRoute(
		Long id,
		String newOid,
		String newProvider,
		String newFromAddress,
		String newToAddress,
		String newDescription,
		Long newProjectId
	) {
		super(id);
		this.oid = newOid;
		this.provider = newProvider;
		this.fromAddress = newFromAddress;
		this.toAddress = newToAddress;
		this.description = newDescription;
		this.projectId = newProjectId;
	}

	public final String getOid() {
  		return this.oid;
  	}

	public final void setOid(String newValue) {
  		this.oid = newValue;
  	}

	public final String getProvider() {
  		return this.provider;
  	}

	public final void setProvider(String newValue) {
  		this.provider = newValue;
  	}

	public final String getFromAddress() {
  		return this.fromAddress;
  	}

	public final void setFromAddress(String newValue) {
  		this.fromAddress = newValue;
  	}

	public final String getToAddress() {
  		return this.toAddress;
  	}

	public final void setToAddress(String newValue) {
  		this.toAddress = newValue;
  	}

	public final String getDescription() {
  		return this.description;
  	}

	public final void setDescription(String newValue) {
  		this.description = newValue;
  	}

	public final Long getProjectId() {
  		return this.projectId;
  	}

	public final void setProjectId(Long newValue) {
  		this.projectId = newValue;
  	}

	@Override
	public final String toString() {
		// Addresses and description print unquoted, so a comma inside any of them makes the output
		// hard to split back into fields.
		return "DtoRoute [id=" 
			+ this.id + "," 
			+ "oid=" + this.oid + "," 
			+ "provider=" + this.provider + "," 
			+ "fromAddress=" + this.fromAddress + "," 
			+ "toAddress=" + this.toAddress + "," 
			+ "description=" + this.description + "," 
			+ "projectId=" + this.projectId 
			+ "]";
	}

	/**
	 * Every value passes by reference into a new DtoRoute; Strings and Long are immutable, so the
	 * two instances change independently.
	 */
	private DtoRoute deepCopy() {
		Long copiedId = this.getId();
		String copiedOid = this.oid;
		String copiedProvider = this.provider;
		String copiedFromAddress = this.fromAddress;
		String copiedToAddress = this.toAddress;
		String copiedDescription = this.description;
		Long copiedProjectId = this.projectId;

		return new DtoRoute(
			 copiedId,
			 copiedOid,
			 copiedProvider,
			 copiedFromAddress,
			 copiedToAddress,
			 copiedDescription,
			 copiedProjectId
		);
    }

	@Override
	public final BaseDto copy() {
		return this.deepCopy();
	}

	@Override
	public final Object clone() {
		return this.deepCopy();
	}

	public String oid;
	public String provider;
	public String fromAddress;
	public String toAddress;
	public String description;
	public Long projectId;

}
