/*
 * Mutable DTO for a group of units: an oid, links to a tagged entity and a network, a group number
 * and a device name, next to the BaseDto id. The fields are public and mirrored by plain
 * accessors. copy and clone each return a new instance with the same values.
 */
package unnamed;

public final class UnitsGroupDto extends BaseDto {
	
	public String oid;
	public Long taggedEntityId;
	public String groupNumber;
	public String deviceName;
	public Long networkId;
	
	public UnitsGroupDto(){
	}
	
	private UnitsGroupDto(Long id){
		super(id);
	}
	
	/**
	 * The argument order differs from UnitDto: groupNumber comes before deviceName and networkId
	 * comes last, so code adapted from UnitDto calls must reorder the arguments.
	 */
	public UnitsGroupDto(
			Long id,
			String oid,
			Long taggedEntityId,
			String groupNumber,
			String deviceName,
			Long networkId){
		super(id);
		this.oid = oid;
		this.taggedEntityId = taggedEntityId;
		this.groupNumber = groupNumber;
		this.deviceName = deviceName;
		this.networkId = networkId;
	}
	
	public final String getOid() {
		return oid;
	}
	
	public final void setOid(String oid) {
		this.oid = oid;
	}
	
	public final Long getTaggedEntityId() {
		return taggedEntityId;
	}
	
	public final void setTaggedEntityId(Long taggedEntityId) {
		this.taggedEntityId = taggedEntityId;
	}
	
	public final String getGroupNumber() {
		return groupNumber;
	}
	
	public final void setGroupNumber(String groupNumber) {
		this.groupNumber = groupNumber;
	}
	
	public final String getDeviceName() {
		return deviceName;
	}
	
	public final void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	
	public final Long getNetworkId() {
		return networkId;
	}
	
	public final void setNetworkId(Long networkId) {
		this.networkId = networkId;
	}
	
	/**
	 * Prints fields in declaration order under the label DtoUnitsGroup; null fields print as null.
	 */
	public final String toString() {
		return new StringBuilder("DtoUnitsGroup [id=").append(id).append(",oid=").append(oid).append(",taggedEntityId=").append(taggedEntityId).append(",groupNumber=").append(groupNumber).append(",deviceName=").append(deviceName).append(",networkId=").append(networkId).append("]").toString();
	}
	
	/**
	 * Used by both copy and clone; a new field must be added to this call too, or it will be lost
	 * in copies.
	 */
	private UnitsGroupDto duplicate() {
		return new UnitsGroupDto(this.getId(), this.oid, this.taggedEntityId, this.groupNumber, this.deviceName, this.networkId);
	}
	
	@Override
	public final BaseDto copy() {
		return duplicate();
	}
	
	/**
	 * Builds a new object directly instead of calling super.clone, so no Cloneable check is
	 * involved.
	 */
	@Override
	public final Object clone() {
		return duplicate();
	}
}
