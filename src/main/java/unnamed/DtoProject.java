/*
 * Holds just an oid string and a taggedEntityId reference beside the BaseDto id, with final
 * accessors, toString and copying.
 */
package unnamed;

public final class DtoProject extends BaseDto {

	public DtoProject() {
		super();
	}
	
	private DtoProject(
		Long id
	) {
		super(id);
		this.oid = null;
		this.taggedEntityId = null;
	}

	public DtoProject(
		Long id,
		String newOid,
		Long newTaggedEntityId
	) {
		super(id);
		this.oid = newOid;
		this.taggedEntityId = newTaggedEntityId;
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

	@Override
	public final String toString() {
		// With id 1, oid p and taggedEntityId null the output is DtoProject
		// [id=1,oid=p,taggedEntityId=null].
		return "DtoProject [id=" 
			+ this.id + "," 
			+ "oid=" + this.oid + "," 
			+ "taggedEntityId=" + this.taggedEntityId 
			+ "]";
	}

	/**
	 * Passes the id and both field values to the three-argument constructor, giving a separate
	 * instance that copy and clone both return.
	 */
	private DtoProject deepCopy() {
		Long copiedId = this.getId();
		String copiedOid = this.oid;
		Long copiedTaggedEntityId = this.taggedEntityId;

		return new DtoProject(
			 copiedId,
			 copiedOid,
			 copiedTaggedEntityId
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

}
