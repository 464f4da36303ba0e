/*
 * Pairs a levelTagId with a netVarId, each a nullable Long, under the id kept by BaseDto, with
 * accessors, a text form and copying.
 */
package unnamed;

public final class DtoNetVarLevelTags extends BaseDto {

	public DtoNetVarLevelTags() {
		super();
	}
	
	private DtoNetVarLevelTags(
		Long id
	) {
		super(id);
		this.levelTagId = null;
		this.netVarId = null;
	}

	public DtoNetVarLevelTags(
		Long id,
		Long newLevelTagId,
		Long newNetVarId
	) {
		super(id);
		this.levelTagId = newLevelTagId;
		this.netVarId = newNetVarId;
	}

	public final Long getLevelTagId() {
  		return this.levelTagId;
  	}

	public final void setLevelTagId(Long newValue) {
  		this.levelTagId = newValue;
  	}

	public final Long getNetVarId() {
  		return this.netVarId;
  	}

	public final void setNetVarId(Long newValue) {
  		this.netVarId = newValue;
  	}

	@Override
	public final String toString() {
		// For id 4, levelTagId 9 and netVarId null the result is DtoNetVarLevelTags
		// [id=4,levelTagId=9,netVarId=null].
		return "DtoNetVarLevelTags [id=" 
			+ this.id + "," 
			+ "levelTagId=" + this.levelTagId + "," 
			+ "netVarId=" + this.netVarId 
			+ "]";
	}

	private DtoNetVarLevelTags deepCopy() {
		Long copiedId = this.getId();
		Long copiedLevelTagId = this.levelTagId;
		Long copiedNetVarId = this.netVarId;

		return new DtoNetVarLevelTags(
			 copiedId,
			 copiedLevelTagId,
			 copiedNetVarId
		);
    }

	@Override
	public final BaseDto copy() {
		return this.deepCopy();
	}

	/**
	 * Returns the same result as copy() without calling Object.clone, so no
	 * CloneNotSupportedException can be thrown here.
	 */
	@Override
	public final Object clone() {
		return this.deepCopy();
	}

	public Long levelTagId;
	public Long netVarId;

}
