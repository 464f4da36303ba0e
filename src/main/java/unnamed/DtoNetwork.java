/*
 * Carries one network record: an oid, a taggedEntityId and a projectId reference, networkNumber
 * and networkSignature strings, a lastVerified Instant and an external string, on top of the
 * BaseDto id. Every field is public and nullable, and the final accessors do no checks, so callers
 * can fill it by the eight-argument constructor, by setters or by direct assignment. toString,
 * copy and clone read the fields in the same order as the constructor takes them.
 */
package unnamed;

import java.time.Instant;

public final class DtoNetwork extends BaseDto {

	public DtoNetwork() {
		super();
	}
	
	private DtoNetwork(
		Long id
	) {
		super(id);
		this.oid = null;
		this.taggedEntityId = null;
		this.projectId = null;
		this.networkNumber = null;
		this.networkSignature = null;
		this.lastVerified = null;
		this.external = null;
	}

	/**
	 * Argument order must match the field order: swapping networkNumber and networkSignature, both
	 * Strings, would still compile.
	 */
	public DtoNetwork(
		Long id,
		String newOid,
		Long newTaggedEntityId,
		Long newProjectId,
		String newNetworkNumber,
		String newNetworkSignature,
		Instant newLastVerified,
		String newExternal
	) {
		super(id);
		this.oid = newOid;
		this.taggedEntityId = newTaggedEntityId;
		this.projectId = newProjectId;
		this.networkNumber = newNetworkNumber;
		this.networkSignature = newNetworkSignature;
		this.lastVerified = newLastVerified;
		this.external = newExternal;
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

	public final Long getProjectId() {
  		return this.projectId;
  	}

	public final void setProjectId(Long newValue) {
  		this.projectId = newValue;
  	}

	public final String getNetworkNumber() {
  		return this.networkNumber;
  	}

	public final void setNetworkNumber(String newValue) {
  		this.networkNumber = newValue;
  	}

	public final String getNetworkSignature() {
  		return this.networkSignature;
  	}

	public final void setNetworkSignature(String newValue) {
  		this.networkSignature = newValue;
  	}

	public final Instant getLastVerified() {
  		return this.lastVerified;
  	}

	/**
	 * Stores the given Instant as is; null is accepted and then prints as lastVerified=null.
	 */
	public final void setLastVerified(Instant newValue) {
  		this.lastVerified = newValue;
  	}

	public final String getExternal() {
  		return this.external;
  	}

	public final void setExternal(String newValue) {
  		this.external = newValue;
  	}

	@Override
	public final String toString() {
		// lastVerified prints in the ISO-8601 form produced by Instant.toString, and any null
		// field prints as null.
		return "DtoNetwork [id=" 
			+ this.id + "," 
			+ "oid=" + this.oid + "," 
			+ "taggedEntityId=" + this.taggedEntityId + "," 
			+ "projectId=" + this.projectId + "," 
			+ "networkNumber=" + this.networkNumber + "," 
			+ "networkSignature=" + this.networkSignature + "," 
			+ "lastVerified=" + this.lastVerified + "," 
			+ "external=" + this.external 
			+ "]";
	}

	/**
	 * Each value, including the Instant, is immutable, so passing the same references to the new
	 * instance gives a copy whose fields change only by reassignment.
	 */
	private DtoNetwork deepCopy() {
		Long copiedId = this.getId();
		String copiedOid = this.oid;
		Long copiedTaggedEntityId = this.taggedEntityId;
		Long copiedProjectId = this.projectId;
		String copiedNetworkNumber = this.networkNumber;
		String copiedNetworkSignature = this.networkSignature;
		Instant copiedLastVerified = this.lastVerified;
		String copiedExternal = this.external;

		return new DtoNetwork(
			 copiedId,
			 copiedOid,
			 copiedTaggedEntityId,
			 copiedProjectId,
			 copiedNetworkNumber,
			 copiedNetworkSignature,
			 copiedLastVerified,
			 copiedExternal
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
	public Long projectId;
	public String networkNumber;
	public String networkSignature;
	public Instant lastVerified;
	public String external;

}
