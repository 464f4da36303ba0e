/*
 * DTO that carries only the id inherited from BaseDto; copy and clone return a new instance with
 * the same id, printed under the label DtoTagsDltList.
 */
package unnamed;

public final class TagsDeleteListDto extends BaseDto {
	
	public TagsDeleteListDto(){
	}
	
	public TagsDeleteListDto(Long id){
		super(id);
	}
	
	public final String toString() {
		return new StringBuilder("DtoTagsDltList [id=").append(id).append("]").toString();
	}
	
	private TagsDeleteListDto duplicate() {
		return new TagsDeleteListDto(this.getId());
	}
	
	@Override
	public final BaseDto copy() {
		return duplicate();
	}
	
	@Override
	public final Object clone() {
		return duplicate();
	}
}
