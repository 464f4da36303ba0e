/*
 * Holds one snapshot reading: an id plus an oid, a raw level, a percent level, a sense level, a
 * valid time, units and a quality string. Every column is a nullable wrapper, String or Instant,
 * filled by the eight-argument constructor or by setters. copy builds the new instance directly,
 * and clone delegates to copy.
 */
package unnamed;

import java.time.Instant;

/**
 * This class represents the information stored in a row in the Snapshot table.
 */
final public class SnapshotDto extends BaseDto {
	private SnapshotDto(final Long id) {
		super(id);

		oid = null;
		rawLevel = null;
		percentLevel = null;
		senseLevel = null;
		validTime = null;
		units = null;
		quality = null;
	}

	public SnapshotDto() {
	}

	/**
	 * rawLevel and senseLevel are both Long, and oid, units and quality are all String, so a swap
	 * among them compiles; follow this order.
	 */
	public SnapshotDto(final Long id, final String oid, final Long rawLevel, final Double percentLevel,
		final Long senseLevel, final Instant validTime, final String units, final String quality) {
		super(id);

		this.oid = oid;
		this.rawLevel = rawLevel;
		this.percentLevel = percentLevel;
		this.senseLevel = senseLevel;
		this.validTime = validTime;
		this.units = units;
		this.quality = quality;
	}

	public final String getOid() {
		return oid;
	}

	public final void setOid(final String oid) {
		this.oid = oid;
	}

	public final Long getRawLevel() {
		return rawLevel;
	}

	public final void setRawLevel(final Long rawLevel) {
		this.rawLevel = rawLevel;
	}

	public final Double getPercentLevel() {
		return percentLevel;
	}

	/**
	 * percentLevel is stored independently of rawLevel and senseLevel; nothing here derives one
	 * from another.
	 */
	public final void setPercentLevel(final Double percentLevel) {
		this.percentLevel = percentLevel;
	}

	public final Long getSenseLevel() {
		return senseLevel;
	}

	public final void setSenseLevel(final Long senseLevel) {
		this.senseLevel = senseLevel;
	}

	public final Instant getValidTime() {
		return validTime;
	}

	public final void setValidTime(final Instant validTime) {
		this.validTime = validTime;
	}

	public final String getUnits() {
		return units;
	}

	public final void setUnits(final String units) {
		this.units = units;
	}

	public final String getQuality() {
		return quality;
	}

	public final void setQuality(final String quality) {
		this.quality = quality;
	}

	@Override
	public final String toString() {
		// validTime prints through Instant.toString in ISO-8601 form, and any unset column prints
		// as null.
		return "DtoSnapshot [id=" + getId() + ",oid=" + oid + ",rawLevel=" + rawLevel +
		",percentLevel=" + percentLevel + ",senseLevel=" + senseLevel + ",validTime=" + validTime +
		",units=" + units + ",quality=" + quality + "]";
	}

	@Override
	public final BaseDto copy() {
		// All seven column values are immutable objects, so the new instance shares no mutable
		// state with this one.
		return new SnapshotDto(getId(), oid, rawLevel, percentLevel, senseLevel, validTime,
			units, quality);
	}

	@Override
	public final Object clone() {
		// copy is final, so clone always matches it exactly without calling super.clone().
		return copy();
	}

	public String oid;
	public Long rawLevel;
	public Double percentLevel;
	public Long senseLevel;
	public Instant validTime;
	public String units;
	public String quality;
}
