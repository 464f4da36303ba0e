/*
 * Links a configId to a projectId, both nullable Long references, beside the id kept by BaseDto.
 */
package unnamed;

public final class DtoProjectConfigs extends BaseDto {

	public DtoProjectConfigs() {
		super();
	}
	
	private DtoProjectConfigs(
		Long id
	) {
		super(id);
		this.configId = null;
		this.projectId = null;
	}

	/**
	 * The order is configId then projectId; since both are Long, swapped arguments still compile.
	 */
	public DtoProjectConfigs(
		Long id,
		Long newConfigId,
		Long newProjectId
	) {
		super(id);
		this.configId = newConfigId;
		this.projectId = newProjectId;
	}

	public final Long getConfigId() {
  		return this.configId;
  	}

	public final void setConfigId(Long newValue) {
  		this.configId = newValue;
  	}

	public final Long getProjectId() {
  		return this.projectId;
  	}

	public final void setProjectId(Long newValue) {
  		this.projectId = newValue;
  	}

	@Override
	public final String toString() {
		// Shows, for id 6, configId 7 and projectId 8, DtoProjectConfigs
		// [id=6,configId=7,projectId=8].
		return "DtoProjectConfigs [id=" 
			+ this.id + "," 
			+ "configId=" + this.configId + "," 
			+ "projectId=" + this.projectId 
			+ "]";
	}

	private DtoProjectConfigs deepCopy() {
		Long copiedId = this.getId();
		Long copiedConfigId = this.configId;
		Long copiedProjectId = this.projectId;

		return new DtoProjectConfigs(
			 copiedId,
			 copiedConfigId,
			 copiedProjectId
		);
    }

	@Override
	public final BaseDto copy() {
		return this.deepCopy();
	}

	/**
	 * Returns the same kind of fresh instance as copy(); Object.clone is never reached, so no
	 * CloneNotSupportedException is raised.
	 */
	@Override
	public final Object clone() {
		return this.deepCopy();
	}

	public Long configId;
	public Long projectId;

}
