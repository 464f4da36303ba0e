/*
 * Holds a name and value pair of strings plus an oid, on top of the BaseDto id; the value is kept
 * as text, whatever it represents.
 */
package unnamed;

public final class DtoProperty extends BaseDto {

	public DtoProperty() {
		super();
	}
	
	private DtoProperty(
		Long id
	) {
		super(id);
		this.oid = null;
		this.name = null;
		this.value = null;
	}

	/**
	 * The three arguments are all Strings, so oid, name and value must be given in this order; a
	 * swap compiles.
	 */
	public DtoProperty(
		Long id,
		String newOid,
		String newName,
		String newValue
	) {
		super(id);
		this.oid = newOid;
		this.name = newName;
		this.value = newValue;
	}

	public final String getOid() {
  		return this.oid;
  	}

	public final void setOid(String newValue) {
  		this.oid = newValue;
  	}

	public final String getName() {
  		return this.name;
  	}

	public final void setName(String newValue) {
  		this.name = newValue;
  	}

	public final String getValue() {
  		return this.value;
  	}

	/**
	 * Accepts null and empty text alike; nothing checks the value.
	 */
	public final void setValue(String newValue) {
  		this.value = newValue;
  	}

	@Override
	public final String toString() {
		// With id 2, oid q, name mode and value null this gives DtoProperty
		// [id=2,oid=q,name=mode,value=null].
		return "DtoProperty [id=" 
			+ this.id + "," 
			+ "oid=" + this.oid + "," 
			+ "name=" + this.name + "," 
			+ "value=" + this.value 
			+ "]";
	}

	private DtoProperty deepCopy() {
		Long copiedId = this.getId();
		String copiedOid = this.oid;
		String copiedName = this.name;
		String copiedValue = this.value;

		return new DtoProperty(
			 copiedId,
			 copiedOid,
			 copiedName,
			 copiedValue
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
	public String name;
	public String value;

}
