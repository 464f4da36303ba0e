/*
 * Describes an output channel by three strings, channelNumber, locationCode and channelNameCode,
 * and a unitId reference, under the BaseDto id. It offers final accessors, a one-line toString and
 * copying through deepCopy; the fields are also public.
 */
package unnamed;

public final class DtoOutputChannel extends BaseDto {

	public DtoOutputChannel() {
		super();
	}
	
	private DtoOutputChannel(
		Long id
	) {
		super(id);
		this.channelNumber = null;
		this.locationCode = null;
		this.channelNameCode = null;
		this.unitId = null;
	}

	/**
	 * channelNumber is taken as a String, so a value like 07 keeps its leading zero; the three
	 * String parameters must be passed in this order.
	 */
	public DtoOutputChannel(
		Long id,
		String newChannelNumber,
		String newLocationCode,
		String newChannelNameCode,
		Long newUnitId
	) {
		super(id);
		this.channelNumber = newChannelNumber;
		this.locationCode = newLocationCode;
		this.channelNameCode = newChannelNameCode;
		this.unitId = newUnitId;
	}

	public final String getChannelNumber() {
  		return this.channelNumber;
  	}

	public final void setChannelNumber(String newValue) {
  		this.channelNumber = newValue;
  	}

	public final String getLocationCode() {
  		return this.locationCode;
  	}

	public final void setLocationCode(String newValue) {
  		this.locationCode = newValue;
  	}

	public final String getChannelNameCode() {
  		return this.channelNameCode;
  	}

	public final void setChannelNameCode(String newValue) {
  		this.channelNameCode = newValue;
  	}

	public final Long getUnitId() {
  		return this.unitId;
  	}

	public final void setUnitId(Long newValue) {
  		this.unitId = newValue;
  	}

	@Override
	public final String toString() {
		// With id 3, channelNumber 1, locationCode null, channelNameCode C and unitId 6 this gives
		// DtoOutputChannel [id=3,channelNumber=1,locationCode=null,channelNameCode=C,unitId=6].
		return "DtoOutputChannel [id=" 
			+ this.id + "," 
			+ "channelNumber=" + this.channelNumber + "," 
			+ "locationCode=" + this.locationCode + "," 
			+ "channelNameCode=" + this.channelNameCode + "," 
			+ "unitId=" + this.unitId 
			+ "]";
	}

	/**
	 * Copies the id via getId() and the other four values by reference into a new instance, so
	 * both start with the same values but are separate objects.
	 */
	private DtoOutputChannel deepCopy() {
		Long copiedId = this.getId();
		String copiedChannelNumber = this.channelNumber;
		String copiedLocationCode = this.locationCode;
		String copiedChannelNameCode = this.channelNameCode;
		Long copiedUnitId = this.unitId;

		return new DtoOutputChannel(
			 copiedId,
			 copiedChannelNumber,
			 copiedLocationCode,
			 copiedChannelNameCode,
			 copiedUnitId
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

	public String channelNumber;
	public String locationCode;
	public String channelNameCode;
	public Long unitId;

}
