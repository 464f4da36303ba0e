/*
 * Describes a scene by an oid, a tagName and a description, plus projectId and displayId
 * references, under the BaseDto id. Values come in by the five-field constructor, setters or
 * public fields, and copy and clone each return a new instance from deepCopy.
 */
package unnamed;

public final class DtoScene extends BaseDto {

	public DtoScene() {
		super();
	}
	
	private DtoScene(
		Long id
	) {
		super(id);
		this.oid = null;
		this.tagName = null;
		this.description = null;
		this.projectId = null;
		this.displayId = null;
	}

	/**
	 * projectId and displayId are adjacent Long parameters, and oid, tagName and description are
	 * adjacent Strings, so a swap inside either group compiles.
	 */
	public DtoScene(
		Long id,
		String newOid,
		String newTagName,
		String newDescription,
		Long newProjectId,
		Long newDisplayId
	) {
		super(id);
		this.oid = newOid;
		this.tagName = newTagName;
		this.description = newDescription;
		this.projectId = newProjectId;
		this.displayId = newDisplayId;
	}

	public final String getOid() {
  		return this.oid;
  	}

	public final void setOid(String newValue) {
  		this.oid = newValue;
  	}

	public final String getTagName() {
  		return this.tagName;
  	}

	public final void setTagName(String newValue) {
  		this.tagName = newValue;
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

	public final Long getDisplayId() {
  		return this.displayId;
  	}

	public final void setDisplayId(Long newValue) {
  		this.displayId = newValue;
  	}

	@Override
	public final String toString() {
		// With id 1, oid s, tagName t, description null, projectId 2 and displayId null this gives
		// DtoScene [id=1,oid=s,tagName=t,description=null,projectId=2,displayId=null].
		return "DtoScene [id=" 
			+ this.id + "," 
			+ "oid=" + this.oid + "," 
			+ "tagName=" + this.tagName + "," 
			+ "description=" + this.description + "," 
			+ "projectId=" + this.projectId + "," 
			+ "displayId=" + this.displayId 
			+ "]";
	}

	/**
	 * Reads the id through getId() but the other fields directly, then hands all six values to the
	 * full constructor.
	 */
	private DtoScene deepCopy() {
		Long copiedId = this.getId();
		String copiedOid = this.oid;
		String copiedTagName = this.tagName;
		String copiedDescription = this.description;
		Long copiedProjectId = this.projectId;
		Long copiedDisplayId = this.displayId;

		return new DtoScene(
			 copiedId,
			 copiedOid,
			 copiedTagName,
			 copiedDescription,
			 copiedProjectId,
			 copiedDisplayId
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
	public String tagName;
	public String description;
	public Long projectId;
	public Long displayId;

}
