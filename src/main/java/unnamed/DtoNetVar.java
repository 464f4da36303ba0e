/*
 * Holds an oid string plus taggedEntityId and applicationId references on top of the BaseDto id,
 * settable by constructor, setters or the public fields. toString gives a one-line dump, and copy
 * and clone each return a fresh instance built by deepCopy.
 */
package unnamed;

public final class DtoNetVar extends BaseDto {

	public DtoNetVar() {
		super();
	}
	
	private DtoNetVar(
		Long id
	) {
		super(id);
		this.oid = null;
		this.taggedEntityId = null;
		this.applicationId = null;
	}

	/**
	 * Assigns the arguments unchanged; any of them may be null, since nothing here checks them.
	 */
	public DtoNetVar(
		Long id,
		String newOid,
		Long newTaggedEntityId,
		Long newApplicationId
	) {
		super(id);
		this.oid = newOid;
		this.taggedEntityId = newTaggedEntityId;
		this.applicationId = newApplicationId;
	}

	public final String getOid() {
  		return this.oid;
  	}

	public final void setOid(String newValue) {
  		this.oid = newValue;
  	}

	public final Long getTaggedEntityId() {
  		return this.taggedEntityId;
  	}

	public final void setTaggedEntityId(Long newValue) {
  		this.taggedEntityId = newValue;
  	}

	public final Long getApplicationId() {
  		return this.applicationId;
  	}

	public final void setApplicationId(Long newValue) {
  		this.applicationId = newValue;
  	}

	@Override
	public final String toString() {
		return "DtoNetVar [id=" 
			+ this.id + "," 
			+ "oid=" + this.oid + "," 
			+ "taggedEntityId=" + this.taggedEntityId + "," 
			+ "applicationId=" + this.applicationId 
			+ "]";
	}

	/**
	 * Reads id through getId() while toString reads the inherited field id directly; the copy gets
	 * the other values by reference.
	 */
	private DtoNetVar deepCopy() {
		Long copiedId = this.getId();
		String copiedOid = this.oid;
		Long copiedTaggedEntityId = this.taggedEntityId;
		Long copiedApplicationId = this.applicationId;

		return new DtoNetVar(
			 copiedId,
			 copiedOid,
			 copiedTaggedEntityId,
			 copiedApplicationId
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
	public Long taggedEntityId;
	public Long applicationId;

}
