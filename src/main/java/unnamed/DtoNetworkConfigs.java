/*
 * Links a configId to a networkId, both nullable Long references, beside the id kept by BaseDto,
 * with accessors, toString and copying.
 */
package unnamed;

public final class DtoNetworkConfigs extends BaseDto {

	public DtoNetworkConfigs() {
		super();
	}
	
	private DtoNetworkConfigs(
		Long id
	) {
		super(id);
		this.configId = null;
		this.networkId = null;
	}

	/**
	 * The two Long arguments share a type, so passing them in swapped order compiles and links the
	 * wrong pair.
	 */
	public DtoNetworkConfigs(
		Long id,
		Long newConfigId,
		Long newNetworkId
	) {
		super(id);
		this.configId = newConfigId;
		this.networkId = newNetworkId;
	}

	public final Long getConfigId() {
  		return this.configId;
  	}

	public final void setConfigId(Long newValue) {
  		this.configId = newValue;
  	}

	public final Long getNetworkId() {
  		return this.networkId;
  	}

	public final void setNetworkId(Long newValue) {
  		this.networkId = newValue;
  	}

	@Override
	public final String toString() {
		return "DtoNetworkConfigs [id=" 
			+ this.id + "," 
			+ "configId=" + this.configId + "," 
			+ "networkId=" + this.networkId 
			+ "]";
	}

	/**
	 * Builds the copy through the public three-argument constructor, so copy and clone return
	 * equal but distinct instances.
	 */
	private DtoNetworkConfigs deepCopy() {
		Long copiedId = this.getId();
		Long copiedConfigId = this.configId;
		Long copiedNetworkId = this.networkId;

		return new DtoNetworkConfigs(
			 copiedId,
			 copiedConfigId,
			 copiedNetworkId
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

	public Long configId;
	public Long networkId;

}
