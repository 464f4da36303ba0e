/*
 * Mutable DTO for one unit row: identity, links to a tagged entity, network and snapshot, firmware
 * details, checksums and two optional feature flags, next to the BaseDto id. Fields are public and
 * mirrored by getters and setters that do no checking. copy and clone both build a new instance
 * through the full constructor, sharing every field reference, so every field listed there is
 * copied.
 */
package unnamed;

import java.time.Instant;

public final class UnitDto extends BaseDto {
	
	public String oid;
	/**
	 * taggedEntityId, networkId and snapshotId are boxed Longs; null means no value was set.
	 */
	public Long taggedEntityId;
	public Long networkId;
	public String unitType;
	public String unitName;
	public String serialNumber;
	public String firmwareVersion;
	/**
	 * Held separately from firmwareVersion; the two are never compared or combined in this class.
	 */
	public String firmwareVersion2;
	/**
	 * Instant is immutable, so sharing it between a DTO and its copy cannot change either one.
	 */
	public Instant lastModified;
	public String firmwareChecksum;
	public String parameterChecksum;
	public String catalogNumber;
	/**
	 * Boolean objects allow three states: true, false, and null when unset. Unboxing null into a
	 * boolean throws NullPointerException.
	 */
	public Boolean burdenEnabled;
	public Boolean switchablePowerSupplyEnabled;
	public String patchVersion;
	public Long snapshotId;
	public String deviceName;
	public String groupNumber;
	
	public UnitDto(){
	}
	
	private UnitDto(Long id){
		super(id);
	}
	
	/**
	 * Takes 19 positional arguments in field declaration order: the id, then 12 Strings, 3 Longs,
	 * 2 Booleans and one Instant mixed together. Swapping two Strings, such as serialNumber and
	 * unitName, compiles without warning and stores the wrong data.
	 */
	public UnitDto(
			Long id,
			String oid,
			Long taggedEntityId,
			Long networkId,
			String unitType,
			String unitName,
			String serialNumber,
			String firmwareVersion,
			String firmwareVersion2,
			Instant lastModified,
			String firmwareChecksum,
			String parameterChecksum,
			String catalogNumber,
			Boolean burdenEnabled,
			Boolean switchablePowerSupplyEnabled,
			String patchVersion,
			Long snapshotId,
			String deviceName,
			String groupNumber){
		super(id);
		this.oid = oid;
		this.taggedEntityId = taggedEntityId;
		this.networkId = networkId;
		this.unitType = unitType;
		this.unitName = unitName;
		this.serialNumber = serialNumber;
		this.firmwareVersion = firmwareVersion;
		this.firmwareVersion2 = firmwareVersion2;
		this.lastModified = lastModified;
		this.firmwareChecksum = firmwareChecksum;
		this.parameterChecksum = parameterChecksum;
		this.catalogNumber = catalogNumber;
		this.burdenEnabled = burdenEnabled;
		this.switchablePowerSupplyEnabled = switchablePowerSupplyEnabled;
		this.patchVersion = patchVersion;
		this.snapshotId = snapshotId;
		this.deviceName = deviceName;
		this.groupNumber = groupNumber;
	}
	
	/**
	 * The accessors read and write the public fields directly and accept null without any checks.
	 */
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
	
	public final Long getNetworkId() {
		return networkId;
	}
	
	public final void setNetworkId(Long networkId) {
		this.networkId = networkId;
	}
	
	public final String getUnitType() {
		return unitType;
	}
	
	public final void setUnitType(String unitType) {
		this.unitType = unitType;
	}
	
	public final String getUnitName() {
		return unitName;
	}
	
	public final void setUnitName(String unitName) {
		this.unitName = unitName;
	}
	
	public final String getSerialNumber() {
		return serialNumber;
	}
	
	public final void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	
	public final String getFirmwareVersion() {
		return firmwareVersion;
	}
	
	public final void setFirmwareVersion(String firmwareVersion) {
		this.firmwareVersion = firmwareVersion;
	}
	
	public final String getFirmwareVersion2() {
		return firmwareVersion2;
	}
	
	public final void setFirmwareVersion2(String firmwareVersion2) {
		this.firmwareVersion2 = firmwareVersion2;
	}
	
