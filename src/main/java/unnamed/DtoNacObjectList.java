/*
 * Carries one row of an oid string and two Long references, taggedEntityId and unitId, alongside
 * the id held by BaseDto. copy and clone both go through deepCopy, so each returns a new, separate
 * instance with the same values.
 */
package unnamed;

public final class DtoNacObjectList extends BaseDto {

	public DtoNacObjectList() {
		super();
	}
	
	private DtoNacObjectList(
		Long id
	) {
		super(id);
		this.oid = null;
		this.taggedEntityId = null;
		this.unitId = null;
	}

	public DtoNacObjectList(
		Long id,
		String newOid,
		Long newTaggedEntityId,
		Long newUnitId
	) {
		super(id);
		this.oid = newOid;
		this.taggedEntityId = newTaggedEntityId;
		this.unitId = newUnitId;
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

	public final Long getUnitId() {
  		return this.unitId;
  	}

	public final void setUnitId(Long newValue) {
  		this.unitId = newValue;
  	}

	@Override
	public final String toString() {
		// Nulls print as null and commas have no space after them: id 7, oid "a", taggedEntityId
		// null and unitId 3 give DtoNacObjectList [id=7,oid=a,taggedEntityId=null,unitId=3].
		return "DtoNacObjectList [id=" 
			+ this.id + "," 
			+ "oid=" + this.oid + "," 
			+ "taggedEntityId=" + this.taggedEntityId + "," 
			+ "unitId=" + this.unitId 
			+ "]";
	}

	/**
	 * The copy shares the same String and Long objects; these are immutable, so later setter calls
	 * on either instance do not affect the other.
	 */
	private DtoNacObjectList deepCopy() {
		Long copiedId = this.getId();
		String copiedOid = this.oid;
		Long copiedTaggedEntityId = this.taggedEntityId;
		Long copiedUnitId = this.unitId;

		return new DtoNacObjectList(
			 copiedId,
			 copiedOid,
			 copiedTaggedEntityId,
			 copiedUnitId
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
	public Long unitId;

}
