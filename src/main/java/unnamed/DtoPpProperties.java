/*
 * Joins a propertyId with a unitId, both Long references that may be null, under the id held by
 * BaseDto.
 */
package unnamed;

public final class DtoPpProperties extends BaseDto {

	public DtoPpProperties() {
		super();
	}
	
	private DtoPpProperties(
		Long id
	) {
		super(id);
		this.propertyId = null;
		this.unitId = null;
	}

	/**
	 * Stores both arguments without checks.
	 */
	public DtoPpProperties(
		Long id,
		Long newPropertyId,
		Long newUnitId
	) {
		super(id);
		this.propertyId = newPropertyId;
		this.unitId = newUnitId;
	}

	public final Long getPropertyId() {
  		return this.propertyId;
  	}

	public final void setPropertyId(Long newValue) {
  		this.propertyId = newValue;
  	}

	public final Long getUnitId() {
  		return this.unitId;
  	}

	public final void setUnitId(Long newValue) {
  		this.unitId = newValue;
  	}

	@Override
	public final String toString() {
		// For id 10, propertyId 11 and unitId null it returns DtoPpProperties
		// [id=10,propertyId=11,unitId=null].
		return "DtoPpProperties [id=" 
			+ this.id + "," 
			+ "propertyId=" + this.propertyId + "," 
			+ "unitId=" + this.unitId 
			+ "]";
	}

	private DtoPpProperties deepCopy() {
		Long copiedId = this.getId();
		Long copiedPropertyId = this.propertyId;
		Long copiedUnitId = this.unitId;

		return new DtoPpProperties(
			 copiedId,
			 copiedPropertyId,
			 copiedUnitId
		);
    }

	/**
	 * Declared to return BaseDto, so callers need a cast to reach the DtoPpProperties accessors of
	 * the copy.
	 */
	@Override
	public final BaseDto copy() {
		return this.deepCopy();
	}

	@Override
	public final Object clone() {
		return this.deepCopy();
	}

	public Long propertyId;
	public Long unitId;

}