	public final Instant getLastModified() {
		return lastModified;
	}
	
	public final void setLastModified(Instant lastModified) {
		this.lastModified = lastModified;
	}
	
	public final String getFirmwareChecksum() {
		return firmwareChecksum;
	}
	
	public final void setFirmwareChecksum(String firmwareChecksum) {
		this.firmwareChecksum = firmwareChecksum;
	}
	
	public final String getParameterChecksum() {
		return parameterChecksum;
	}
	
	public final void setParameterChecksum(String parameterChecksum) {
		this.parameterChecksum = parameterChecksum;
	}
	
	public final String getCatalogNumber() {
		return catalogNumber;
	}
	
	public final void setCatalogNumber(String catalogNumber) {
		this.catalogNumber = catalogNumber;
	}
	
	/**
	 * May return null, so a caller that assigns it to a boolean must test for null first.
	 */
	public final Boolean getBurdenEnabled() {
		return burdenEnabled;
	}
	
	public final void setBurdenEnabled(Boolean burdenEnabled) {
		this.burdenEnabled = burdenEnabled;
	}
	
	/**
	 * Same three-state rule as burdenEnabled: null means the flag was never set.
	 */
	public final Boolean getSwitchablePowerSupplyEnabled() {
		return switchablePowerSupplyEnabled;
	}
	
	public final void setSwitchablePowerSupplyEnabled(Boolean switchablePowerSupplyEnabled) {
		this.switchablePowerSupplyEnabled = switchablePowerSupplyEnabled;
	}
	
	public final String getPatchVersion() {
		return patchVersion;
	}
	
	public final void setPatchVersion(String patchVersion) {
		this.patchVersion = patchVersion;
	}
	
	public final Long getSnapshotId() {
		return snapshotId;
	}
	
	/**
	 * Sets only the id value; no snapshot is loaded or saved here.
	 */
	public final void setSnapshotId(Long snapshotId) {
		this.snapshotId = snapshotId;
	}
	
	public final String getDeviceName() {
		return deviceName;
	}
	
	public final void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	
	public final String getGroupNumber() {
		return groupNumber;
	}
	
	public final void setGroupNumber(String groupNumber) {
		this.groupNumber = groupNumber;
	}
	
	/**
	 * Prints every field in declaration order under the label DtoUnit; null fields appear as the
	 * text null.
	 */
	public final String toString() {
		return new StringBuilder("DtoUnit [id=").append(id).append(",oid=").append(oid).append(",taggedEntityId=").append(taggedEntityId).append(",networkId=").append(networkId).append(",unitType=").append(unitType).append(",unitName=").append(unitName).append(",serialNumber=").append(serialNumber).append(",firmwareVersion=").append(firmwareVersion).append(",firmwareVersion2=").append(firmwareVersion2).append(",lastModified=").append(lastModified).append(",firmwareChecksum=").append(firmwareChecksum).append(",parameterChecksum=").append(parameterChecksum).append(",catalogNumber=").append(catalogNumber).append(",burdenEnabled=").append(burdenEnabled).append(",switchablePowerSupplyEnabled=").append(switchablePowerSupplyEnabled).append(",patchVersion=").append(patchVersion).append(",snapshotId=").append(snapshotId).append(",deviceName=").append(deviceName).append(",groupNumber=").append(groupNumber).append("]").toString();
	}
	
	/**
	 * A new field must be added both to the full constructor and to this call, or copy and clone
	 * will drop it without any error.
	 */
	private UnitDto duplicate() {
		return new UnitDto(this.getId(), this.oid, this.taggedEntityId, this.networkId, this.unitType, this.unitName, this.serialNumber, this.firmwareVersion, this.firmwareVersion2, this.lastModified, this.firmwareChecksum, this.parameterChecksum, this.catalogNumber, this.burdenEnabled, this.switchablePowerSupplyEnabled, this.patchVersion, this.snapshotId, this.deviceName, this.groupNumber);
	}
	
	@Override
	public final BaseDto copy() {
		return duplicate();
	}
	
	/**
	 * Returns a new object built by the constructor; super.clone is not called, so no
	 * CloneNotSupportedException can arise.
	 */
	@Override
	public final Object clone() {
		return duplicate();
	}
}
