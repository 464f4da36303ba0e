/*
 * Mutable DTO holding a trigger's oid, address and raw level next to the BaseDto id. Fields are
 * public as well as reachable through accessors, and copy or clone return a new instance with the
 * same values.
 */
package unnamed;

public final class TriggerDto extends BaseDto {
	
	public String oid;
	public String address;
	public Long rawLevel;
	
	public TriggerDto(){
	}
	
	private TriggerDto(Long id){
		super(id);
	}
	
	/**
	 * Both oid and address are Strings, so passing them in the wrong order still compiles.
	 */
	public TriggerDto(
			Long id,
			String oid,
			String address,
			Long rawLevel){
		super(id);
		this.oid = oid;
		this.address = address;
		this.rawLevel = rawLevel;
	}
	
	public final String getOid() {
		return oid;
	}
	
	public final void setOid(String oid) {
		this.oid = oid;
	}
	
	public final String getAddress() {
		return address;
	}
	
	public final void setAddress(String address) {
		this.address = address;
	}
	
	public final Long getRawLevel() {
		return rawLevel;
	}
	
	public final void setRawLevel(Long rawLevel) {
		this.rawLevel = rawLevel;
	}
	
	/**
	 * The label printed here is DtoTrigger, not the class name.
	 */
	public final String toString() {
		return new StringBuilder("DtoTrigger [id=").append(id).append(",oid=").append(oid).append(",address=").append(address).append(",rawLevel=").append(rawLevel).append("]").toString();
	}
	
	/**
	 * Shared by copy and clone; a new field must be added to this call as well.
	 */
	private TriggerDto duplicate() {
		return new TriggerDto(this.getId(), this.oid, this.address, this.rawLevel);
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
