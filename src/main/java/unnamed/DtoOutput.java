/*
 * Describes one output record: oid, taggedEntityId, unitId and snapshotId references, plus
 * supplyCircuit, controlledCircuit and controlledPower held as plain strings, on top of the
 * BaseDto id. Nothing parses or checks these strings, so whatever text a caller stores is kept and
 * printed as is. The eight-argument constructor, toString and deepCopy all list the fields in the
 * same order, and copy and clone both hand back the instance deepCopy builds.
 */
package unnamed;

public final class DtoOutput extends BaseDto {

	public DtoOutput() {
		super();
	}
	
	private DtoOutput(
		Long id
	) {
		super(id);
		this.oid = null;
		this.taggedEntityId = null;
		this.unitId = null;
		this.supplyCircuit = null;
		this.controlledCircuit = null;
		this.controlledPower = null;
		this.snapshotId = null;
	}

	/**
	 * Three String parameters sit side by side (supplyCircuit, controlledCircuit,
	 * controlledPower), so calls that swap them still compile.
	 */
	public DtoOutput(
		Long id,
		String newOid,
		Long newTaggedEntityId,
		Long newUnitId,
		String newSupplyCircuit,
		String newControlledCircuit,
		String newControlledPower,
		Long newSnapshotId
	) {
		super(id);
		this.oid = newOid;
		this.taggedEntityId = newTaggedEntityId;
		this.unitId = newUnitId;
		this.supplyCircuit = newSupplyCircuit;
		this.controlledCircuit = newControlledCircuit;
		this.controlledPower = newControlledPower;
		this.snapshotId = newSnapshotId;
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

	public final String getSupplyCircuit() {
  		return this.supplyCircuit;
  	}

	public final void setSupplyCircuit(String newValue) {
  		this.supplyCircuit = newValue;
  	}

	public final String getControlledCircuit() {
  		return this.controlledCircuit;
  	}

	public final void setControlledCircuit(String newValue) {
  		this.controlledCircuit = newValue;
  	}

	public final String getControlledPower() {
  		return this.controlledPower;
  	}

	/**
	 * controlledPower is a String, not a number, so no unit or range is applied; null is accepted.
	 */
	public final void setControlledPower(String newValue) {
  		this.controlledPower = newValue;
  	}

	public final Long getSnapshotId() {
  		return this.snapshotId;
  	}

	public final void setSnapshotId(Long newValue) {
  		this.snapshotId = newValue;
  	}

	@Override
	public final String toString() {
		// Prints the eight values in constructor order, each null as null, for example DtoOutput
		// [id=1,oid=x,taggedEntityId=null,unitId=2,supplyCircuit=A,controlledCircuit=B,controlledPower=null,snapshotId=3].
		return "DtoOutput [id=" 
			+ this.id + "," 
			+ "oid=" + this.oid + "," 
			+ "taggedEntityId=" + this.taggedEntityId + "," 
			+ "unitId=" + this.unitId + "," 
			+ "supplyCircuit=" + this.supplyCircuit + "," 
			+ "controlledCircuit=" + this.controlledCircuit + "," 
			+ "controlledPower=" + this.controlledPower + "," 
			+ "snapshotId=" + this.snapshotId 
			+ "]";
	}

	/**
	 * The id and all seven field values move to the copy by reference; being immutable Strings and
	 * Longs, they cannot be changed through either instance.
	 */
	private DtoOutput deepCopy() {
		Long copiedId = this.getId();
		String copiedOid = this.oid;
		Long copiedTaggedEntityId = this.taggedEntityId;
		Long copiedUnitId = this.unitId;
		String copiedSupplyCircuit = this.supplyCircuit;
		String copiedControlledCircuit = this.controlledCircuit;
		String copiedControlledPower = this.controlledPower;
		Long copiedSnapshotId = this.snapshotId;

		return new DtoOutput(
			 copiedId,
			 copiedOid,
			 copiedTaggedEntityId,
			 copiedUnitId,
			 copiedSupplyCircuit,
			 copiedControlledCircuit,
			 copiedControlledPower,
			 copiedSnapshotId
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
	public String supplyCircuit;
	public String controlledCircuit;
	public String controlledPower;
	public Long snapshotId;

}
