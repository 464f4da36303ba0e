/*
 * Links a triggerId to a sceneId, both nullable Long references, under the BaseDto id, with final
 * accessors, toString and copying.
 */
package unnamed;

public final class DtoPlayTrigger extends BaseDto {

	public DtoPlayTrigger() {
		super();
	}
	
	private DtoPlayTrigger(
		Long id
	) {
		super(id);
		this.triggerId = null;
		this.sceneId = null;
	}

	/**
	 * The trigger comes before the scene; both are Long, so swapping them compiles unnoticed.
	 */
	public DtoPlayTrigger(
		Long id,
		Long newTriggerId,
		Long newSceneId
	) {
		super(id);
		this.triggerId = newTriggerId;
		this.sceneId = newSceneId;
	}

	public final Long getTriggerId() {
  		return this.triggerId;
  	}

	public final void setTriggerId(Long newValue) {
  		this.triggerId = newValue;
  	}

	public final Long getSceneId() {
  		return this.sceneId;
  	}

	public final void setSceneId(Long newValue) {
  		this.sceneId = newValue;
  	}

	@Override
	public final String toString() {
		return "DtoPlayTrigger [id=" 
			+ this.id + "," 
			+ "triggerId=" + this.triggerId + "," 
			+ "sceneId=" + this.sceneId 
			+ "]";
	}

	/**
	 * A new instance gets the same id and both references, so setting a field on the copy leaves
	 * the original unchanged.
	 */
	private DtoPlayTrigger deepCopy() {
		Long copiedId = this.getId();
		Long copiedTriggerId = this.triggerId;
		Long copiedSceneId = this.sceneId;

		return new DtoPlayTrigger(
			 copiedId,
			 copiedTriggerId,
			 copiedSceneId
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

	public Long triggerId;
	public Long sceneId;

}
