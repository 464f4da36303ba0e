/*
 * Holds one block tied to a unitId, with type, start and bytes all kept as strings, on top of the
 * BaseDto id. Nothing here parses start or bytes, so their format is left to whoever fills and
 * reads them.
 */
package unnamed;

public final class DtoProgramBlock extends BaseDto {

	public DtoProgramBlock() {
		super();
	}
	
	private DtoProgramBlock(
		Long id
	) {
		super(id);
		this.unitId = null;
		this.type = null;
		this.start = null;
		this.bytes = null;
	}

	/**
	 * type, start and bytes are three adjacent String parameters; the compiler will not catch them
	 * passed out of order.
	 */
	public DtoProgramBlock(
		Long id,
		Long newUnitId,
		String newType,
		String newStart,
		String newBytes
	) {
		super(id);
		this.unitId = newUnitId;
		this.type = newType;
		this.start = newStart;
		this.bytes = newBytes;
	}

	public final Long getUnitId() {
  		return this.unitId;
  	}

	public final void setUnitId(Long newValue) {
  		this.unitId = newValue;
  	}

	public final String getType() {
  		return this.type;
  	}

	public final void setType(String newValue) {
  		this.type = newValue;
  	}

	public final String getStart() {
  		return this.start;
  	}

	public final void setStart(String newValue) {
  		this.start = newValue;
  	}

	public final String getBytes() {
  		return this.bytes;
  	}

	public final void setBytes(String newValue) {
  		this.bytes = newValue;
  	}

	@Override
	public final String toString() {
		// bytes is printed in full, so a long block gives an equally long line.
		return "DtoProgramBlock [id=" 
			+ this.id + "," 
			+ "unitId=" + this.unitId + "," 
			+ "type=" + this.type + "," 
			+ "start=" + this.start + "," 
			+ "bytes=" + this.bytes 
			+ "]";
	}

	/**
	 * The bytes string is shared, not duplicated, which costs nothing extra since Strings are
	 * immutable.
	 */
	private DtoProgramBlock deepCopy() {
		Long copiedId = this.getId();
		Long copiedUnitId = this.unitId;
		String copiedType = this.type;
		String copiedStart = this.start;
		String copiedBytes = this.bytes;

		return new DtoProgramBlock(
			 copiedId,
			 copiedUnitId,
			 copiedType,
			 copiedStart,
			 copiedBytes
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

	public Long unitId;
	public String type;
	public String start;
	public String bytes;

}
