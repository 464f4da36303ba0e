/*
 * Mutable DTO for a tagged entity: tag name, address, description and display id, plus the id held
 * by BaseDto. The fields are public and can also be reached through getters and setters. copy and
 * clone each build a new instance that shares the same field references.
 */
package unnamed;

public final class TaggedEntityDto extends BaseDto {
	
	public String tagName;
	public String address;
	public String description;
	public Long displayId;
	
	public TaggedEntityDto(){
	}
	
	private TaggedEntityDto(Long id){
		super(id);
	}
	
	/**
	 * Arguments are positional in the same order as the fields; the three Strings can be swapped
	 * without a compile error.
	 */
	public TaggedEntityDto(
			Long id,
			String tagName,
			String address,
			String description,
			Long displayId){
		super(id);
		this.tagName = tagName;
		this.address = address;
		this.description = description;
		this.displayId = displayId;
	}
	
	public final String getTagName() {
		return tagName;
	}
	
	public final void setTagName(String tagName) {
		this.tagName = tagName;
	}
	
	public final String getAddress() {
		return address;
	}
	
	public final void setAddress(String address) {
		this.address = address;
	}
	
	public final String getDescription() {
		return description;
	}
	
	public final void setDescription(String description) {
		this.description = description;
	}
	
	public final Long getDisplayId() {
		return displayId;
	}
	
	public final void setDisplayId(Long displayId) {
		this.displayId = displayId;
	}
	
	/**
	 * The printed label is DtoTaggedEntity, not the class name; null fields print as null.
	 */
	public final String toString() {
		return new StringBuilder("DtoTaggedEntity [id=").append(id).append(",tagName=").append(tagName).append(",address=").append(address).append(",description=").append(description).append(",displayId=").append(displayId).append("]").toString();
	}
	
	/**
	 * copy and clone both go through here, so a new field must also be added to this constructor
	 * call or copies will lose it.
	 */
	private TaggedEntityDto duplicate() {
		return new TaggedEntityDto(this.getId(), this.tagName, this.address, this.description, this.displayId);
	}
	
	@Override
	public final BaseDto copy() {
		return duplicate();
	}
	
	@Override
	public final Object clone() {
		// super.clone is never called, so the Cloneable check of Object does not apply.
		return duplicate();
	}
}
