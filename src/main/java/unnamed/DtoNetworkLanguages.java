/*
 * Ties a networkId to a languageId, each a nullable Long, under the BaseDto id; the data is
 * reachable through public fields and final getters and setters alike.
 */
package unnamed;

public final class DtoNetworkLanguages extends BaseDto {

	public DtoNetworkLanguages() {
		super();
	}
	
	private DtoNetworkLanguages(
		Long id
	) {
		super(id);
		this.networkId = null;
		this.languageId = null;
	}

	/**
	 * The order here is networkId then languageId; both are Long, so a swap would not be caught at
	 * compile time.
	 */
	public DtoNetworkLanguages(
		Long id,
		Long newNetworkId,
		Long newLanguageId
	) {
		super(id);
		this.networkId = newNetworkId;
		this.languageId = newLanguageId;
	}

	public final Long getNetworkId() {
  		return this.networkId;
  	}

	public final void setNetworkId(Long newValue) {
  		this.networkId = newValue;
  	}

	public final Long getLanguageId() {
  		return this.languageId;
  	}

	public final void setLanguageId(Long newValue) {
  		this.languageId = newValue;
  	}

	@Override
	public final String toString() {
		// With id 2, networkId 5 and languageId 8 this returns DtoNetworkLanguages
		// [id=2,networkId=5,languageId=8].
		return "DtoNetworkLanguages [id=" 
			+ this.id + "," 
			+ "networkId=" + this.networkId + "," 
			+ "languageId=" + this.languageId 
			+ "]";
	}

	private DtoNetworkLanguages deepCopy() {
		Long copiedId = this.getId();
		Long copiedNetworkId = this.networkId;
		Long copiedLanguageId = this.languageId;

		return new DtoNetworkLanguages(
			 copiedId,
			 copiedNetworkId,
			 copiedLanguageId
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

	public Long networkId;
	public Long languageId;

}
